/*
 * Robolectric tests that drive the editors through the app's own screens and check strip sizes and
 * pixel colours of gradient pictures, whose red and green encode column and row. Three tests start
 * at HomeScreen and go through the camera tile and crop Done to ImageAction. They then work range
 * bars, the face box and the seek bar by dragging and clicking. Each editor's result reaches the
 * picture screen through receiveResult, and Back there answers the save dialog. The MakeSlim test
 * sets ImageUtils.bitmap and starts its activity directly.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.AdFlags;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerslim.SlimTrimActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * A 400dp by 600dp screen lets 400-column test pictures span the width, so the x values in drags
 * read as picture columns.
 */
@Config(qualifiers = "w400dp-h600dp")
public class EditorTest extends AppFlows {

    /**
     * shown idles the main looper first, so pending view updates land before the width is read.
     */
    private static int width(Activity activity, int imageViewId) {
        return shown(activity, imageViewId).getWidth();
    }

    /** The picture screen's Slim button, with the face box dragged to columns 150-250, rows 90-210. */
    private static SlimTrimActivity openSlim(ImageAction picture) {
        picture.findViewById(R.id.btnSlim).performClick();
        SlimTrimActivity slim = next(picture, SlimTrimActivity.class);
        // The grab point (50, 60) lies inside the 100 by 120 box at the origin, and the drop at
        // (200, 150) shifts the box by 150 across and 90 down.
        drag(slim.findViewById(R.id.tiv), 50, 60, 200, 150);
        return slim;
    }

    @Test
    public void slimSplitsAtTheThumbsNarrowsTheMiddleAndHandsThePictureBack() throws Exception {
        ImageAction picture = openPicture(launchHome().get(), gradient(400, 300));
        SlimTrimActivity slim = openSlim(picture);
        click(slim, "Apply");
        // The thumbs stand a quarter of the width either side of the centre.
        assertEquals(100, width(slim, R.id.ivTop));
        assertEquals(200, width(slim, R.id.ivCenter));
        assertEquals(100, width(slim, R.id.ivBottom));
        // The face: the box's part of the picture inside a soft oval.
        Bitmap face = shown(slim, R.id.imageViewFace);
        assertEquals(100, face.getWidth());
        // Face pixel (50, 60) is picture pixel (200, 150), whose gradient red and green are
        // 200*255/399 and 150*255/299.
        assertColor(200 * 255 / 399, 150 * 255 / 299, face.getPixel(50, 60));
        // The corner lies outside the oval, so it is fully transparent.
        assertEquals(0, Color.alpha(face.getPixel(0, 0)));

        ((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(100);
        // At progress 100 the 200-column middle loses 25 columns.
        assertEquals(175, width(slim, R.id.ivCenter));
        slim.findViewById(R.id.btnApply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(slim).getResultCode());
        assertTrue(slim.isFinishing());

        // Delivering RESULT_OK with the editor's own intent is what makes the picture screen show
        // the edited picture.
        shadowOf(picture).receiveResult(slim.getIntent(), Activity.RESULT_OK, null);
        // 100 + 175 + 100 captured, less the 12 columns Apply drops on the left.
        assertEquals(363, width(picture, R.id.imageView1));
        picture.onBackPressed();
        // No drops the edit, and the screen still finishes.
        answer("Want to save changes before Exit?", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(picture.isFinishing());

        // Opened again, the face box stands at the top, and Apply cuts the face from there.
        picture.findViewById(R.id.btnSlim).performClick();
        SlimTrimActivity again = next(picture, SlimTrimActivity.class);
        click(again, "Apply");
        assertEquals(1, ((ViewGroup.MarginLayoutParams) again.findViewById(R.id.imageViewFace).getLayoutParams()).topMargin);
    }

    @Test
    public void slimThumbsAndFaceBoxKeepTheirRules() throws Exception {
        SlimTrimActivity slim = openSlim(openPicture(launchHome().get(), gradient(400, 300)));
        View face = ((ViewGroup) slim.findViewById(R.id.tiv)).getChildAt(0);
        // openSlim's drag left the box, the first child, at (150, 90).
        assertEquals(150, face.getLeft());
        assertEquals(90, face.getTop());

        // The left thumb stays more than 30 px left of the box (150), the right one more than
        // 20 px past the box's right (230).
        View left = slim.findViewById(R.id.thumbLeft);
        View right = slim.findViewById(R.id.thumbRight);
        drag(left, 100, 0, 125, 0);
        // 125 is only 25 left of the box, so the move is refused and the thumb stays at 100.
        assertEquals(100, left.getLeft());
        drag(left, 100, 0, 110, 0);
        // 110 is 40 left of the box, so this move is kept.
        assertEquals(110, left.getLeft());
        drag(right, 300, 0, 240, 0);
        // 240 is refused and 260 is accepted, so the right thumb's limit lies between them.
        assertEquals(300, right.getLeft());
        drag(right, 300, 0, 260, 0);
        assertEquals(260, right.getLeft());

        click(slim, "Apply");
        // The strips follow the thumbs: 110 columns on the left and 260 - 110 = 150 in the middle.
        assertEquals(110, width(slim, R.id.ivTop));
        assertEquals(150, width(slim, R.id.ivCenter));
        // Back after Apply returns to the cropper.
        slim.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, slim.findViewById(R.id.rl_cropper).getVisibility());
        assertEquals(View.GONE, slim.findViewById(R.id.llEditor).getVisibility());
        assertFalse(slim.isFinishing());

        // With the box back at the left, the thumbs 10 columns apart: the slider's 25 leave one.
        drag(slim.findViewById(R.id.tiv), 200, 150, 50, 60);
        // With the right thumb at 120 and the left at 110, the middle is 10 columns wide.
        drag(right, 260, 0, 120, 0);
        click(slim, "Apply");
        ((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(100);
        // 10 less 25 would go below zero, yet the middle keeps one column.
        assertEquals(1, width(slim, R.id.ivCenter));
    }

    @Test
    public void tallStretchesTheMiddleRowsAndBackSavesOnYes() throws Exception {
        ImageAction picture = openPicture(launchHome().get(), gradient(400, 400));
        picture.findViewById(R.id.btnTall).performClick();
        MakeTallActivity tall = next(picture, MakeTallActivity.class);
        // The bar spans the 400 px picture and stands for its 400 rows.
        drag(tall.findViewById(R.id.tall_rangeSeekBar1), 0, 20, 100, 20);
        drag(tall.findViewById(R.id.tall_rangeSeekBar1), 400, 20, 200, 20);
        click(tall, "Apply");
        ((SeekBar) tall.findViewById(R.id.seekBar1)).setProgress(100);
        // The 100 middle rows grow by 100/2 = 50.
        assertEquals(150, shown(tall, R.id.ivCenter).getHeight());
        click(tall, "Done");
        assertEquals(Activity.RESULT_OK, shadowOf(tall).getResultCode());

        shadowOf(picture).receiveResult(tall.getIntent(), Activity.RESULT_OK, null);
        Bitmap taller = shown(picture, R.id.imageView1);
        // Rows stacked: 100 + 150 + 200 = 450.
        assertEquals(450, taller.getHeight());
        // The bottom-left pixel still comes from the last row and first column: red 0, green 255.
        assertColor(0, 255, taller.getPixel(0, 449));
        picture.onBackPressed();
        answer("Want to save changes before Exit?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(picture.isFinishing());
        // Yes is expected to write exactly one file into the saved-pictures folder.
        assertEquals(1, new File(AdFlags.storageLocation).list().length);
    }

    @Test
    public void makeSlimSplitsAtTheRangeBarAndBackReturnsToIt() {
        ImageUtils.bitmap = gradient(400, 300);
        MakeSlimActivity slim = Robolectric.buildActivity(MakeSlimActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MakeSlimActivity.class)).setup().get();
        // Applied with the thumbs where they start, at the ends: each outer strip keeps a column.
        click(slim, "Apply");
        // 400 columns less the one kept at each side.
        assertEquals(398, width(slim, R.id.ivCenter));
        slim.onBackPressed();
        // These two drags move the thumbs to 100 and 300.
        drag(slim.findViewById(R.id.slim_rangeSeekBar1), 0, 20, 100, 20);
        drag(slim.findViewById(R.id.slim_rangeSeekBar1), 400, 20, 300, 20);
        click(slim, "Apply");
        assertEquals(100, width(slim, R.id.ivTop));
        assertEquals(200, width(slim, R.id.ivCenter));
        assertEquals(100, width(slim, R.id.ivBottom));
        SeekBar seekBar = slim.findViewById(R.id.seekBar1);
        assertTrue(seekBar.isShown());
        seekBar.setProgress(100);
        // Here progress 100 takes 50 columns from the 200-column middle, where SlimTrimActivity
        // took 25.
        assertEquals(150, width(slim, R.id.ivCenter));

        // The first Back returns to the range bar and Apply; only the second Back finishes.
        slim.onBackPressed();
        idle();
        assertTrue(slim.findViewById(R.id.slim_rangeSeekBar1).isShown());
        assertTrue(slim.findViewById(R.id.rlApply).isShown());
        slim.onBackPressed();
        assertTrue(slim.isFinishing());
    }
}
