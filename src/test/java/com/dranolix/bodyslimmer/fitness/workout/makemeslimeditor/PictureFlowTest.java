/*
 * Robolectric tests of the picture path on a 400 by 600 dp screen, where a picture enters from the
 * camera or the gallery, is trimmed in CropActivity and ends in ImageAction, which saves or shares
 * it. Test pictures are gradient JPEGs, so sizes can be traced through sampling, cropping and
 * fitting, and a pixel's colour shows which source column and row it came from. Each step is
 * reached by a click and then next, which opens the activity the previous one started, and shown
 * returns the bitmap held by an image view.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.HomeScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@Config(qualifiers = "w400dp-h600dp")
public class PictureFlowTest extends AppFlows {

    @Test
    public void cameraPictureIsDownsampledCroppedAndShownFitted() throws Exception {
        HomeScreen home = launchHome().get();
        home.findViewById(R.id.frmOpenCamera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is told to write into HomeScreen.tempPhotoFile; the test writes the photo
        // there itself before returning RESULT_OK with no data.
        assertEquals(Uri.fromFile(HomeScreen.tempPhotoFile), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writeJpeg(gradient(1600, 1200), HomeScreen.tempPhotoFile);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);

        // Twice the 400 x 500 the screen asks for: sampled by 2.
        CropActivity crop = next(home, CropActivity.class);
        // Worked: 1600 / 2 = 800.
        assertEquals(800, shown(crop, R.id.imageView1).getWidth());
        // The bars span the 400 px screen: columns 100 to 600, rows 150 to 450 are kept.
        drag(crop.findViewById(R.id.crop_columns), 0, 20, 50, 20);
        drag(crop.findViewById(R.id.crop_columns), 400, 20, 300, 20);
        drag(crop.findViewById(R.id.crop_rows), 0, 20, 100, 20);
        drag(crop.findViewById(R.id.crop_rows), 400, 20, 300, 20);
        // Kept columns 100 to 600 leave 600 − 100 = 500.
        assertEquals(500, shown(crop, R.id.imageView1).getWidth());
        click(crop, "Done");

        // 500 x 300 does not fit 400 px: scaled by 0.8.
        Bitmap picture = shown(next(crop, ImageAction.class), R.id.imageView1);
        // Worked: 500 × 0.8 = 400 and 300 × 0.8 = 240.
        assertEquals(400, picture.getWidth());
        assertEquals(240, picture.getHeight());
        // Kept columns 100 to 600 and rows 150 to 450 of the half-size picture are columns 200 to
        // 1200 and rows 300 to 900 of the original, so the corners carry the gradient's values
        // there.
        assertColor(200 * 255 / 1599, 300 * 255 / 1199, picture.getPixel(0, 0));
        assertColor(1200 * 255 / 1599, 900 * 255 / 1199, picture.getPixel(399, 239));
    }

    @Test
    public void pictureSmallerThanTheScreenKeepsItsSize() throws Exception {
        // openPicture goes straight to ImageAction; 200 × 100 already fits the 400 px screen, so
        // nothing is scaled.
        Bitmap picture = shown(openPicture(launchHome().get(), gradient(200, 100)), R.id.imageView1);
        assertEquals(200, picture.getWidth());
        assertEquals(100, picture.getHeight());
    }

    @Test
    public void galleryPictureIsReadFromItsPathAndTurnedUprightByItsExif() throws Exception {
        // Set before the home screen launches, so the picked content URI leads to this file.
        MediaStoreProvider.path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/photo.jpg").getPath();
        HomeScreen home = launchHome().get();

        writeJpeg(gradient(1600, 1200), new File(MediaStoreProvider.path));
        Bitmap upright = pick(home);
        // 1600 × 1200 sampled by 2 is 800 × 600.
        assertEquals(800, upright.getWidth());
        assertEquals(600, upright.getHeight());

        ExifInterface exif = new ExifInterface(MediaStoreProvider.path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap turned = pick(home);
        // A quarter turn swaps width and height.
        assertEquals(600, turned.getWidth());
        assertEquals(800, turned.getHeight());
        // A quarter turn clockwise: the top left corner is now the top right one.
        assertColor(0, 0, turned.getPixel(599, 0));
        // The original's bottom left corner, where the second gradient channel peaks, is now at
        // the top left.
        assertColor(0, 255, turned.getPixel(0, 0));
        // The picked photo itself is left as it was.
        assertEquals(1600, BitmapFactory.decodeFile(MediaStoreProvider.path).getWidth());
    }

    @Test
    public void saveWritesTheShownPictureAndTheReturnHomeAsksForARating() throws Exception {
        ActivityController<HomeScreen> home = launchHome();
        ImageAction picture = openPicture(home.get(), gradient(200, 100));
        // Saves go into a folder named after the app on external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        click(picture, "Save");
        assertEquals("Image Saved to SD Card", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Names are the date and the time to the second, with no counter.
        assertTrue(saved[0].getName().matches("Image\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(200, jpeg.getWidth());
        // The bottom right pixel holds the peak of both channels, so the whole picture was saved,
        // not a part.
        assertColor(255, 255, jpeg.getPixel(199, 99));
        // The first broadcast asks the media scanner to index the new file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        // Names go by the second: a save in another second is another file.
        String second = saved[0].getName();
        // Waits until the clock's second gives a different name, so the second save cannot reuse
        // the first file's name.
        while (second.equals("Image" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + ".jpg")) {
            Thread.sleep(50);
        }
        click(picture, "Save");
        assertEquals(2, folder.list().length);

        // Nothing is unsaved: Back leaves at once, and home asks for a rating, once.
        picture.onBackPressed();
        assertTrue(picture.isFinishing());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Each pause and resume is one return to the home screen; two returns must add only one
        // dialog.
        home.pause().resume();
        home.pause().resume();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void shareSendsTheShownPicture() throws Exception {
        ImageAction picture = openPicture(launchHome().get(), gradient(200, 100));
        click(picture, "Share");
        Intent chooser = shadowOf(picture).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared copy goes to a fixed name under Android/data, so each share overwrites the
        // previous one.
        File shared = new File(Environment.getExternalStorageDirectory(), "Android/data/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/shared_photo.jpg");
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A height of 100 shows the shown picture was written whole.
        assertEquals(100, BitmapFactory.decodeFile(shared.getPath()).getHeight());
    }

    /** Gallery tile, the picker's result, and the picture the crop screen shows. */
    private static Bitmap pick(HomeScreen home) {
        home.findViewById(R.id.frmOpenGallery).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The result carries a fixed media content URI; the picture behind it is the file at
        // MediaStoreProvider.path.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        return shown(next(home, CropActivity.class), R.id.imageView1);
    }
}
