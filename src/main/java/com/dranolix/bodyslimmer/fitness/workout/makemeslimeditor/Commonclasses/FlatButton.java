/*
 * A plain Button subclass with only the inflation constructor, so layouts can name it.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The rate dialog's button.
 */
public class FlatButton extends Button {
    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
