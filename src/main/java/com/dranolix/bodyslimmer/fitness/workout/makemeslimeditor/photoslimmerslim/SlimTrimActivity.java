/*
 * Shows the shared ImageUtils.bitmap with two draggable vertical thumbs and a face box, whose
 * positions live in static fields that DragTouchListener also writes. clickApply cuts the picture
 * at the thumbs into left, center and right strips and overlays a soft oval cut of the face box.
 * The seek bar then squeezes the center strip and shifts the face overlay to match. The Apply
 * button captures the composed layout, trims it by half the squeeze, stores it back in
 * ImageUtils.bitmap and finishes with RESULT_OK, while Close or Back undo clickApply and return to
 * the thumbs.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerslim;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.AdFlags;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.R;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.ImageUtils;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerimg.SingleFingerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

@SuppressWarnings("deprecation")
public class SlimTrimActivity extends Activity implements OnClickListener,
        OnSeekBarChangeListener {
    /**
     * Drags the left thumb horizontally; its left margin becomes leftLimit, the first cut column
     * used by clickApply and the lower bound for the face box in cropTouchListener.
     */
    View.OnTouchListener leftTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.drawable.slim_left_arrow_presed);
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
                            .getLayoutParams();
                    // Offset between finger and thumb edge, so the thumb keeps its grip point
                    // instead of jumping to the finger; the three listeners share these fields,
                    // and each resets them on its own down.
                    dragOffsetX = X - lParams.leftMargin;
                    dragOffsetY = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(R.drawable.slim_left_arrow_unpresed);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int centerOfLeftMargin = X - dragOffsetX;
                    // The thumb must stay right of 0 and at least 31 px left of the face box: with
                    // cropLeft 200 it accepts margins 1 to 169, and moves outside that range are
                    // ignored, not clamped.
                    if (centerOfLeftMargin < (cropLeft - 30)
                            && centerOfLeftMargin > 0) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
                                .getLayoutParams();
                        leftThumbX = centerOfLeftMargin;
                        layoutParams.leftMargin = centerOfLeftMargin;
                        leftLimit = leftThumbX;
                        v.setLayoutParams(layoutParams);

                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Drags the face box in both axes; only the horizontal position is bounded, to lie strictly
     * between the two thumbs' margins, and the vertical position is applied only when that
     * horizontal test passes.
     */
    View.OnTouchListener cropTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
                            .getLayoutParams();
                    dragOffsetX = X - lParams.leftMargin;
                    dragOffsetY = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    int centerOfLeftMargin = X - dragOffsetX;
                    if (centerOfLeftMargin > leftLimit
                            && centerOfLeftMargin < rightLimit) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
                                .getLayoutParams();
                        cropLeft = centerOfLeftMargin;
                        layoutParams.leftMargin = centerOfLeftMargin;

                        // The right edge is recomputed from the static cropWidth, so the right
                        // thumb's lower bound follows the box.
                        cropRight = cropLeft + cropWidth;
                        layoutParams.topMargin = Y - dragOffsetY;
                        cropTop = layoutParams.topMargin;
                        v.setLayoutParams(layoutParams);

                    }
                    break;
            }
            return true;
        }
    };
    View.OnTouchListener rightTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.drawable.slim_right_arrow_presed);
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) v
                            .getLayoutParams();
                    dragOffsetX = X - lParams.leftMargin;
                    dragOffsetY = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    v.setBackgroundResource(R.drawable.slim_right_arrow_unpresed);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:

                    int centerOfRightMargin = X - dragOffsetX;
                    // The right thumb must stay more than 20 px right of the face box and left of
                    // maxRight: with cropRight 300 and maxRight 570 it accepts margins 321 to 569.
                    if (centerOfRightMargin > (cropRight + 20)
                            && centerOfRightMargin < maxRight) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v
                                .getLayoutParams();
                        // rightLimit becomes the second cut column in clickApply and the upper
                        // bound for the face box.
                        rightLimit = centerOfRightMargin;
                        layoutParams.leftMargin = centerOfRightMargin;
                        layoutParams.rightMargin = -250;
                        layoutParams.bottomMargin = -250;
                        v.setLayoutParams(layoutParams);

                    }
                    break;
            }
            return true;
        }
    };
    /**
     * Static crop state outlives the activity; onCreate resets cropLeft, cropTop, cropRight,
     * leftThumbX, leftLimit and rightLimit, but cropWidth and cropHeight keep whatever value they
     * last held.
     */
    public static int cropTop = 0;
    public static int cropWidth;
    public static int cropHeight;
    public static int leftThumbX = 0;
    public static int leftLimit = 150;
    public static int rightLimit = 180;
    public static int cropRight = 250;
    public static int cropLeft = 50;
    /**
     * Set by clickApply before it cuts any bitmap and cleared by onBackPressed; it decides whether
     * Back restores the thumb screen or leaves.
     */
    boolean applied;
    SingleFingerView fingerView;
    Bitmap sourceBitmap, faceBitmap, croppedBitmap;
    int offsetX;
    /**
     * Largest left margin the right thumb may take, the bitmap width minus half the arrow image
     * width: a 600 px bitmap and a 60 px arrow give 570.
     */
    int maxRight;
    RelativeLayout cropperLayout;
    FrameLayout sliderLayout;
    LinearLayout editorLayout;
    RelativeLayout seekbarLayout;
    RelativeLayout captureLayout;
    RelativeLayout applyLayout;
    /**
     * Squeeze amount in pixels, progress / 4, written by onProgressChanged and read by the Apply
     * button.
     */
    int cropOffset;
    ImageView sourceImage, faceImage, centerImage;
    TextView percentText;
    ImageView leftThumb, rightThumb;
    SeekBar seekBar;
    private int dragOffsetX;
    private int dragOffsetY;
    Button backButton, closeButton, applyButton;
    Rect centerRect;
    int lastProgress = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_slim_trim);
        sourceBitmap = ImageUtils.bitmap;
        captureLayout = (RelativeLayout) findViewById(R.id.rl_capture);
        seekbarLayout = (RelativeLayout) findViewById(R.id.rlSeekbar);

        offsetX = (ImageUtils.screenWidth / 2) - (sourceBitmap.getWidth() / 2);
        percentText = (TextView) findViewById(R.id.textView1);

        percentText.setTypeface(ImageUtils.typeface);
        backButton = (Button) findViewById(R.id.btnBack);
        closeButton = (Button) findViewById(R.id.btnClose);
        applyButton = (Button) findViewById(R.id.btnApply);
        backButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the arrow drawable's size without allocating its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory
                .decodeResource(getResources(), R.drawable.slim_right_arrow_unpresed,
                        options);
        maxRight = sourceBitmap.getWidth() - (options.outWidth / 2);
        leftThumb = (ImageView) findViewById(R.id.thumbLeft);
        rightThumb = (ImageView) findViewById(R.id.thumbRight);
        fingerView = (SingleFingerView) findViewById(R.id.tiv);
        leftThumb.setOnTouchListener(leftTouchListener);
        rightThumb.setOnTouchListener(rightTouchListener);

        // These margins are read before the thumbs are repositioned below, so they come from the
        // layout file; leftLimit and rightLimit follow the thumbs where they are placed. cropLeft
        // and cropTop start there too, where the new face box stands, and keep nothing from an
        // earlier editor.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) leftThumb.getLayoutParams();
        leftThumbX = layoutParams.leftMargin;
        leftLimit = leftThumbX;
        sliderLayout = (FrameLayout) findViewById(R.id.flSlider);
        layoutParams = (FrameLayout.LayoutParams) rightThumb.getLayoutParams();
        cropLeft = layoutParams.leftMargin;
        cropTop = layoutParams.topMargin;
        cropRight = cropLeft + cropWidth;

        sourceImage = (ImageView) findViewById(R.id.imageView1);
        faceImage = (ImageView) findViewById(R.id.imageViewFace);
        sourceImage.setImageBitmap(ImageUtils.bitmap);
        cropperLayout = (RelativeLayout) findViewById(R.id.rl_cropper);
        RelativeLayout.LayoutParams cropperParams = (RelativeLayout.LayoutParams) cropperLayout
                .getLayoutParams();
        cropperParams.width = ImageUtils.bitmap.getWidth();
        cropperParams.height = ImageUtils.bitmap.getHeight();
        cropperLayout.setLayoutParams(cropperParams);
        applyLayout = (RelativeLayout) findViewById(R.id.rlApply);
        editorLayout = (LinearLayout) findViewById(R.id.llEditor);

        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(this);
        // Place the thumbs at a quarter of the width on either side of the center
        int l = (sourceBitmap.getWidth() / 2) - (sourceBitmap.getWidth() / 4);
        // With an 800 px bitmap this gives l = 400 - 200 = 200, c = 400 and r = 600; for odd
        // widths each division rounds down.
        int c = sourceBitmap.getWidth() / 2;
        int r = c + sourceBitmap.getWidth() / 4;
        layoutParams = (FrameLayout.LayoutParams) leftThumb.getLayoutParams();
        layoutParams.leftMargin = l;
        leftLimit = l;
        leftThumb.setLayoutParams(layoutParams);

        layoutParams = (FrameLayout.LayoutParams) rightThumb.getLayoutParams();
        layoutParams.leftMargin = r;
        rightLimit = r;
        rightThumb.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {
        // Back leaves at once, while Close goes through onBackPressed, which first returns from
        // the squeeze screen to the thumb screen when a cut was applied.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnClose:
                onBackPressed();
                break;
            case R.id.btnApply:
                AdFlags.unsaved = 1;
                Random r = new Random();
                // nextInt(2) yields 0 or 1, so an interstitial is requested on about half of the
                // applies; it is shown from onAdLoaded, asynchronously, once it has loaded.
                int num = r.nextInt(2);
                if (num == 1) {
                    final InterstitialAd mInterstitialAd = new InterstitialAd(
                            this);
                    mInterstitialAd
                            .setAdUnitId(getString(R.string.interstitial_ad));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);

                    mInterstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {

                            mInterstitialAd.show();
                        }
                    });
                }
                // The capture is trimmed by half the squeeze on the left only: with cropOffset 25
                // the new bitmap starts at column 12 and is 12 px narrower than the layout.
                captureLayout.setDrawingCacheEnabled(true);
                Bitmap captured = captureLayout.getDrawingCache();
                ImageUtils.bitmap = Bitmap.createBitmap(captured,
                        cropOffset / 2, 0, captured.getWidth()
                                - (cropOffset / 2), captured.getHeight());
                captureLayout.setDrawingCacheEnabled(false);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }


    /**
     * Switches to the squeeze screen and builds the strips and face overlay from leftLimit,
     * rightLimit and the crop fields. Any failure, such as a cut outside the bitmap, shows a toast
     * and calls onBackPressed, which restores the thumb screen instead of leaving because applied
     * is already true.
     */
    @TargetApi(11)
    public void clickApply(View view) {
        try {
            applyButton.setEnabled(true);
            applyButton.setAlpha(1f);
            applyLayout.setVisibility(View.GONE);
            sliderLayout.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            cropperLayout.setVisibility(View.GONE);
            editorLayout.setVisibility(View.VISIBLE);
            applied = true;
            seekbarLayout.setVisibility(View.VISIBLE);

            // Cuts are raised to at least 1 so the left strip has a width. The strips are [0, lm),
            // [lm, rm) and [rm, width), for example 200, 400 and 200 px wide for an 800 px bitmap
            // cut at 200 and 600. An rm not greater than lm, or not below the width, makes
            // createBitmap throw.
            int lm = leftLimit;
            int rm = rightLimit;
            if (lm <= 0)
                lm = 1;
            if (rm <= 0)
                rm = 1;
            Bitmap leftBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, lm,
                    sourceBitmap.getHeight());
            croppedBitmap = Bitmap.createBitmap(sourceBitmap, lm, 0, rm - lm,
                    sourceBitmap.getHeight());
            // centerRect is the full source rectangle that onProgressChanged scales from.
            centerRect = new Rect(0, 0, croppedBitmap.getWidth(),
                    croppedBitmap.getHeight());
            Bitmap rightBitmap = Bitmap.createBitmap(sourceBitmap, rm, 0, sourceBitmap
                    .getWidth() - rm, sourceBitmap.getHeight());
            ImageView ivt = (ImageView) findViewById(R.id.ivTop);
            centerImage = (ImageView) findViewById(R.id.ivCenter);
            ImageView ivb = (ImageView) findViewById(R.id.ivBottom);
            ivt.setImageBitmap(leftBitmap);
            centerImage.setImageBitmap(croppedBitmap);
            ivb.setImageBitmap(rightBitmap);
            // Crop values are raised to at least 1 so a box left at zero size yields a 1x1 face
            // instead of a createBitmap failure.
            cropLeft = cropLeft > 0 ? cropLeft : 1;
            cropRight = cropRight > 0 ? cropRight : 1;
            cropTop = cropTop > 0 ? cropTop : 1;
            cropWidth = cropWidth > 0 ? cropWidth : 1;
            cropHeight = cropHeight > 0 ? cropHeight : 1;
            // The face is read from ImageUtils.bitmap, the unsplit picture, and the overlay gets
            // the same margins and size so it covers the same pixels.
            faceBitmap = Bitmap.createBitmap(ImageUtils.bitmap, cropLeft,
                    cropTop, cropWidth, cropHeight);
            FrameLayout.LayoutParams faceParams = new FrameLayout.LayoutParams(cropWidth,
                    cropHeight);
            faceParams.topMargin = cropTop;
            faceParams.leftMargin = cropLeft;
            faceImage.setVisibility(View.VISIBLE);
            faceImage.setLayoutParams(faceParams);
            // Cut the face region into a soft-edged oval
            int widthLight = faceBitmap.getWidth();
            int heightLight = faceBitmap.getHeight();
            Bitmap ovalFace = Bitmap.createBitmap(widthLight, heightLight,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(ovalFace);
            Paint ptBlur = new Paint();
            Rect rect = new Rect(0, 0, faceBitmap.getWidth(), faceBitmap.getHeight());
            RectF rectf = new RectF(rect);
            ptBlur.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // Red only supplies coverage; under SRC_IN the face's own colors replace it.
            ptBlur.setColor(Color.RED);
            ptBlur.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));
            canvas.drawOval(rectf, ptBlur);
            // The blur is removed before the face is drawn, so only the oval's rim is softened and
            // not the face itself.
            ptBlur.setMaskFilter(null);
            // SRC_IN keeps face pixels only where the oval has alpha, so the face fades out at
            // the blurred rim.
            ptBlur.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(faceBitmap, rect, rect, ptBlur);
            faceImage.setImageBitmap(ovalFace);

        } catch (Exception e) {
            Toast.makeText(this, "error. Please Correct the bounds and try again",
                    Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    @Override
    @TargetApi(11)
    public void onBackPressed() {
        // Outside the applied state Back behaves as usual; inside it, the state set by clickApply
        // is undone.
        if (!applied) {
            super.onBackPressed();
            return;
        }
        // Resetting progress triggers onProgressChanged only if it was non-zero, which redraws the
        // center strip at full width and sets cropOffset back to 0.
        seekBar.setProgress(0);
        applyButton.setEnabled(false);
        applyButton.setAlpha(0.5f);
        percentText.setText("Spring");

        applied = false;
        applyLayout.setVisibility(View.VISIBLE);
        cropperLayout.setVisibility(View.VISIBLE);
        sliderLayout.setVisibility(View.VISIBLE);
        sourceImage.setVisibility(View.VISIBLE);
        seekbarLayout.setVisibility(View.GONE);
        editorLayout.setVisibility(View.GONE);
        faceImage.setVisibility(View.GONE);
    }

    /**
     * The seek bar is made visible only in clickApply, after croppedBitmap and centerRect exist.
     * The center strip is squeezed horizontally by progress/4 px, so progress 100 makes it 25 px
     * narrower, keeping at least one column.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

        percentText.setText(progress + "%");
        cropOffset = progress / 4;
        RectF dst = new RectF(0, 0, Math.max(1, croppedBitmap.getWidth() - cropOffset),
                croppedBitmap.getHeight());

        Bitmap bitmap = Bitmap.createBitmap((int) dst.right, (int) dst.bottom,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(croppedBitmap, centerRect, dst, null);
        centerImage.setImageBitmap(bitmap);
        // Keep the face overlay centered over the narrowed middle strip
        int offset = (croppedBitmap.getWidth() - bitmap.getWidth()) / 2;
        int oL = cropLeft - offset;

        FrameLayout.LayoutParams faceParams = new FrameLayout.LayoutParams(cropWidth,
                cropHeight);
        faceParams.topMargin = cropTop;
        faceParams.leftMargin = oL;
        faceImage.setLayoutParams(faceParams);
        lastProgress = progress;

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // When the drag ends, the percentage label is replaced by the word Slim.
        percentText.setText("Slim");
    }
}
