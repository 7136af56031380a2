package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Pictures and sizes shared by the screens, and the helpers that read pictures.
 */
public class ImageUtils
{
	/** The picture ImageAction and its editors hand to each other. */
	public static Bitmap bitmap;
	/** The picked picture, handed from HomeScreen to CropActivity. */
	public static Bitmap cropBitmap;
	/** Screen size, measured by HomeScreen. */
	public static int screenWidth, screenHeight;
	/** The area a picture may take on ImageAction; HomeScreen sets it to the screen size. */
	public static int maxWidth, maxHeight;
	/** No font is named, so this stays null: the default font. */
	public static Typeface typeface;

	/**
	 * The largest power of two that keeps the sampled picture at least reqWidth by reqHeight. It
	 * reads the bounds a decode has put into options; a picture that is not larger gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * The file path behind a gallery Uri: a content Uri through MediaStore's DATA column, a file
	 * Uri is its own path. Null when the provider has no path for it.
	 */
	public static String getRealPath(Context context, Uri uri)
	{
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
