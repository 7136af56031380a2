/*
 * Cuts the shared ImageUtils.bitmap into three vertical strips at two pixel columns picked on a
 * RangeSeekBar, then lets a SeekBar squeeze the middle strip horizontally. rangeListener keeps
 * leftCut and rightCut current, clickApply cuts the strips and swaps the cropper controls for the
 * editor views, and onProgressChanged redraws the center strip narrower. Back from the editor
 * restores the cropper so new cut points can be chosen.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerview.RangeSeekBar;

public class MakeSlimActivity extends Activity implements SeekBar.OnSeekBarChangeListener{

	
	/**
	 * original holds the uncut picture; centerPart and centerRect exist only after clickApply has
	 * run.
	 */
	Bitmap original=null,centerPart=null;
	ImageView imageView=null,centerView=null;
	LinearLayout editorLayout;
	/**
	 * True while the strip editor is visible; back uses it to return to the cropper instead of
	 * leaving.
	 */
	boolean applied = false;
	Rect centerRect;
	RangeSeekBar rangeSeekBar;
	RelativeLayout applyLayout, cropperLayout;
	SeekBar seekBar;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Keep screen on all the time
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_make_slim);
		
		original = ImageUtils.bitmap;
		
		
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageBitmap(ImageUtils.bitmap);
		
		applyLayout = (RelativeLayout) findViewById(R.id.rlApply);
        cropperLayout=(RelativeLayout)findViewById(R.id.rl_cropper);
        editorLayout = (LinearLayout) findViewById(R.id.llEditor);
		
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		seekBar.setOnSeekBarChangeListener(this);

        // Range seek bar selecting the part of the picture to slim
        rangeSeekBar = (RangeSeekBar) findViewById(R.id.slim_rangeSeekBar1);
        // Range values therefore map directly to pixel columns of the original picture.
        rangeSeekBar.setScaleRangeMax(original.getWidth());
        rangeSeekBar.setListener(rangeListener);
        // The right thumb starts at the far end.
        rightCut = original.getWidth();
		
		}
	
	@Override
	public void onBackPressed() {
		// In the editor state, back re-shows the cropper and hides the strips and slider.
		if(!applied){
			super.onBackPressed();
		}else{
			applied = false;
			applyLayout.setVisibility(View.VISIBLE);
			cropperLayout.setVisibility(View.VISIBLE);
			editorLayout.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
		}
	}


	public void clickApply(View view){
		applyLayout.setVisibility(View.GONE);
	    cropperLayout.setVisibility(View.GONE);
	    editorLayout.setVisibility(View.VISIBLE);
	    applied = true;
	    seekBar.setVisibility(View.VISIBLE);
		// Every strip needs a positive width for createBitmap, so each keeps at least one column.
		leftCut = Math.min(Math.max(leftCut, 1), original.getWidth() - 2);
		rightCut = Math.min(Math.max(rightCut, leftCut + 1), original.getWidth() - 1);
		Bitmap leftPart = Bitmap.createBitmap(original, 0, 0, leftCut, original.getHeight());
		// centerRect is the full source area later scaled into the narrower target in
		// onProgressChanged.
		centerPart = Bitmap.createBitmap(original, leftCut, 0, rightCut-leftCut, original.getHeight());
		centerRect = new Rect(0, 0, centerPart.getWidth(), centerPart.getHeight());
		Bitmap rightPart = Bitmap.createBitmap(original, rightCut, 0, original.getWidth()-rightCut, original.getHeight());

		
		ImageView leftView = (ImageView) findViewById(R.id.ivTop);
		centerView = (ImageView) findViewById(R.id.ivCenter);
		ImageView rightView = (ImageView) findViewById(R.id.ivBottom);
        leftView.setImageBitmap(leftPart);
        centerView.setImageBitmap(centerPart);
        rightView.setImageBitmap(rightPart);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Needs centerPart and centerRect from clickApply. Width shrinks by progress/2 using
		// integer division: a 300-wide strip at progress 101 becomes 250. At least one column stays.
		RectF rF=new RectF(0, 0, Math.max(1, centerPart.getWidth()-(progress/2)), centerPart.getHeight());
		// Drawing centerRect into the smaller rF squeezes the strip horizontally instead of
		// cropping it.
		Bitmap bmp=Bitmap.createBitmap((int)rF.right, (int)rF.bottom, Bitmap.Config.ARGB_8888);
		Canvas c=new Canvas(bmp);
		c.drawBitmap(centerPart, centerRect, rF, null);
		centerView.setImageBitmap(bmp);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

    // For Horizontal Bar
    private int leftCut;
    private int rightCut;

    /**
     * Flag 0 reports the left thumb and any other flag the right; values are truncated to whole
     * columns.
     */
    private RangeSeekBar.RangeListener rangeListener = new RangeSeekBar.RangeListener() {

        @Override
        public void onRangeChanged(int flag, float value) {
            if (flag == 0) {
                leftCut =  (int) value;
            } else {
                rightCut =  (int) value;
            }

        }
    };
}
