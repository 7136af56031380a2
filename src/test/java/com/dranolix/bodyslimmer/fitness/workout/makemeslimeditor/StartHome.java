/*
 * Starts the launcher's HomeScreen the way a tap on its icon would, draws the laid-out window into
 * a bitmap and saves it as a PNG. It runs as a Robolectric test, and main runs the same test from
 * the command line, printing each failure's trace and ending with exit code 0 on success and 1
 * otherwise.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.HomeScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start: the launcher's HomeScreen under Robolectric, which stands in for the phone.
 * The screen it shows is written to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartHome {

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor");
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // has a size to draw.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, launcher).setup().get();
        View screen = home.getWindow().getDecorView();
        // 360 × 640 dp at xxhdpi, three pixels per dp, gives a 1080 × 1920 bitmap.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to " + png.getAbsolutePath());
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartHome.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
