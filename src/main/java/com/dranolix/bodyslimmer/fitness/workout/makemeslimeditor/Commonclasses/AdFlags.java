package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses;

/**
 * Flags the screens share for the process's life. Ints are 0 or 1.
 */
public class AdFlags {
    private static AdFlags instance;

    /** 1 while an applied edit is not saved: ImageAction's Back then asks to save. */
    public static int unsaved;
    /** 1 asks HomeScreen.onResume for the rate dialog. */
    public static int showRateOnResume;
    /** 1 lets HomeScreen.onResume show an interstitial now and then. */
    public static int showAdOnResume;
    /** The folder saved pictures go to. */
    public static String storageLocation;

    public static AdFlags getInstance() {
        if (instance == null) {
            instance = new AdFlags();
        }
        return instance;
    }
}
