/*
 * Serves as the app's launcher screen: it sizes a column of menu tiles from the screen width,
 * sends taps to camera, gallery, saved works, settings, rating, sharing and store pages, and turns
 * a camera shot or gallery pick into a downsampled, EXIF-corrected bitmap for the crop screen. The
 * image path runs from startImageIntent through onActivityResult, loadImageWithRotation and
 * rotateAndSaveImage into the scratch file tempPhotoFile, and from there into
 * ImageUtils.cropBitmap before CropActivity starts. At launch, onCreate also counts online
 * launches in shared preferences to decide on a rating dialog, schedules a daily 21:00 broadcast
 * and requests an interstitial ad. onCreate must run before any pick, because it sets
 * tempPhotoFile, the ImageUtils screen sizes and the preferences editor that the other methods
 * use.
 */
package com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.Commonclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.AllIMGGridActivity;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.CropActivity;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.R;
import com.dranolix.bodyslimmer.fitness.workout.makemeslimeditor.ImageUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Random;

public class HomeScreen extends Activity implements View.OnClickListener
{
    /**
     * Holds the last bitmap decoded from the scratch file in onActivityResult; the same object is
     * also put in ImageUtils.cropBitmap for the crop screen.
     */
    Bitmap selectedBitmap;
    /**
     * Opened from prefs in onCreate. The rate dialog's listener writes through it, so
     * buildRateDialog must not run before onCreate has set it.
     */
    SharedPreferences.Editor prefsEditor ;
    SharedPreferences prefs ;
    /**
     * Scratch image shared by the camera intent, the downsampling code and the crop hand-off. It
     * is static and assigned in onCreate, under the app's folder on external storage when that is
     * mounted, otherwise in internal files.
     */
    public static File tempPhotoFile;

    // Sizes are scaled from a 720 px wide reference screen.
    private int scaleByWidth(int originalSize)
    {
        // Multiplies before dividing so integer math keeps precision: on a 1080 px wide screen
        // scaleByWidth(44) gives 47520 / 720 = 66, and on a 480 px screen 21120 / 720 truncates to
        // 29.
        return screenWidth * originalSize / 720;
    }

    /**
     * Display size in pixels, read in onCreate; every tile, icon and text size there is derived
     * from these two values.
     */
    int screenHeight;
    int screenWidth;

    /**
     * Launch count loaded from preferences in onCreate. It decides whether the rate dialog appears
     * at launch, and it stops the resume-time dialog once it passes 20.
     */
    long openCount;
    /**
     * Holds the is_rated flag from preferences, which the rating bar listener sets to true.
     */
    boolean isRated;
    AppConfig appState;
    AdFlags rateState = AdFlags.getInstance();

    private String permissionLabel = "Marshmallow Permission";


    public HomeScreen() {
        // The shared AppConfig is created on the first construction only, so every later
        // HomeScreen reuses the same instance.
        if (AppConfig.instance == null) {
            AppConfig.instance = new AppConfig();
        }
        appState = AppConfig.instance;
        openCount = 0;
        isRated = false;



    }

    /**
     * Downsamples the image at path to about screen size and writes it as a JPEG to tempPhotoFile,
     * which the result handler decodes next. With a positive rotation it also rotates the pixel
     * data as told below, and rewrites path when that is the scratch file. Returns path unchanged on
     * success, or null after a toast if any step throws.
     */
    private String rotateAndSaveImage(int imageRotation,String path)
    {

        Bitmap bitmap;

        // Zero means EXIF reported no turn, so the image is only downsampled and copied. Any
        // positive angle makes the same copy first, and the turned bitmap then overwrites it.
        if (imageRotation <= 0) {

            try {
                int reqWidth = 0;
                int reqHeight = 0;
                FileOutputStream outStream;
                BitmapFactory.Options options = new BitmapFactory.Options();

                // In this bounds-only pass decodeFile allocates no pixels and only fills
                // options.outWidth and outHeight, which calculateInSampleSize then reads.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                reqHeight = ImageUtils.screenHeight;
                reqWidth = ImageUtils.screenWidth;
                // Takes 100 px off the height target, so on a 1080x1920 screen the request is 1080
                // by 1820. The result becomes inSampleSize, and a value of 2, for example, decodes
                // at half the width and half the height.
                int inSampleSize = ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight-100);
                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, options);
                // Writes to tempPhotoFile whatever path was read, so the caller later decodes the
                // scratch file rather than the source image.
                outStream = new FileOutputStream(tempPhotoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
            } catch (Exception e) {
                // Null tells loadImageWithRotation and onActivityResult to stop, so no crop screen
                // opens.
                path = null;
                Toast.makeText(HomeScreen.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
            }


        }

        else {



            try {

                int reqWidth = 0;
                int reqHeight = 0;
                FileOutputStream outStream;
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                reqHeight = ImageUtils.screenHeight;
                reqWidth = ImageUtils.screenWidth;
                int inSampleSize = ImageUtils.calculateInSampleSize(options, reqWidth, reqHeight-100);

                options.inSampleSize = inSampleSize;
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(path, options);
                // This first write holds the unturned copy; it is replaced below once the turned
                // bitmap is compressed again.
                outStream = new FileOutputStream(tempPhotoFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.close();
                Matrix matrix = new Matrix();

                // A quarter turn is applied only when the decoded bitmap is wider than tall; a
                // portrait-shaped one is taken as upright already. A half turn is always applied.
                if (imageRotation == 180 || bitmap.getWidth() > bitmap.getHeight()) {

                    // setRotate turns clockwise by the given degrees, and createBitmap with
                    // filtering resamples into a new bitmap sized to the turned bounds, so a
                    // 1600x1200 image turned 90 degrees becomes 1200x1600.
                    matrix.setRotate(imageRotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                }

                // Opening a new stream on the same file truncates it, so the scratch file ends up
                // holding only the turned image.
                FileOutputStream outStream2 = new FileOutputStream(tempPhotoFile.getAbsolutePath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream2);
                // Only the app's own scratch file is rewritten; a photo picked from the gallery
                // stays as it is.
                if (path.equals(tempPhotoFile.getAbsolutePath())) {
                    // Takes the extension from after the last dot of the last path segment. The
                    // scratch file is named temp_photo.jpg, so the JPEG branch is the one taken
                    // for it.
                    String file1 = path.substring(path.lastIndexOf("/")+1);
                    String ext = file1.substring(file1.lastIndexOf(".")+1);
                    FileOutputStream resultStream = new FileOutputStream(path);
                    if (ext.equalsIgnoreCase("png"))
                    {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, resultStream);
                    }
                    else
                    {
                        if (ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg") )
                        {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, resultStream);
                        }
                    }
                    resultStream.close();
                }

                outStream2.flush();
                outStream2.close();
            } catch (Exception e) {
                path = null;
                Toast.makeText(HomeScreen.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
            }
        }
        // Callers only test the result for null; on success it is the input path.
        return path;
    }


    private String loadImageWithRotation(String uri) {


        // Reads the EXIF orientation of the file at the given path, maps it to degrees and returns
        // whatever rotateAndSaveImage returns. If reading the tags throws, it shows a toast and
        // returns null.
        try {

            int imageRotation;

            ExifInterface exif = new ExifInterface(uri);
            // A file without an orientation tag reads as ORIENTATION_NORMAL and so gives 0
            // degrees.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    imageRotation = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    imageRotation = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    imageRotation = 270;
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                    imageRotation = 0;
                    break;

                case ExifInterface.ORIENTATION_UNDEFINED:
                    imageRotation = 0;
                    break;

                default:
                    // Any other orientation value, such as the mirrored or transposed ones, is
                    // handled as a plain 90 degree turn.
                    imageRotation = 90;

            }

            uri = rotateAndSaveImage(imageRotation, uri);

        } catch (Exception e) {
            Toast.makeText(HomeScreen.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
            uri = null;
        }

        return uri;
    }


    /**
     * Menu tiles found in onCreate. onClick tells them apart by reference, so they must be these
     * same view instances.
     */
    FrameLayout shareFrame,cameraFrame,galleryFrame,myWorkFrame,settingFrame,rateFrame,moreAppFrame;


    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that is reported as
        // offline.
        if (ni == null) {
            // There are no active networks.
            return false;
        } else
            return ni.isConnected();
    }


    private void showInterstitialAd() {
        // Creates a new interstitial on each call. It is shown from onAdLoaded, so it appears only
        // after a load completes, and a failed load shows nothing.
        final InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.interstitial_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public final void onAdLoaded() {
                interstitial.show();
            }
        });
    }

    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            // The lookup throws NameNotFoundException for a package that is not on the device, and
            // that exception is the "not installed" answer.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }



    /**
     * Static and set from onCreate, so it reflects the latest check made by any instance.
     */
    public static boolean isConnected;
    Random random = new Random();
    /**
     * Last random draw; the more-apps tile and onResume use it to decide whether to request an
     * interstitial.
     */
    int adChoice = 0;

    /**
     * Values for imageSource; 0 means no source has been chosen yet.
     */
    private static int modeCamera = 1;
    private static int modeGallery = 2;
/**
 * Set by onClick just before startImageIntent reads it.
 */
int imageSource = 0;

    /**
     * Opens the camera or the gallery picker according to imageSource; any other value starts
     * nothing. Request codes 99 and 98 must match the cases in onActivityResult.
     */
    private void startImageIntent() {

        // Cleared so that coming back from the camera or the picker does not pop the rate dialog
        // in onResume.
        AdFlags.showRateOnResume =0;

        if(imageSource == modeCamera)
        {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes its full-size photo straight into tempPhotoFile, which is why case
            // 99 reads that file instead of the result intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));

            startActivityForResult(intent, 99);

        }
        else {

            if (imageSource == modeGallery) {
                Intent cintent = new Intent(Intent.ACTION_PICK);
                cintent.setType("image/*");

                startActivityForResult(cintent, 98);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed picks are ignored. The crop screen's request code 7 falls through to
        // the default case, so its result is not handled here.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 99:
                    String fileSourcePath;
                    // For a camera shot the scratch file is both source and target, so
                    // rotateAndSaveImage rewrites it in place.
                    fileSourcePath = tempPhotoFile.getAbsolutePath();
                    fileSourcePath = loadImageWithRotation(fileSourcePath);
                    if (fileSourcePath != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        // This decode fills options with the image size for calculateInSampleSize;
                        // the second decode, made with the sample size, is the bitmap that is
                        // kept.
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);


                        int inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.screenWidth, ImageUtils.screenHeight-100);
                        options.inSampleSize = inSampleSize;
                        options.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        // Hands the bitmap to CropActivity through the static
                        // ImageUtils.cropBitmap field rather than through intent extras.
                        ImageUtils.cropBitmap = selectedBitmap;
                        Intent intent = new Intent(HomeScreen.this,CropActivity.class);
                        startActivityForResult(intent,7);
                    }
                    break;

                case 98:
                    // The picker returns a content URI. The string that ImageUtils.getRealPath
                    // returns for it is then used as a file path by ExifInterface and
                    // BitmapFactory.
                    Uri uri = data.getData();
                    String file;
                    file = ImageUtils.getRealPath(getApplicationContext(), uri);
                    file = loadImageWithRotation(file);
                    if (file != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        // The picked file itself is never rewritten here; the downsampled, turned
                        // copy in tempPhotoFile is what gets decoded.
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);


                        int inSampleSize = ImageUtils.calculateInSampleSize(options, ImageUtils.screenWidth, ImageUtils.screenHeight-100);
                        options.inSampleSize = inSampleSize;
                        options.inJustDecodeBounds = false;
                        selectedBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);

                        ImageUtils.cropBitmap = selectedBitmap;
                        startActivityForResult(new Intent(HomeScreen.this, CropActivity.class), 7);

                    }
                    break;

                default:
                    break;

            }

        }

    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setTitle("Exit...");
        alertDialogBuilder.setMessage("Do you want to Exit?");

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                finish();
                // Ending the process after finish also drops every static field, such as
                // tempPhotoFile, the ImageUtils sizes and the AdFlags values.
                android.os.Process.killProcess(android.os.Process.myPid());

            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //////////////////////////////////////////////////////////////////////////
    /////// OnClick listener for the home screen options
    ///////////////////////////////////////////////////////////////////////////

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Compares views by identity against the tiles stored in onCreate; a view that matches
        // none of them does nothing.
        if(v == shareFrame)
        {
            // Builds share text from the app name and a store link made from this package's id,
            // then lets the user pick the sending app.
            String message = "Hey,I'm using this "+getResources().getString(R.string.app_name)+" app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(intent, "Share via..."));
        }
        else
        if(v == cameraFrame)
        {
            imageSource = modeCamera;
            startImageIntent();
        }

        else
        if(v == galleryFrame)
        {
            imageSource = modeGallery;
            startImageIntent();
        }
        else
        if(v == myWorkFrame)
        {
            Intent intent = new Intent(HomeScreen.this, AllIMGGridActivity.class);
            startActivity(intent);
        }
        else
        if(v == rateFrame)
        {
            rateUs();
        }
        else
        if (v == moreAppFrame)
        {
            // nextInt(2) returns 0 or 1, so an interstitial is requested on about half of the
            // taps. The store page opens either way, before any ad has loaded.
            adChoice = random.nextInt(2);
            if (adChoice == 1) {
                showInterstitialAd();
            }
            Intent updateintent = new Intent(Intent.ACTION_VIEW);
            // Opens the store's developer page for the name held in the developerName string
            // resource.
            updateintent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName)));
            startActivity(updateintent);
        }
        else
        if (v == settingFrame)
        {
            Intent intent = new Intent(HomeScreen.this, Setting.class);
            startActivity(intent);
        }
    }

    private Dialog buildRateDialog()
    {
        // Cleared so that onResume does not build a second copy of the dialog.
        AdFlags.showRateOnResume = 0;
        Dialog ratedialog = null;

        try {
            ratedialog = new Dialog(HomeScreen.this);
            ratedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams wmlp = ratedialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
            ratedialog.getWindow().setAttributes(wmlp);
            ratedialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ratedialog.getWindow().setGravity(Gravity.CENTER);
            ratedialog.setCanceledOnTouchOutside(true);


                                // Inflation errors are only printed and are not rethrown.
                                try {
                                    ratedialog.setContentView(R.layout.popup_rate);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

            ratedialog.setCancelable(true);
            // Stretches the dialog to the full screen width, with its height wrapping the content.
            ratedialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

                                final RatingBar ratingBar = (RatingBar) ratedialog.findViewById(R.id.ratingBar);
                                // The rating bar's progress drawable has three layers: background
                                // at 0, secondary progress at 1 and progress at 2. Filled and
                                // partial stars are tinted blue, and empty stars get the
                                // notselected color.
                                LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
                                stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
                                stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
                                stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);

                                 final FlatButton button = (FlatButton) ratedialog.findViewById(R.id.button);

                                final Dialog rateDialog = ratedialog;
                                // Any change of rating, whatever its value or source, marks the
                                // app as rated and reveals the store button. Later launches then
                                // skip the launch-time dialog.
                                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                                    @Override
                                    public void onRatingChanged(RatingBar rBar, final float val, final boolean fromUser) {
                                        button.setVisibility(View.VISIBLE);

                                        prefsEditor.putBoolean("is_rated", true);
                                        // commit writes synchronously, so the flag survives even
                                        // if the exit dialog kills the process right away.
                                        prefsEditor.commit();
                                        button.setText("Show your love on Playstore");
                                    }
                                });


                                // The store button opens the rating page through rateUs and closes
                                // the dialog.
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        rateUs();
                                         rateDialog.dismiss();
                                    }
                                });
                                // The dialog is returned without being shown; each caller calls
                                // show().
                                return ratedialog;


    }

    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        // Width and height are in pixels for the current orientation.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Layout sizes below are scaled from a 720x1280 reference screen.

        LinearLayout viewframe = ((LinearLayout) findViewById(R.id.viewframe));
        RelativeLayout.LayoutParams rllp = (android.widget.RelativeLayout.LayoutParams) viewframe.getLayoutParams();
        // Scales 150 of a 1280 px reference height, so a 1920 px tall screen gets a 225 px top
        // margin.
        rllp.topMargin = (screenHeight * 150) / 1280;


       // Each tile gets this activity as its click listener, which sends taps into onClick.
       shareFrame = ((FrameLayout) findViewById(R.id.frmShareWithFriends));
        shareFrame.setOnClickListener(this);

       moreAppFrame = ((FrameLayout) findViewById(R.id.frmmoreapp));
        moreAppFrame.setOnClickListener(this);

       cameraFrame = ((FrameLayout) findViewById(R.id.frmOpenCamera));
        cameraFrame.setOnClickListener(this);

        galleryFrame = ((FrameLayout) findViewById(R.id.frmOpenGallery));
        galleryFrame.setOnClickListener(this);

         myWorkFrame = ((FrameLayout) findViewById(R.id.frmmywork));
        myWorkFrame.setOnClickListener(this);

        settingFrame = ((FrameLayout) findViewById(R.id.frmsetting));
        settingFrame.setOnClickListener(this);

         rateFrame = ((FrameLayout) findViewById(R.id.frmRateUs));
        rateFrame.setOnClickListener(this);

        int openCameraFrameWidth, openCameraFrameHeight;
        // Makes the tile 400/720 of the screen width at a 4:1 ratio; on a 1080 px screen that is
        // 600 by 150.
        openCameraFrameWidth = (screenWidth * 400) / 720;
        openCameraFrameHeight = (openCameraFrameWidth * 100) / 400;

        LinearLayout.LayoutParams lllp = (android.widget.LinearLayout.LayoutParams) cameraFrame
                .getLayoutParams();
        lllp.width = openCameraFrameWidth;
        lllp.height = openCameraFrameHeight;

        // Icon

        int ivCameraHeightWidth;
        // Makes the icon 60/720 of the width and square, so 90 px on a 1080 px screen, with a left
        // margin of half its size, 45 px.
        ivCameraHeightWidth = (screenWidth * 60) / 720;

        FrameLayout.LayoutParams flp = (android.widget.FrameLayout.LayoutParams) findViewById(R.id.ivCamera)
                .getLayoutParams();
        flp.height = ivCameraHeightWidth;
        flp.width = ivCameraHeightWidth;
        flp.leftMargin = (ivCameraHeightWidth * 30) / 60;

        // TextView

        int textOpenCameraSize;
        textOpenCameraSize = scaleByWidth(44);
        TextView textOpenCamera = (TextView) findViewById(R.id.tvCamera);
        textOpenCamera.setTextSize(TypedValue.COMPLEX_UNIT_PX, textOpenCameraSize);
        FrameLayout.LayoutParams flp2 = (android.widget.FrameLayout.LayoutParams) textOpenCamera
                .getLayoutParams();
        // Starts the label 120/720 of the width in, which is 180 px on a 1080 px screen, so it
        // clears the icon.
        flp2.leftMargin = (screenWidth * 120) / 720;

        //	 Open Gallery Frame

        int openGalleryFrameWidth, openGalleryFrameHeight;
        openGalleryFrameWidth = (screenWidth * 400) / 720;
        openGalleryFrameHeight = (openGalleryFrameWidth * 100) / 400;

        LinearLayout.LayoutParams lllpoption = (android.widget.LinearLayout.LayoutParams) galleryFrame
                .getLayoutParams();
        lllpoption.width = openGalleryFrameWidth;
        lllpoption.height = openGalleryFrameHeight;
        // Spaces tiles by 20/1280 of the height, which is 30 px on a 1920 px tall screen.
        lllpoption.topMargin = (screenHeight * 20) / 1280;

        // Icon

        int ivGalleryHeightWidth;
        ivGalleryHeightWidth = (screenWidth * 60) / 720;

        FrameLayout.LayoutParams flp_iv = (android.widget.FrameLayout.LayoutParams) findViewById(R.id.ivGallery)
                .getLayoutParams();
        flp_iv.height = ivGalleryHeightWidth;
        flp_iv.width = ivGalleryHeightWidth;
        flp_iv.leftMargin = (ivGalleryHeightWidth * 30) / 60;

        // TextView

        int textOpenGallerySize;
        textOpenGallerySize = scaleByWidth(44);
        TextView textOpenGallery = (TextView) findViewById(R.id.tvGallery);
        textOpenGallery.setTextSize(TypedValue.COMPLEX_UNIT_PX, textOpenGallerySize);
        FrameLayout.LayoutParams flp_text = (android.widget.FrameLayout.LayoutParams) textOpenGallery
                .getLayoutParams();
        flp_text.leftMargin = (screenWidth * 120) / 720;

        ///	 View Seperator

        int seperatorHeight, seperatorTopMargin, seperatorBottomMargin, seperatorleftMargin, separatorrightMargin;
        // Separator thickness is width times 4 over 1280, so 3 px after truncation on a 1080 px
        // screen. The top and bottom margins come from the height, and the side margins are
        // 100/720 of the width each.
        seperatorHeight = (screenWidth * 4) / 1280;
        seperatorTopMargin = (screenHeight * 40) / 1280;
        seperatorBottomMargin = (screenHeight * 20) / 1280;
        separatorrightMargin = (screenWidth * 100) / 720;
        seperatorleftMargin = (screenWidth * 100) / 720;

        LinearLayout.LayoutParams lllp_view = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.vSeperator)
                .getLayoutParams();
        lllp_view.height = seperatorHeight;
        lllp_view.bottomMargin = seperatorBottomMargin;
        lllp_view.topMargin = seperatorTopMargin;
        lllp_view.rightMargin = separatorrightMargin;
        lllp_view.leftMargin = seperatorleftMargin;

        //	 My Work Frame

        int openmygalleryFrameWidth, openmygalleryFrameHeight;
        // The my-work tile is 500/720 of the width at 5:1, so 750 by 150 on a 1080 px screen.
        openmygalleryFrameWidth = (screenWidth * 500) / 720;
        openmygalleryFrameHeight = (openmygalleryFrameWidth * 100) / 500;

        LinearLayout.LayoutParams lllp_my = (android.widget.LinearLayout.LayoutParams) myWorkFrame
                .getLayoutParams();
        lllp_my.width = openmygalleryFrameWidth;
        lllp_my.height = openmygalleryFrameHeight;

        // Icon

        int ivmygalleryHeightWidth;
        ivmygalleryHeightWidth = (screenWidth * 60) / 720;

        FrameLayout.LayoutParams flp_allmywork = (android.widget.FrameLayout.LayoutParams) findViewById(R.id.ivmywork)
                .getLayoutParams();
        flp_allmywork.height = ivmygalleryHeightWidth;
        flp_allmywork.width = ivmygalleryHeightWidth;
        flp_allmywork.leftMargin = (ivmygalleryHeightWidth * 30) / 60;

        // TextView

        int textGallerySize;
        textGallerySize = scaleByWidth(44);
        TextView textmygallery = (TextView) findViewById(R.id.tvmywork);
        textmygallery.setTextSize(TypedValue.COMPLEX_UNIT_PX, textGallerySize);
        FrameLayout.LayoutParams flp_word = (android.widget.FrameLayout.LayoutParams) textmygallery
                .getLayoutParams();
        flp_word.leftMargin = (screenWidth * 120) / 720;

        // Setting  Frmae,,

        int settingFrameWidth, settingFrameHeight;
        // The height uses the full 520/720 width, but the laid-out width is cut to 60 percent: 780
        // becomes 468 wide by 150 tall on a 1080 px screen.
        settingFrameWidth = (screenWidth * 520) / 720;
        settingFrameHeight = (settingFrameWidth * 100) / 520;

        LinearLayout.LayoutParams lllp_setting = (android.widget.LinearLayout.LayoutParams) settingFrame
                .getLayoutParams();
        lllp_setting.width = (int)(settingFrameWidth*0.6);
        lllp_setting.height = settingFrameHeight;
        lllp_setting.topMargin = (screenHeight * 20) / 1280;

        // Icon

        int ivsettingHeightWidth;
        ivsettingHeightWidth = (screenWidth * 60) / 720;

        FrameLayout.LayoutParams flp_setting = (android.widget.FrameLayout.LayoutParams) findViewById(R.id.ivsetting)
                .getLayoutParams();
        flp_setting.height = ivsettingHeightWidth;
        flp_setting.width = ivsettingHeightWidth;
        flp_setting.leftMargin = (ivsettingHeightWidth * 30) / 60;

        // TextView

        int textsettingSize;
        // Smaller label text: 35 scaled gives 37800 / 720, truncated to 52 px on a 1080 px screen.
        textsettingSize = scaleByWidth(35);
        TextView textsetting = (TextView) findViewById(R.id.tvsetting);
        textsetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsettingSize);
        FrameLayout.LayoutParams flp_settingtext = (android.widget.FrameLayout.LayoutParams) textsetting
                .getLayoutParams();
        flp_settingtext.leftMargin = (screenWidth * 120) / 720;

        //     Rate Us Frmae,,

        int rateFrameWidth, rateFrameHeight;
        // The rate tile uses the same 520/720 width, 60 percent cut and 5.2:1 height as the
        // settings tile.
        rateFrameWidth = (screenWidth * 520) / 720;
        rateFrameHeight = (rateFrameWidth * 100) / 520;

        LinearLayout.LayoutParams lllp_rate = (android.widget.LinearLayout.LayoutParams) rateFrame
                .getLayoutParams();
        lllp_rate.width = (int)(rateFrameWidth*0.6);
        lllp_rate.height = rateFrameHeight;
        lllp_rate.topMargin = (screenHeight * 20) / 1280;

        // Icon

        int ivrateHeightWidth;
        ivrateHeightWidth = (screenWidth * 60) / 720;

        FrameLayout.LayoutParams flp_rate = (android.widget.FrameLayout.LayoutParams) findViewById(R.id.ivRateUs)
                .getLayoutParams();
        flp_rate.height = ivrateHeightWidth;
        flp_rate.width = ivrateHeightWidth;
        flp_rate.leftMargin = (ivrateHeightWidth * 30) / 60;

        // TextView

        int textratemeSize;
        textratemeSize = scaleByWidth(35);
        TextView textrate = (TextView) findViewById(R.id.tvRateUs);
        textrate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textratemeSize);
        FrameLayout.LayoutParams flp_ratetext = (android.widget.FrameLayout.LayoutParams) textrate
                .getLayoutParams();
        flp_ratetext.leftMargin = (screenWidth * 120) / 720;

        //     Share with fiends Frmae,,

        int shareFrameWidth, shareFrameHeight;
        // The share tile is sized exactly like the settings and rate tiles.
        shareFrameWidth = (screenWidth * 520) / 720;
        shareFrameHeight = (shareFrameWidth * 100) / 520;

        LinearLayout.LayoutParams lllp_sharefrm = (android.widget.LinearLayout.LayoutParams) shareFrame
                .getLayoutParams();
        lllp_sharefrm.width = (int)(shareFrameWidth*0.6);
        lllp_sharefrm.height = shareFrameHeight;
        lllp_sharefrm.topMargin = (screenHeight * 20) / 1280;

        // Icon

        int ivsharefrHeightWidth;
        ivsharefrHeightWidth = (screenWidth * 60) / 720;

        FrameLayout.LayoutParams flp_sharefrm = (android.widget.FrameLayout.LayoutParams) findViewById(R.id.ivShare)
                .getLayoutParams();
        flp_sharefrm.height = ivsharefrHeightWidth;
        flp_sharefrm.width = ivsharefrHeightWidth;
        flp_sharefrm.leftMargin = (ivsharefrHeightWidth * 30) / 60;

        // TextView

        int textsharequeSize;
        textsharequeSize = scaleByWidth(35);
        TextView textshare = (TextView) findViewById(R.id.tvShare);
        textshare.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsharequeSize);
        FrameLayout.LayoutParams flp_sharetextques = (android.widget.FrameLayout.LayoutParams) textshare
                .getLayoutParams();
        flp_sharetextques.leftMargin = (screenWidth * 120) / 720;

        //   More  Frmae,,

        int moreFrameWidth, moreFrameHeight;
        // The more-apps tile matches the camera and gallery tiles: 400/720 of the width at 4:1.
        moreFrameWidth = (screenWidth * 400) / 720;
        moreFrameHeight = (moreFrameWidth * 100) / 400;

        LinearLayout.LayoutParams lllp_more = (android.widget.LinearLayout.LayoutParams) moreAppFrame
                .getLayoutParams();
        lllp_more.width = moreFrameWidth;
        lllp_more.height = moreFrameHeight;
        lllp_more.topMargin = (screenHeight * 20) / 1280;


        int ivmoreHeightWidth;
        ivmoreHeightWidth = (screenWidth * 60) / 720;

        FrameLayout.LayoutParams flp_more = (android.widget.FrameLayout.LayoutParams) findViewById(R.id.ivmoreapp)
                .getLayoutParams();
        flp_more.height = ivmoreHeightWidth;
        flp_more.width = ivmoreHeightWidth;
        flp_more.leftMargin = (ivmoreHeightWidth * 30) / 60;

        // TextView

        int textmorequeSize;
        textmorequeSize = scaleByWidth(35);
        TextView textmore = (TextView) findViewById(R.id.tvmoreapp);
        textmore.setTextSize(TypedValue.COMPLEX_UNIT_PX, textmorequeSize);
        FrameLayout.LayoutParams flp_moretextques = (android.widget.FrameLayout.LayoutParams) textmore
                .getLayoutParams();
        flp_moretextques.leftMargin = (screenWidth * 120) / 720;
        String mAppPackage="com.universaldream.musiceditor.mp3editor.songcutter";
        // The promotional frame for the other app is hidden when that package is already
        // installed.
        if (isPackageInstalled(mAppPackage)) {
            findViewById(R.id.myappadframe).setVisibility(View.GONE);
        }

        // Opens the other app's store listing through the market scheme. If no activity handles
        // that scheme, ActivityNotFoundException falls back to the web listing. The flags keep the
        // store screen out of history and open it as its own document task.
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String appPackage = "com.universaldream.musiceditor.mp3editor.songcutter";
                String url = "market://details?id=" + appPackage;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                }
            }
        });
        // Same behavior as button3: the market scheme first, then the web listing as fallback.
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String appPackage = "com.universaldream.musiceditor.mp3editor.songcutter";
                String url = "market://details?id=" + appPackage;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                }
            }
        });
        // Same behavior as button3: the market scheme first, then the web listing as fallback.
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String appPackage = "com.universaldream.musiceditor.mp3editor.songcutter";
                String url = "market://details?id=" + appPackage;
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                }
            }
        });


        // Copies the stored save location into AdFlags so the other screens can read it from one
        // place.
        AdFlags.storageLocation = Preferencemanager.getStorageLocation();

        // Reset so that onResume requests no interstitial until this flag becomes 1 again.
        AdFlags.showAdOnResume = 0;
        isConnected = isNetworkConnected();
        // Opens the private MyPreferences file; this has to happen before buildRateDialog, whose
        // listener writes here.
        prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();


        // The stored launch count is read, and increased only when a network is available.
        openCount = prefs.getLong("num_of_times_app_opened", 0);
        if (isConnected) {
            openCount = openCount + 1;
        }
        isRated = prefs.getBoolean("is_rated", false);
        // The count is written back on every launch, even when it did not change.
        prefsEditor.putLong("num_of_times_app_opened", openCount);
        prefsEditor.commit();
        // Checks the network again just before deciding on the dialog.
        isConnected = isNetworkConnected();

        // The rate dialog appears on the 2nd through 7th counted launch, only when online and
        // until the user has rated.
        if (isConnected) {
            // Example: the first online launch moves the count from 0 to 1 and shows nothing; the
            // second reaches 2 and shows the dialog; from the eighth online launch, at 8, it
            // stops.
            if (openCount >= 2 && openCount <=7 && !isRated) {
                buildRateDialog().show();
            }
        }




        // Stores the day of the month, 1 to 31, only when it differs from the saved day.
        int keyValueInt = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int presentday = Preferencemanager.getSavedDay();
        if(presentday != keyValueInt)
        {
            Preferencemanager.setSavedDay(keyValueInt);
        }
        Intent myIntent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and setRepeating with
        // an existing PendingIntent replaces the earlier alarm. Each onCreate therefore
        // reschedules the alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // The first trigger is 21:00:00 today, or tomorrow once that time has passed, then it
        // repeats daily.
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.before(Calendar.getInstance()))
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        // RTC_WAKEUP fires at wall-clock time and wakes the device, then repeats once every
        // INTERVAL_DAY.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent);



        // Requests an interstitial on every creation; it shows whenever the load finishes.
        showInterstitialAd();
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted.
        nm.cancelAll();

        if (Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()))
            tempPhotoFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + this.getPackageName(), "temp_photo.jpg");
        else
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");

        // The camera app and the FileOutputStream writes both need the parent folder to exist.
        if (!tempPhotoFile.getParentFile().exists())
            tempPhotoFile.getParentFile().mkdirs();




        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // These static sizes are the decode targets in rotateAndSaveImage and onActivityResult;
        // setting them here means they are ready before any pick can run.
        ImageUtils.screenHeight = metrics.heightPixels;
        ImageUtils.screenWidth = metrics.widthPixels;
        // ImageAction fits the picture into the screen.
        ImageUtils.maxHeight = metrics.heightPixels;
        ImageUtils.maxWidth = metrics.widthPixels;




    }
    /**
     * Banner handle; each lifecycle method passes calls on to it only when it is not null.
     */
    private AdView adView;
    @Override
    protected void onDestroy() {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }


    @Override
    protected void onResume() {
        if (adView != null)
        {
            adView.resume();
        }
        super.onResume();
        // Shows the rate dialog on resume only within the first 20 counted launches and only when
        // the shared flag is 1. The flag is cleared before building, so one resume shows it once.
        if (openCount <=20)
        {
            if (AdFlags.showRateOnResume == 1) {
                AdFlags.showRateOnResume = 0;
                buildRateDialog().show();

            }
        }
        if (AdFlags.showAdOnResume == 1) {
            // nextInt(3) returns 0, 1 or 2, so an interstitial is requested on about one resume in
            // three while the flag stays 1.
            adChoice = random.nextInt(3);
            if (adChoice == 1) {
                showInterstitialAd();
            }
        }
    }

    //rate us
    protected void rateUs()
    {
        // Opens this package's listing in the store app through the market scheme. If no activity
        // handles that, ActivityNotFoundException falls back to the web listing, and that second
        // start is not guarded.
        String pName = this.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pName)));
        }
    }

}
