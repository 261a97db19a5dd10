/*
 * Home screen with three entry points: camera, gallery pick and the album of saved files. The
 * camera first inserts an empty MediaStore row, passes its Uri as the capture output under request
 * 1, then reads that row's file path; a gallery pick under request 2 reads the path of the
 * returned Uri. Each path is sent to ShowFrame_Activity as "pic", with "index" 0 for camera and 1
 * for gallery, and only the gallery path then may load an interstitial. mImageUri is written to
 * the saved state so a camera result still resolves if this activity is recreated while the camera
 * runs.
 */
package photoeditor.music.photoframe;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

public class MainScreen extends Activity {

    ImageView cameraButton, galleryButton, viewFilesButton;
    private InterstitialAd interstitialAd;
    AdRequest adRequest;
    /**
     * Read by the interstitial listener before it calls show(). It starts true, and this class never
     * clears it.
     */
    volatile boolean shouldShowInterstitial = true;
    /**
     * Set at the end of every onCreate from a path string resource; static, so other screens can
     * read it once MainScreen has been created.
     */
    public static File appFile;

    /**
     * Builds a new InterstitialAd on each call. It is shown as soon as it loads while
     * shouldShowInterstitial is true, and each failed load starts another load with the same
     * request, with no limit on attempts.
     */
    private void setUpInterstitialAd()
    {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_id));
        adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialAd.loadAd(adRequest);
            }
            @Override
            public void onAdLoaded() {
                if (shouldShowInterstitial)

                    interstitialAd.show();
            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }
        });
        interstitialAd.loadAd(adRequest);
    }
    /**
     * Must run after setContentView, because findViewById returns null for R.id.adView before the
     * layout exists.
     */
    public void loadBannerAd(){
        //Banner Ad
        // Look up the AdView as a resource and load a request.
        NativeExpressAdView adView = (NativeExpressAdView) this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }


    /**
     * True only when an active network exists and it reports both available and connected;
     * getActiveNetworkInfo is asked again for each check.
     */
    public boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected());
    }

    private Uri mImageUri;
    private Uri pickedImageUri;
    File photoFile;

    /**
     * Results other than RESULT_OK, such as a cancelled camera or picker, are ignored for both
     * request codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            // mImageUri is the row inserted before the capture started, and the camera wrote the
            // photo into it, so its DATA column gives the file path.
            if(requestCode == 1) {
                String[] projection = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.ImageColumns.DATA};
                Cursor cursor = getContentResolver().query(mImageUri, projection, null, null, null);
                cursor.moveToFirst();
                final int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                String imageFilePath = cursor.getString(dataColumn);
                cursor.close();

                Intent i = new Intent(getApplicationContext(),ShowFrame_Activity.class);
                i.putExtra("pic", imageFilePath);
                i.putExtra("index",0);
                startActivity(i);
            }
            //pick
            if(requestCode == 2) {
                // The picked item's content Uri; its DATA column is read for a file path below.
                pickedImageUri = data.getData();
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(pickedImageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();
                // getColumnIndex returns -1 when the provider has no DATA column, and that case
                // becomes a null path.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imageFilePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                cursor.close();
                // A provider that gives no file path leaves the editor nothing to load.
                if (imageFilePath == null) return;

                Intent i = new Intent(getApplicationContext(),ShowFrame_Activity.class);
                i.putExtra("pic", imageFilePath);
                i.putExtra("index",1);
                startActivity(i);

                //Load interstitial ad, if connection is available
                if(isNetworkAvailable())
                    setUpInterstitialAd();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; the new one reads the row back from here.
        outState.putParcelable("mImageUri", mImageUri);
    }

    @Override
    public void onBackPressed()
    {
        // Ends this activity directly; SplashActivity has already finished, so back leaves the
        // app.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreen);
        // Restores the camera row Uri so request 1 can still be resolved after recreation.
        if (savedInstanceState != null) mImageUri = savedInstanceState.getParcelable("mImageUri");
        cameraButton = (ImageView)findViewById(R.id.camera);
        galleryButton = (ImageView)findViewById(R.id.gallery);
        viewFilesButton = (ImageView)findViewById(R.id.viewfiles);

        loadBannerAd();

        // The shared NativeAdManager gets the application context rather than this activity, then
        // the placement id from resources.
        NativeAdManager.getInstance().init(getApplicationContext());
        NativeAdManager.getInstance().setPlacementId(getString(R.string.native_placement_id));

        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasReadPermission = ContextCompat.checkSelfPermission(MainScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // The picked file is read, so the gallery asks while read storage is denied.
                    if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                        // All three buttons use request code 123. The tap ends after asking, so
                        // the picker opens only on a later tap once read storage is granted.
                        MainScreen.this.requestPermissions(new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 123 );
                        return;
                    }

                }
                try {
                    //use standard intent to pick an image
                    Intent pickIntent = new Intent(
                            Intent.ACTION_PICK);
                    //we will handle the returned data in onActivityResult
                    pickIntent.setType("image/*");

                    startActivityForResult(pickIntent, 2);
                }
                catch (Exception e) {
                }
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasCameraPermission = ContextCompat.checkSelfPermission(MainScreen.this, Manifest.permission.CAMERA);
                    int hasWritePermission = ContextCompat.checkSelfPermission(MainScreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int hasReadPermission = ContextCompat.checkSelfPermission(MainScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // The camera path needs all three permissions: it inserts a MediaStore row,
                    // the camera writes into it, and the path is read back afterwards.
                    if (hasCameraPermission != PackageManager.PERMISSION_GRANTED || hasWritePermission != PackageManager.PERMISSION_GRANTED || hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                        MainScreen.this.requestPermissions(new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 123 );
                        return;
                    }

                }
                try {
                    // The empty row inserted here is where the camera saves the photo;
                    // onActivityResult reads its path back through mImageUri.
                    mImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    Intent captureIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);

                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);

                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        Uri photoUri = Uri.fromFile(photoFile);
                    } else {
                        Uri photoUri = InternalStorageProvider.CONTENT_URI;
                    }
                    //we will handle the returned data in onActivityResult
                    startActivityForResult(captureIntent, 1);

                }
                catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });


        viewFilesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasReadPermission = ContextCompat.checkSelfPermission(MainScreen.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // The album only reads the saved folder, so this button asks while read storage
                    // is denied, for read storage and camera together.
                    if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                        MainScreen.this.requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        }, 123 );
                        return;
                    }

                }
                // Opened only once read storage is granted on API 23 and up.
                Intent next=new Intent(getApplicationContext(),Album_Activity.class) ;
                startActivity(next);
            }
        });


        // photoFile uses the same file name in both cases: at the external storage root when it is
        // mounted, otherwise in the app's private files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            photoFile = new File(Environment.getExternalStorageDirectory(), "Aquarium photo.jpg"  );
        } else {
            photoFile = new File(this.getFilesDir(), "Aquarium photo.jpg" );
        }
        appFile = new File(getResources().getString(R.string.app_file_path));

    }
}
