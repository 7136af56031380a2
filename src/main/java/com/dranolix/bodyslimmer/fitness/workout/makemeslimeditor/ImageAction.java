/*
 * Shows the shared ImageUtils.bitmap, scaled down when it exceeds ImageUtils.maxWidth or
 * maxHeight, and lets the user open the tall or slim editor, save, or share. Both editors are
 * started for a result; they read ImageUtils.bitmap and on RESULT_OK the view shows whatever they
 * left there. Save and share both capture the ImageView's rendered contents and write them as JPEG
 * on a background AsyncTask. AdFlags.unsaved is cleared before an editor opens and after a
 * successful save; back asks to save only while it is nonzero. About one in three creations also
 * loads an interstitial ad.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses.AdFlags;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.photoslimmerslim.SlimTrimActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ImageAction extends Activity implements View.OnClickListener
{
	ImageView imageView;
	/**
	 * Chooses which editor launchEditor opens: 1 is tall, 2 is slim, and 0 (the start value) opens
	 * nothing; onClick sets it just before calling launchEditor.
	 */
	int mode=0;
	/**
	 * Distinct request codes let onActivityResult tell which editor returned.
	 */
	private final int tallRequestCode=123,slimRequestCode=456;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Keep screen on all the time
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_image_action);
		imageView = (ImageView) findViewById(R.id.imageView1);
		// Expects ImageUtils.bitmap to be non-null when this activity starts.
		Bitmap bmp = ImageUtils.bitmap;
		Matrix matrix = new Matrix();
		// Keep the size if the picture fits, otherwise scale it down to the available area
		if (bmp.getHeight()<=ImageUtils.maxHeight&&bmp.getWidth()<=ImageUtils.maxWidth){
			// Source and target rectangles are equal, so the matrix is identity and the picture
			// keeps its size.
			matrix.setRectToRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()),new RectF(0, 0, bmp.getWidth(), bmp.getHeight()),
					Matrix.ScaleToFit.CENTER);
		}else {
			// Target height loses the mar_pic dimension, and CENTER keeps the aspect ratio: with a
			// 1000x900 area, a 100 margin and a 2000x1000 picture, the scale is min(1000/2000,
			// 800/1000) = 0.5, giving 1000x500.
			matrix.setRectToRect(new RectF(0, 0, bmp.getWidth(), bmp.getHeight()),new RectF(0, 0, ImageUtils.maxWidth,ImageUtils.maxHeight-getResources().getDimension(R.dimen.mar_pic)),
					Matrix.ScaleToFit.CENTER);
		}
		// Replaces the shared bitmap with the scaled copy, so both editors start from the size
		// that fits the screen.
		ImageUtils.bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		imageView.setImageBitmap(ImageUtils.bitmap);
		findViewById(R.id.btnSlim).setOnClickListener(this);
		findViewById(R.id.btnTall).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);
		
		TextView textView = (TextView) findViewById(R.id.textView1);
		textView.setTypeface(ImageUtils.typeface);
		// nextInt(3) yields 0, 1 or 2, so the ad path runs about one time in three.
		if(new Random().nextInt(3)==1){
			final InterstitialAd interstitial = new InterstitialAd(this);
			// Create ad request.
			// Begin loading your interstitial.
			interstitial.setAdUnitId(getString(R.string.interstitial_ad));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			// Show the interstitial from the listener's callback.
			interstitial.setAdListener(new AdListener(){
				@Override
				public void onAdLoaded(){
					interstitial.show();
				}
			});
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	/**
	 * Both branches hand the view's current rendering, not the original source bitmap, to the
	 * editor through ImageUtils.bitmap.
	 */
	private void launchEditor()
	{
		AdFlags.unsaved=0;
		if(mode==1){
			imageView.setDrawingCacheEnabled(true);
			// The bitmap is taken from the drawing cache before caching is turned off again.
			ImageUtils.bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
			imageView.setDrawingCacheEnabled(false);
			Intent i = new Intent(getApplicationContext(),MakeTallActivity.class);
			startActivityForResult(i,tallRequestCode);
		}
		else if(mode==2){
			imageView.setDrawingCacheEnabled(true);
			ImageUtils.bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
			imageView.setDrawingCacheEnabled(false);
			Intent i = new Intent(getApplicationContext(),SlimTrimActivity.class);
			startActivityForResult(i,slimRequestCode);
		}

	}
	/**
	 * Returns what the ImageView currently draws, so it includes any scaling the view applies.
	 */
	public final Bitmap captureBitmap(){
		imageView.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
		imageView.setDrawingCacheEnabled(false);
		return bitmap;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// A cancelled editor leaves the displayed picture unchanged.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode == slimRequestCode){
				imageView.setImageBitmap(ImageUtils.bitmap);
			}else if(requestCode==tallRequestCode){
				imageView.setImageBitmap(ImageUtils.bitmap);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	

	
	@Override
	public void onBackPressed(){
		// Zero means nothing is pending, so back behaves normally without a dialog.
		if(AdFlags.unsaved==0){
			super.onBackPressed();
		}else{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Save");
		alert.setMessage("Want to save changes before Exit?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int value) {
								// The view is drawn from the UI thread, so it is captured here.
								final Bitmap bitmap = captureBitmap();
								// The write runs on a background thread; onPostExecute then runs
								// on the UI thread to show the toast.
								new AsyncTask(){
									
									@SuppressLint("SimpleDateFormat") @Override
									protected Object doInBackground(Object[] params){
										Boolean check=false;
										
										// Names are unique only to the second, so two saves within
										// the same second target the same file.
										String fileName = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
										File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
										if(!file.exists()) file.mkdirs();
										try {

											FileOutputStream out1 = new FileOutputStream(new File(file, "Image" + fileName + ".jpg"));
											bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out1);
											out1.close();

											// API 19 and later get a scan request for the single
											// file; older versions get a MEDIA_MOUNTED broadcast
											// for it.
											if (Build.VERSION.SDK_INT >= 19)
											{
												Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
												Uri contentUri = Uri.fromFile(new File(file, "Image" + fileName + ".jpg"));
												mediaScanIntent.setData(contentUri);
												sendBroadcast(mediaScanIntent);
											}
											else
											{
												sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(new File(file, "Image" + fileName+ ".jpg"))));
											}
											check = true;
										} catch (IOException e) {
											// A failed write keeps check false, which shows the
											// error toast and leaves the activity open.
											check = false;
										}
										return check;
									}
									
									@Override
									protected void onPostExecute(Object result){
										boolean check = (Boolean)result;
										if(check){
											Toast.makeText(ImageAction.this, "Image Saved to SD Card", Toast.LENGTH_LONG).show();
											// Exits only after a successful save, so a failure
											// lets the user try again.
											finish();
										}
										else{
											Toast.makeText(ImageAction.this, "Error. did not found sdcard to save image", Toast.LENGTH_LONG).show();
										}
										
										super.onPostExecute(result);
									}
								}.execute();	
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Choosing No discards the pending changes and closes the activity.
						finish();
					}
				})
				
				.show()
				.setCancelable(false);	
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnSlim:
			mode=2;
			launchEditor();
			break;
		case R.id.btnTall:
			mode=1;
			launchEditor();
			break;
			
		case R.id.btnSave:
			// Flag read elsewhere through AdFlags on resume.
			AdFlags.showRateOnResume =1;
			// Captured here, on the UI thread; the unsaved flag is cleared once the write succeeds.
			final Bitmap bitmap = captureBitmap();
			new AsyncTask(){
				
				@SuppressLint("SimpleDateFormat") @Override
				protected Object doInBackground(Object[] params){
					Boolean check=false;
					
					String fileName = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
					File file = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
					if(!file.exists()) file.mkdirs();
					try {

						FileOutputStream out1 = new FileOutputStream(new File(file, "Image" + fileName + ".jpg"));
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out1);
						out1.close();

						if (Build.VERSION.SDK_INT >= 19)
						{
							Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
							Uri contentUri = Uri.fromFile(new File(file, "Image" + fileName + ".jpg"));
							mediaScanIntent.setData(contentUri);
							sendBroadcast(mediaScanIntent);
						}
						else
						{
							sendBroadcast(new Intent("android.intent.action.MEDIA_MOUNTED", Uri.fromFile(new File(file, "Image" + fileName+ ".jpg"))));
						}
						check = true;
					} catch (IOException e) {
						check = false;
					}
					return check;
				}
				
				@Override
				protected void onPostExecute(Object result){
					boolean check = (Boolean)result;
					if(check){
						// Cleared only on success, so a failed write still triggers the save
						// prompt on back.
						AdFlags.unsaved =0;
						Toast.makeText(ImageAction.this, "Image Saved to SD Card", Toast.LENGTH_LONG).show();
					}
					else{
						Toast.makeText(ImageAction.this, "Error. did not found sdcard to save image", Toast.LENGTH_LONG).show();
					}
					
					super.onPostExecute(result);
				}
			}.execute();		
			break;
		case R.id.btnShare:
			final Bitmap sharedBitmap = captureBitmap();
			new AsyncTask(){
				
				@Override
				protected Object doInBackground(Object[] params) {
					// Sharing uses a separate folder and a fixed file name, so each share
					// overwrites the previous shared_photo.jpg.
					final File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getResources().getString(R.string.app_name));
					if(!file.exists()) file.mkdirs();
					try {

						FileOutputStream out1 = new FileOutputStream(new File(file, "shared_photo.jpg"));
						sharedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out1);
						out1.close();
						
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file, "shared_photo.jpg")));
						// The chooser is started only after the file is written and closed.
						startActivity(Intent.createChooser(share, "Share Image"));
					} catch (IOException e) {
						// Toasts must be shown from the UI thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ImageAction.this, "Error. did not found sdcard to share image", Toast.LENGTH_LONG).show();
							}
						});
					}
					// No onPostExecute is defined, so the result value is unused.
					return null;
				}
			}.execute();
			break;
		}
	}
}
