package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerimg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerslim.SlimTrimActivity;

/**
 * The slim editor's face box: the user drags it onto the face, its handle at the lower right
 * corner following. It lies over the picture, so its margins are picture coordinates, and its
 * size is the face that SlimTrimActivity cuts.
 */
public class SingleFingerView extends FrameLayout {
    static final int BOX_WIDTH = 100;
    static final int BOX_HEIGHT = 120;
    static final int HANDLE_SIZE = 24;

    public SingleFingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View box = new View(context);
        box.setBackgroundColor(0x661E63D6);
        addView(box, new LayoutParams(BOX_WIDTH, BOX_HEIGHT));

        View handle = new View(context);
        handle.setBackgroundColor(0xFFFF9800);
        LayoutParams handleParams = new LayoutParams(HANDLE_SIZE, HANDLE_SIZE);
        handleParams.leftMargin = BOX_WIDTH - HANDLE_SIZE / 2;
        handleParams.topMargin = BOX_HEIGHT - HANDLE_SIZE / 2;
        addView(handle, handleParams);

        box.setOnTouchListener(new DragTouchListener(handle));
        SlimTrimActivity.cropWidth = BOX_WIDTH;
        SlimTrimActivity.cropHeight = BOX_HEIGHT;
    }
}
