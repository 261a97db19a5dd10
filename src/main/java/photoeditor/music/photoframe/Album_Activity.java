/*
 * Lists each entry in the app's saved-pictures folder as a grid of images and opens the tapped one
 * in ComplatedActivity. onCreate attaches ImageGridAdapter to the grid and starts ImageLoadTask.
 * The task clears the shared list, walks the folder in the background and passes each absolute
 * path back through progress updates, so the list is only changed on the UI thread. imagePaths and
 * currentInstance are static so ComplatedActivity can page through the same list and close this
 * screen after a delete.
 */
package photoeditor.music.photoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

public class Album_Activity extends Activity {

	ImageGridAdapter adapter;
	ImageLoadTask loadTask;
	volatile boolean running = true;
	/**
	 * Set in onCreate; ComplatedActivity finishes this instance after deleting a file, then starts
	 * a new one.
	 */
	public static Activity currentInstance;
	/**
	 * Grid positions index this list directly, and ComplatedActivity's pager uses the same
	 * indexes.
	 */
	public static ArrayList<String> imagePaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.album_activity);

		Album_Activity.currentInstance=Album_Activity.this;
		GridView gridView = (GridView) findViewById(R.id.gridview);
		adapter = new ImageGridAdapter(this);
		gridView.setAdapter(adapter);
		// A new task runs on every onCreate, so each new instance rebuilds the list from disk.
		loadTask = new ImageLoadTask(adapter);
		loadTask.execute();
		gridView.setOnItemClickListener(itemClickListener);

		// When the saved-pictures folder does not exist, the noimg placeholder replaces the grid.
		if (!MainScreen.appFile.isDirectory()) {
			ImageView noimg = (ImageView) findViewById(R.id.noimg);
			noimg.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		}


	}


	public void onBackPressed() {
		super.onBackPressed();

	}

	public class ImageGridAdapter extends BaseAdapter {
		private final LayoutInflater inflater;

		public ImageGridAdapter(Context c) {
			inflater = LayoutInflater.from(c);
			
		}
        
		public String getPath(int position) {
			return imagePaths.get(position);
		}

		void clearPaths() {
			imagePaths.clear();
		}

		void addPath(String file) {
			imagePaths.add(file);
		}

		public int getCount() {
			return imagePaths.size();
		}

		public Object getItem(int position) {
			return getPath(position);
		}

		public long getItemId(int position) {
			return position;

		}

		public View getView(int position, View view, ViewGroup group) {
			if (view == null) {
				view = inflater.inflate(R.layout.grid_viewfiles, group, false);
				// Storing the ImageView as a tag lets recycled cells skip the findViewById lookup.
				view.setTag(R.id.myImage, view.findViewById(R.id.myImage));
			}
			
		    ImageView image = (ImageView) view.getTag(R.id.myImage);
		    image.setImageURI(Uri.fromFile(new File(getPath(position))));
			return view;
		}
	}

	public class ImageLoadTask extends AsyncTask<Void, String, Void> {
		ImageGridAdapter adapter;
		File directory;

		public ImageLoadTask(ImageGridAdapter adapter) {
			this.adapter = adapter;
		}

		protected void onPreExecute() {
			directory = MainScreen.appFile;
			adapter.clearPaths();
			super.onPreExecute();
		}

		protected Void doInBackground(Void... args) {
			File[] files = directory.listFiles();
			if (files != null) {
				for (int i = 0, l = files.length - 1; i <= l; i++) {
					do {
						// Each path is delivered to onProgressUpdate on the UI thread, where it is
						// appended to imagePaths.
						publishProgress(files[i].getAbsolutePath());
					} while (isCancelled());
				}
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// The grid is told about the new paths only here, so it shows nothing until the whole
			// folder has been listed.
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		protected void onProgressUpdate(String... progress) {
			adapter.addPath(progress[0]);
			super.onProgressUpdate(progress);
		}
		
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent albumview = new Intent(Album_Activity.this,
					ComplatedActivity.class);
			// The position selects the starting page in ComplatedActivity, which reads the same
			// static list.
			albumview.putExtra("IMG_PATH", imagePaths.get(position));
			albumview.putExtra("pos", position);
			startActivity(albumview);

		}
	};

 

}
