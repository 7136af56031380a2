/*
 * Moves a touched view in a frame by the finger's travel since touch-down, and shifts a second
 * view by the same amount so the two keep their relative positions. On each move it writes the
 * view's left and top margins, and a right edge derived from its width, into static crop fields of
 * SlimTrimActivity. A move is handled only after a down has set the start point and cached the
 * layout params.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerimg;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout.LayoutParams;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerslim.SlimTrimActivity;

// Drags a view together with its handle and mirrors the view's position into the crop bounds.
final class DragTouchListener
        implements OnTouchListener {

    private View handle;
    /**
     * Both params objects are cached on the first down, then changed in place and set again on
     * each move; the casts require both views to sit in a FrameLayout.
     */
    LayoutParams viewParams;
    LayoutParams handleParams;
    int startViewLeft;
    int startViewTop;
    int handleStartLeft;
    int handleStartTop;
    Point startPoint;

    DragTouchListener(View anImage) {
        this.handle = anImage;
    }

    /**
     * Raw screen coordinates are used because coordinates relative to the touched view would shift
     * as the view itself moves.
     */
    private static Point toPoint(MotionEvent aMotionEvent) {
        return
                new Point((int) aMotionEvent.getRawX(),
                        (int) aMotionEvent.getRawY());
    }

    @Override
    public final boolean onTouch(View aView,
                                 final MotionEvent aEvent) {
        switch (aEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (viewParams == null)
                    viewParams = (LayoutParams) aView.getLayoutParams();
                if (handleParams == null)
                    handleParams = (LayoutParams) handle.getLayoutParams();

                startPoint = toPoint(aEvent);


                startViewLeft = viewParams.leftMargin;
                SlimTrimActivity.leftThumbX = startViewLeft;
                SlimTrimActivity.cropLeft = startViewLeft;
                startViewTop = viewParams.topMargin;
                SlimTrimActivity.cropTop = startViewTop;
                handleStartLeft = handleParams.leftMargin;
                handleStartTop = handleParams.topMargin;

                break;

            case MotionEvent.ACTION_MOVE:
                Point movePoint = toPoint(aEvent);
                // Deltas are measured from the down point, not the previous move, so each move
                // sets an absolute position rather than adding up steps.
                float dX = movePoint.x - startPoint.x;
                float dY = movePoint.y - startPoint.y;


                viewParams.leftMargin = (int) (startViewLeft + dX);
                SlimTrimActivity.cropLeft = viewParams.leftMargin;

                // For a 200 px wide view moved to left margin 50, cropRight becomes 50 + 200 - 20
                // = 230.
                SlimTrimActivity.cropRight = SlimTrimActivity.cropLeft
                        + viewParams.width - 20;
                viewParams.topMargin = (int) (startViewTop + dY);
                SlimTrimActivity.cropTop = viewParams.topMargin;

                aView.setLayoutParams(viewParams);

                handleParams.leftMargin = (int) (handleStartLeft + dX);
                handleParams.topMargin = (int) (handleStartTop + dY);

                handle.setLayoutParams(handleParams);

                break;

            default:
                break;
        }

        // Returning true consumes the down so that the move events keep arriving.
        return true;
    }
}
