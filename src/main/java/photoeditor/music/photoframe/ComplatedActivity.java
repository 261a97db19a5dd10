/*
 * Shows the album images full-screen in a ViewPager, starting at the tapped position, with buttons
 * that set the current image as wallpaper, share it or delete it. Each action looks up its file in
 * Album_Activity.imagePaths at pagePosition. The page-change listener updates pagePosition on
 * every scroll callback, so the actions follow the page last scrolled to. Deleting removes the
 * file, finishes the album screen through its static currentInstance and starts a new album
 * screen, so the list is read from disk again.
 */
package photoeditor.music.photoframe;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ComplatedActivity extends Activity  {

	ViewPager pager;
	String currentPath;
	Button setWallpaperButton, shareButton, deleteButton;
	WallpaperManager wallpaperManager;
	LinearLayout bannerAd;
	int screenHeight, screenWidth;
	volatile boolean active = true;
	Bundle extras;
	private int currentPosition = 0, pagePosition = 0;

	/**
	 * Decodes in two passes: the first reads only the image bounds, and the second decodes pixels
	 * at a power-of-two sample size. Any IOException, including a missing file, returns null.
	 */
	public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {

		Bitmap bitmap = null;
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The bounds pass consumes this stream, so the pixel pass opens a fresh one.
			try (FileInputStream bounds = new FileInputStream(pathName)) {
				BitmapFactory.decodeStream(bounds, null, options);
			}
			int inSampleSize = 1;

			// Doubles the sample size while halving it again would still cover both requested
			// sides. Example: a 4000x3000 file with a 1000x700 request gives 1, then 2, then 4,
			// and stops because 4000/4/2=500 is below 1000. The decoded bitmap is 1000x750.
			while ((options.outWidth / inSampleSize / 2) >= reqWidth && (options.outHeight / inSampleSize / 2) >= reqHeight) {
				inSampleSize *= 2;
			}

			BitmapFactory.Options inputOptions = new BitmapFactory.Options();
			inputOptions.inSampleSize = inSampleSize; 
			try (FileInputStream pixels = new FileInputStream(pathName)) {
				bitmap = BitmapFactory.decodeStream(pixels, null, inputOptions);
			}
		} catch (IOException e) { 
		}
		return bitmap;
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns true only when there is an active network that reports both available and
		// connected.
		return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
	}

  @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.comletedactivity);
	bannerAd = (LinearLayout) findViewById(R.id.bannerad);
	if (isNetworkAvailable()) { 
	      
	} 

	
	extras = getIntent().getExtras();
	currentPosition = extras.getInt("pos");
	pager = (ViewPager) findViewById(R.id.pager);
	// The adapter gets the shared static list, so pager positions match album grid positions.
	ImagePagerAdapter adapter = new ImagePagerAdapter(ComplatedActivity.this,Album_Activity.imagePaths);
	pager.setAdapter(adapter);
	pager.setCurrentItem(currentPosition);

	// The screen size in pixels is the target size for decoding the wallpaper bitmap.
	DisplayMetrics metrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	screenHeight = metrics.heightPixels;
	screenWidth = metrics.widthPixels;

	setWallpaperButton = (Button) findViewById(R.id.done_setwallpaper);
	shareButton = (Button) findViewById(R.id.done_share);
	deleteButton = (Button) findViewById(R.id.done_delete);

	pager.setOnTouchListener(new View.OnTouchListener() {

		public boolean onTouch(View view, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP) {

				}
			return false;
		}
	});

	pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

		private boolean settled = true;
		private boolean pendingSwitch = false;
		ArrayList<Integer> offsets = new ArrayList<Integer>();

		public void onPageSelected(int position) {

		}

		public void onPageScrolled(
				int position,
				float positionOffset,
				int positionOffsetPixels) {

			// Keeps the pixel offset from every scroll callback since the last reset. Entry 2 is
			// compared with the newest entry to tell the scroll direction. With fewer than three
			// entries, get(2) throws and the catch below ignores it.
			offsets.add(positionOffsetPixels);
			// During a scroll, ViewPager reports the left-hand visible page here; all three
			// buttons read this value.
			pagePosition = position;

			try {

				if (pendingSwitch) {
					if (offsets.get(2) < offsets.get(offsets.size() - 1)) {
						currentPosition = pager.getCurrentItem();
						pager.setCurrentItem(currentPosition++);
					} else if (offsets.get(2) > offsets.get(offsets.size() - 1)) {
						currentPosition = pager.getCurrentItem();
						pager.setCurrentItem(currentPosition--);
					}

					pendingSwitch = false;

					// Clears the history so the next gesture starts with an empty offset list.
					offsets = new ArrayList<Integer>();

				}
			} catch (Exception e) {

			}

		}

		public void onPageScrollStateChanged(int state) {

			// Trace from the initial state: DRAGGING sets settled false, the following SETTLING
			// sets it true and arms pendingSwitch, and IDLE sets it false again. A switch is
			// therefore armed only once per drag-then-settle sequence.
			if (!settled && state == ViewPager.SCROLL_STATE_SETTLING) {
				settled = true;
				pendingSwitch = true;
			} else {
				settled = false;
			}
		}
	});

	wallpaperManager = WallpaperManager.getInstance(ComplatedActivity.this);
	setWallpaperButton.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(ComplatedActivity.this);
			alertDialog.setMessage("Are you sure,You set this image as wallpaper?");
			alertDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					try {

						currentPath = Album_Activity.imagePaths.get(pagePosition);
						// Decoding at screen size keeps the wallpaper bitmap close to display
						// resolution instead of the file's full size. An IOException from
						// setBitmap shows the error toast.
						Bitmap mybitmap = decodeSampledBitmap(currentPath,screenWidth, screenHeight);
						wallpaperManager.setBitmap(mybitmap);
						wallpaperManager.suggestDesiredDimensions(screenWidth,screenHeight);

						Toast.makeText(getApplicationContext(),"Wallpaper set successfully", Toast.LENGTH_SHORT).show();

					} catch (IOException e) {

						Toast.makeText(getApplicationContext(),"Sorry! An error occurred.", Toast.LENGTH_SHORT).show();

					}

				}
			});

			alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			AlertDialog dialog = alertDialog.create();
			dialog.show();

		}
	});

	shareButton.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpg");

			String shareApp = getResources().getString(R.string.app_name);
			share.putExtra(Intent.EXTRA_SUBJECT, shareApp);
			String sAux = "Hey!\nTry this awesome app '"+ shareApp+ "' at\nhttps://play.google.com/store/apps/details?id="
					+ getPackageName()
					+ "\n" + "This photo Frame has been shared with you..\n";

			share.putExtra(Intent.EXTRA_TEXT, sAux);
			currentPath = Album_Activity.imagePaths.get(pagePosition);
			// Shares the file of the page at pagePosition as a file URI, together with the subject
			// and text set above.
			share.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(currentPath)));
			startActivity(Intent.createChooser(share, "Share Via"));
		}
	});

	deleteButton.setOnClickListener(new View.OnClickListener() {

		public void onClick(View view) {

			AlertDialog.Builder alertdialog = new AlertDialog.Builder(ComplatedActivity.this);
			alertdialog.setTitle("Confirm Exit...");
			alertdialog.setMessage("Are you sure, you want to delete?");
			// The positive button is labelled NO and only dismisses the dialog; the negative
			// button, labelled YES, performs the delete.
			alertdialog.setPositiveButton("NO",new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			alertdialog.setNegativeButton("YES", new DialogInterface.OnClickListener() {
 
				public void onClick(DialogInterface dialog, int which) {

					currentPath = Album_Activity.imagePaths.get(pagePosition);
					File f = new File(currentPath);
					f.delete();
					
					dialog.dismiss();
					// Finishes the old album screen and starts a new one, whose onCreate reloads
					// imagePaths without the deleted file; this viewer then closes.
					Album_Activity.currentInstance.finish();
					Intent refresh = new Intent(ComplatedActivity.this,Album_Activity.class);
					startActivity(refresh);
					finish();
				}
			});

			// Non-cancelable, so the back key and taps outside the dialog do not close it; one of
			// the two buttons must be chosen.
			alertdialog.setCancelable(false);
			alertdialog.show();
		}
	});
  }

  }
