/*
 * Robolectric tests of the home screen on a 1080 by 1920 dp configuration. Each test starts the
 * screen with launchHome from AppFlows, then reads views, shadows of system services, started
 * intents, shown dialogs and shared preferences. Launch counting carries over between launches
 * within one test: the rate dialog shows only on launches two to seven while online, so a test
 * that needs the dialog launches twice. A tile click is checked by taking the next started
 * activity and asserting its intent or the screen it opens.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.AdFlags;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.HomeScreen;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.Setting;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Calendar;

@Config(qualifiers = "w1080dp-h1920dp")
public class HomeScreenTest extends AppFlows {

    /**
     * Application context used for system services, the package manager and shared preferences.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeSizesItsTilesFromTheScreenAndSetsTheDailyAlarm() {
        // get() on the controller from launchHome gives the created HomeScreen, already laid out,
        // so view sizes are in final pixels.
        HomeScreen home = launchHome().get();
        View camera = home.findViewById(R.id.frmOpenCamera);
        assertEquals(600, camera.getWidth());
        assertEquals(150, camera.getHeight());
        // 60 % of 520/720 of the width, but the full 520/720 for the height.
        View setting = home.findViewById(R.id.frmsetting);
        // Worked: 1080 × 520 / 720 = 780, and 60 % of 780 is 468.
        assertEquals(468, setting.getWidth());
        assertEquals(150, setting.getHeight());
        assertEquals(90, home.findViewById(R.id.ivCamera).getWidth());

        // The home screen registers this alarm on launch, so it is the next one on the shadow
        // AlarmManager.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        // Read in the default time zone; only hour and minute are checked, so the day it first
        // fires does not matter.
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // The alarm must repeat once a day, not fire once.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
    }

    @Test
    public void rateDialogComesOnLaunchesTwoToSevenWhenOnline() {
        // Each pass compares the count of shown dialogs before and after one launch; launches 1
        // and 8 must add none.
        for (int launch = 1; launch <= 8; launch++) {
            int before = ShadowDialog.getShownDialogs().size();
            launchHome();
            assertEquals("launch " + launch, launch >= 2 && launch <= 7, ShadowDialog.getShownDialogs().size() > before);
        }
        // Offline, launches are not counted and no dialog comes.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, neither of the next two launches may show a dialog.
        int before = ShadowDialog.getShownDialogs().size();
        launchHome();
        launchHome();
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void choosingStarsShowsTheButtonThatOpensTheStorePage() {
        // The first launch shows no dialog, so this launch only makes the next one the second.
        launchHome();
        HomeScreen home = launchHome().get();
        Dialog rate = ShadowDialog.getLatestDialog();
        Button button = rate.findViewById(R.id.button);
        assertEquals(View.GONE, button.getVisibility());
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        // The store button stays hidden until a rating is chosen.
        assertEquals(View.VISIBLE, button.getVisibility());
        // is_rated is written as soon as a rating is chosen, before the button is clicked.
        assertTrue(app().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getBoolean("is_rated", false));
        button.performClick();
        assertEquals("market://details?id=" + PACKAGE, shadowOf(home).getNextStartedActivity().getDataString());
        // The click that opens the store also dismisses the dialog.
        assertFalse(rate.isShowing());
    }

    @Test
    public void shareRateMoreAppsAndPromoButtonsSendTheirIntents() {
        HomeScreen home = launchHome().get();
        home.findViewById(R.id.frmShareWithFriends).performClick();
        // Sharing goes through a chooser; the ACTION_SEND intent rides inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the ending is checked, so the text before the store link may change.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PACKAGE));

        home.findViewById(R.id.frmRateUs).performClick();
        assertEquals("market://details?id=" + PACKAGE, shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.frmmoreapp).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Dranolix",
                shadowOf(home).getNextStartedActivity().getDataString());
        // All three promo buttons lead to the same store page.
        for (int button : new int[] {R.id.button1, R.id.button2, R.id.button3}) {
            home.findViewById(button).performClick();
            assertEquals("market://details?id=com.universaldream.musiceditor.mp3editor.songcutter",
                    shadowOf(home).getNextStartedActivity().getDataString());
        }

        // Once the promoted app is installed, its promotion is hidden.
        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "com.universaldream.musiceditor.mp3editor.songcutter";
        // The shadow package manager now reports the package as installed; a fresh launch is
        // needed for the screen to see it.
        shadowOf(app().getPackageManager()).installPackage(promoted);
        assertEquals(View.GONE, launchHome().get().findViewById(R.id.myappadframe).getVisibility());
    }

    @Test
    public void myWorkShowsTheSavedPictures() throws Exception {
        HomeScreen home = launchHome().get();
        home.findViewById(R.id.frmmywork).performClick();
        // next(home, ...) opens the activity the click started; with no saved pictures the grid is
        // empty.
        assertEquals(0, ((GridView) next(home, AllIMGGridActivity.class).findViewById(R.id.gridView)).getCount());

        // Pictures are written into AdFlags.storageLocation, the folder the grid lists; different
        // sizes make the two files distinct.
        writeJpeg(gradient(300, 200), new File(AdFlags.storageLocation, "Image1.jpg"));
        writeJpeg(gradient(200, 300), new File(AdFlags.storageLocation, "Image2.jpg"));
        home.findViewById(R.id.frmmywork).performClick();
        GridView grid = next(home, AllIMGGridActivity.class).findViewById(R.id.gridView);
        assertEquals(2, grid.getCount());
        // getChildCount proves a view was laid out for each picture, not only that the adapter
        // counts two.
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void settingShowsWherePicturesAreSaved() {
        HomeScreen home = launchHome().get();
        home.findViewById(R.id.frmsetting).performClick();
        TextView storage = next(home, Setting.class).findViewById(R.id.tvStorage);
        // The expected folder is external storage plus the app name, the same place saved pictures
        // go.
        String folder = Environment.getExternalStorageDirectory() + "/" + app().getString(R.string.app_name);
        assertTrue(storage.getText().toString().endsWith(folder));
    }

    @Test
    public void backAsksBeforeLeaving() {
        HomeScreen home = launchHome().get();
        home.onBackPressed();
        // answer finds the shown dialog with this message and presses its negative button, which
        // must close the dialog and keep the app open.
        AlertDialog exit = answer("Do you want to Exit?", AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void dailyAlarmPostsAReminderThatOpeningHomeClears() throws Exception {
        launchHome();
        // Firing the alarm's PendingIntent directly; idle() then lets the delivered broadcast run
        // before the notification is checked.
        shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        idle();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        // The saved intent of the notification's content PendingIntent shows which screen a tap
        // opens.
        Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(HomeScreen.class.getName(), opens.getComponent().getClassName());
        launchHome();
        // Opening the home screen again cancels the reminder.
        assertEquals(0, shadowOf(notifications).size());
    }
}
