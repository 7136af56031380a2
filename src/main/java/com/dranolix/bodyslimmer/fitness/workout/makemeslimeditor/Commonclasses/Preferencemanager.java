/*
 * Reads and writes app settings through AppConfig.instance, so every call needs the application to
 * have been created first.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.R;

/**
 * Stored settings, kept in SharedPreferences so that they outlive the process.
 */
public class Preferencemanager {

    private static SharedPreferences preferences() {
        return AppConfig.instance.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    /** The folder ImageAction saves pictures into. */
    public static String getStorageLocation() {
        // Built again on each call from the external storage root and the app name string; nothing
        // is stored.
        return Environment.getExternalStorageDirectory() + "/" + AppConfig.instance.getString(R.string.app_name);
    }

    public static int getSavedDay() {
        // Gives 0 when no day has been saved yet.
        return preferences().getInt("saved_day", 0);
    }

    public static void setSavedDay(int day) {
        // commit writes synchronously, so the value is on disk when this returns.
        preferences().edit().putInt("saved_day", day).commit();
    }
}
