package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerview.RangeSeekBar;

/**
 * Crops the picked picture in ImageUtils.cropBitmap: one range bar picks the columns to keep, the
 * other the rows, and the screen shows the part they keep. Done puts that part into
 * ImageUtils.bitmap and opens ImageAction.
 */
public class CropActivity extends Activity
{
	ImageView imageView;
	/** Left, top, right and bottom of the kept part; the whole picture until a bar is moved. */
	int[] bounds;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageBitmap(ImageUtils.cropBitmap);
		bounds = new int[] {0, 0, ImageUtils.cropBitmap.getWidth(), ImageUtils.cropBitmap.getHeight()};

		RangeSeekBar columns = (RangeSeekBar) findViewById(R.id.crop_columns);
		columns.setScaleRangeMax(bounds[2]);
		columns.setListener(edgeListener(0));
		RangeSeekBar rows = (RangeSeekBar) findViewById(R.id.crop_rows);
		rows.setScaleRangeMax(bounds[3]);
		rows.setListener(edgeListener(1));
	}

	/** Axis 0 moves left (thumb 0) and right (thumb 1), axis 1 top and bottom. */
	private RangeSeekBar.RangeListener edgeListener(final int axis)
	{
		return new RangeSeekBar.RangeListener() {
			@Override
			public void onRangeChanged(int flag, float value) {
				bounds[axis + 2 * flag] = (int) value;
				imageView.setImageBitmap(keptPart());
			}
		};
	}

	/** The bars keep their thumbs apart, so the part is never empty. */
	private Bitmap keptPart()
	{
		return Bitmap.createBitmap(ImageUtils.cropBitmap, bounds[0], bounds[1], bounds[2] - bounds[0], bounds[3] - bounds[1]);
	}

	public void clickDone(View view)
	{
		ImageUtils.bitmap = keptPart();
		startActivity(new Intent(this, ImageAction.class));
		finish();
	}
}
