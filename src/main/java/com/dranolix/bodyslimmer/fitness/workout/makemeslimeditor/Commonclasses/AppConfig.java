package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses;

import android.app.Application;

/**
 * The application, named in the manifest. instance is the Context that Preferencemanager reads
 * and writes through.
 */
public class AppConfig extends Application {
    public static AppConfig instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
