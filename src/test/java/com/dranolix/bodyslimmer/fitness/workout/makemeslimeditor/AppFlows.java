package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.AdFlags;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.HomeScreen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the tests share: the app's own way from the launcher to its screens, and test pictures. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlows {
    static final String PACKAGE = "com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor";

    /**
     * The phone's media store: a gallery Uri's DATA column holds path, and the scan that a
     * capture intent's file Uri goes through answers with the scanned file's Uri.
     */
    public static class MediaStoreProvider extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return scanned;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Static flags start at 0 in a new process; the test JVM keeps them between tests. */
    @Before
    public void newProcess() {
        AdFlags.unsaved = 0;
        AdFlags.showRateOnResume = 0;
        // AsyncTask work (save, share) runs where it is started; its results come on idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    static ActivityController<HomeScreen> launchHome() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        return Robolectric.buildActivity(HomeScreen.class, launcher).setup();
    }

    /** The activity that from started last, started with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Camera tile, a camera that writes picture, the crop screen's Done: the picture screen. */
    static ImageAction openPicture(HomeScreen home, Bitmap picture) throws IOException {
        home.findViewById(R.id.frmOpenCamera).performClick();
        Intent camera = shadowOf(home).getNextStartedActivity();
        writeJpeg(picture, HomeScreen.tempPhotoFile);
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
        CropActivity crop = next(home, CropActivity.class);
        click(crop, "Done");
        return next(crop, ImageAction.class);
    }

    /** Red grows with the column and green with the row, so a pixel tells where it came from. */
    static Bitmap gradient(int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = Color.rgb(x * 255 / (width - 1), y * 255 / (height - 1), 128);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    static void writeJpeg(Bitmap picture, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Red and green of a pixel, within what JPEG and scaling change. */
    static void assertColor(int red, int green, int pixel) {
        assertTrue("red " + Color.red(pixel) + " for " + red, Math.abs(Color.red(pixel) - red) <= 10);
        assertTrue("green " + Color.green(pixel) + " for " + green, Math.abs(Color.green(pixel) - green) <= 10);
    }

    static Bitmap shown(Activity activity, int imageViewId) {
        idle();
        return ((BitmapDrawable) ((ImageView) activity.findViewById(imageViewId)).getDrawable()).getBitmap();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the alert dialog just shown, which must ask message, with its button which. */
    static AlertDialog answer(String message, int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        dialog.getButton(which).performClick();
        idle();
        return dialog;
    }

    /** Clicks the button with this word, as the user does. */
    static void click(Activity activity, String word) {
        Button button = find(activity.getWindow().getDecorView(), word);
        assertTrue(word + " is shown", button != null && button.isShown());
        button.performClick();
        idle();
    }

    private static Button find(View view, String word) {
        if (view instanceof Button && word.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger put down at one point of the view and moved to another. */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }
}
