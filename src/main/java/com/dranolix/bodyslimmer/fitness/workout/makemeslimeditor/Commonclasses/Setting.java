/*
 * Shows the folder pictures are saved to, as Preferencemanager.getStorageLocation computes it; the
 * screen offers nothing to edit.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.R;

/**
 * Settings: the one the app holds is where pictures are saved.
 */
public class Setting extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView storage = (TextView) findViewById(R.id.tvStorage);
        // The path is read once, when the screen is created.
        storage.setText("Pictures are saved in:\n" + Preferencemanager.getStorageLocation());
    }
}
