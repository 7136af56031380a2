/*
 * Shows each entry of the saved-pictures folder as a square cell in a grid. onCreate lists the
 * folder once into an ArrayAdapter. getView then decodes each cell's file twice: first only its
 * size, then at a power-of-two sample size from ImageUtils.calculateInSampleSize.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.AdFlags;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * "My Work": a grid of the pictures saved in AdFlags.storageLocation.
 */
public class AllIMGGridActivity extends Activity
{
	/**
	 * Cell side in pixels, used both for the grid layout params and as the size requested when
	 * sampling.
	 */
	private static final int CELL_SIZE = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_img_grid);
		// listFiles gives null while nothing has been saved and the folder does not exist.
		File[] saved = new File(AdFlags.storageLocation).listFiles();
		ArrayList<File> pictures = new ArrayList<File>();
		if (saved != null) {
			pictures.addAll(Arrays.asList(saved));
		}
		GridView grid = (GridView) findViewById(R.id.gridView);
		grid.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A cell the grid hands back is reused; a new ImageView is made only when
				// convertView is null.
				ImageView cell = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
				cell.setLayoutParams(new AbsListView.LayoutParams(CELL_SIZE, CELL_SIZE));
				cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// A thumbnail: the picture sampled down to about the cell size.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				// With inJustDecodeBounds set, this decode only fills outWidth and outHeight and
				// loads no pixels.
				BitmapFactory.decodeFile(getItem(position).getPath(), options);
				// Example: a 1600 by 1200 picture gives 4, because at 8 the height would be 150,
				// below 200, so the decoded 400 by 300 picture still covers the cell.
				options.inSampleSize = ImageUtils.calculateInSampleSize(options, CELL_SIZE, CELL_SIZE);
				options.inJustDecodeBounds = false;
				// decodeFile gives null for a file it cannot decode, which leaves the cell blank.
				cell.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
				return cell;
			}
		});
	}
}
