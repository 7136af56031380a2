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

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.AdFlags;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerview.RangeSeekBar;

/**
 * Splits the shared bitmap into three horizontal strips at topCut and bottomCut. The seek bar then
 * stretches the middle strip, and Done hands the taller picture back in ImageUtils.bitmap.
 */
public class MakeTallActivity extends Activity implements SeekBar.OnSeekBarChangeListener{

	Bitmap original=null,centerPart=null;
	ImageView centerView=null;
	LinearLayout editorLayout, seekbarLayout;
	boolean applied = false;
	Rect centerRect;
	RelativeLayout applyLayout, cropperLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Keep screen on all the time
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_make_tall);

		original = ImageUtils.bitmap;
		((ImageView) findViewById(R.id.imageView1)).setImageBitmap(original);

		applyLayout = (RelativeLayout) findViewById(R.id.rlApply);
        cropperLayout=(RelativeLayout)findViewById(R.id.rl_cropper);
        editorLayout = (LinearLayout) findViewById(R.id.llEditor);
        seekbarLayout = (LinearLayout) findViewById(R.id.llSeekbar);
		((SeekBar) findViewById(R.id.seekBar1)).setOnSeekBarChangeListener(this);

        RangeSeekBar rangeSeekBar = (RangeSeekBar) findViewById(R.id.tall_rangeSeekBar1);
        // The range maximum is the bitmap height, so the cut values are pixel rows.
        rangeSeekBar.setScaleRangeMax(original.getHeight());
        rangeSeekBar.setListener(rangeListener);
        // The bottom thumb starts at the far end.
        bottomCut = original.getHeight();
	}

	@Override
	public void onBackPressed() {
		if(!applied){
			super.onBackPressed();
		}else{
			// After apply, Back returns to the pre-apply state instead of leaving.
			applied = false;
			applyLayout.setVisibility(View.VISIBLE);
			cropperLayout.setVisibility(View.VISIBLE);
			editorLayout.setVisibility(View.GONE);
			seekbarLayout.setVisibility(View.GONE);
		}
	}

	public void clickApply(View view){
		applyLayout.setVisibility(View.GONE);
		cropperLayout.setVisibility(View.GONE);
		editorLayout.setVisibility(View.VISIBLE);
		seekbarLayout.setVisibility(View.VISIBLE);
		applied = true;
		// Every strip needs a positive height for createBitmap, so each keeps at least one row.
		topCut = Math.min(Math.max(topCut, 1), original.getHeight() - 2);
		bottomCut = Math.min(Math.max(bottomCut, topCut + 1), original.getHeight() - 1);
		Bitmap topPart = Bitmap.createBitmap(original, 0, 0, original.getWidth(), topCut);
		centerPart = Bitmap.createBitmap(original, 0, topCut, original.getWidth(), bottomCut-topCut);
		centerRect = new Rect(0, 0, centerPart.getWidth(), centerPart.getHeight());
		Bitmap bottomPart = Bitmap.createBitmap(original, 0, bottomCut, original.getWidth(), original.getHeight()-bottomCut);

		centerView = (ImageView) findViewById(R.id.ivCenter);
		((ImageView) findViewById(R.id.ivTop)).setImageBitmap(topPart);
		centerView.setImageBitmap(centerPart);
		((ImageView) findViewById(R.id.ivBottom)).setImageBitmap(bottomPart);
	}

	/** The stacked strips become the picture, marked unsaved, and go back to ImageAction. */
	public void clickDone(View view){
		editorLayout.setDrawingCacheEnabled(true);
		ImageUtils.bitmap = Bitmap.createBitmap(editorLayout.getDrawingCache());
		editorLayout.setDrawingCacheEnabled(false);
		AdFlags.unsaved = 1;
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The strip grows by progress/2 rows: a 100-row strip at progress 100 becomes 150.
		RectF rF=new RectF(0, 0, centerPart.getWidth(), centerPart.getHeight()+(progress/2));
		Bitmap bmp=Bitmap.createBitmap((int)rF.right, (int)rF.bottom, Bitmap.Config.ARGB_8888);
		Canvas c=new Canvas(bmp);
		// The whole strip is stretched into the taller rectangle.
		c.drawBitmap(centerPart, centerRect, rF, null);
		centerView.setImageBitmap(bmp);
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

    // For Vertical Bar
    private int topCut;
    private int bottomCut;

    private RangeSeekBar.RangeListener rangeListener = new RangeSeekBar.RangeListener() {

        @Override
        public void onRangeChanged(int flag, float value) {
            // Flag 0 moves the top cut; any other flag moves the bottom cut.
            if (flag == 0) {
                topCut = (int) value;
            } else {
                bottomCut = (int) value;
            }
        }
    };
}
