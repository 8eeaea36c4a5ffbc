/*
 * Shows a list of checkbox rows, each tied by its position to one AppSettings flag, and flips that
 * flag when its row is tapped. onCreate loads the shared settings, makes the window full screen,
 * closes a live textVideoSubtitileActivity, deletes the VideoPopup folder on external storage and
 * then builds the list. The adapter reads the flags while binding each checkbox. After every tap a
 * new adapter is installed, so all rows are rebound from the updated settings.
 */
package com.quameto.VAO_setting;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import unnamed.AppSettings;

import video.art.official.videopopupplayer.R;

public class SettingActivity extends Activity {
	/**
	 * Row labels and their mode hints, matched by index to the row position.
	 */
	String itemTitles[];
	String itemModes[];
	ListView listView;
	StateInfoAdapter adapter=null;
	/**
	 * Static and assigned in onCreate before the list is built; both the adapter and the click
	 * handler read it.
	 */
	public static AppSettings settings;
	private Button doneButton;
	
	/**
	 * Binds each row's checkbox to the AppSettings flag for that row's position.
	 */
	class StateInfoAdapter extends BaseAdapter {
		private String titles[];

		class ViewHolder {
			CheckBox checkBox;
			TextView codeView;
			TextView modeView;

			private ViewHolder() {
			}
		}

		public StateInfoAdapter(Context context, int resourceId,
								String[] array) {
			this.titles = array;

		}

		/**
		 * The holder of the row being bound; each row keeps its own as the view's tag.
		 */
		ViewHolder holder=null;
		
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Labels are written only when a row view is first inflated. A reused view keeps its
			// text, and only its checkbox state is refreshed below.
			if(convertView ==null){
				try{
					LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = mInflater.inflate(R.layout.state_info, null);
					holder = new ViewHolder();

					holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
					holder.codeView = (TextView) convertView.findViewById(R.id.code);
					holder.codeView.setText(itemTitles[position]);
					holder.modeView = (TextView) convertView.findViewById(R.id.mode);
					holder.modeView.setText(itemModes[position]);
					convertView.setTag(holder);

				} catch (ArrayIndexOutOfBoundsException aioobe) {
				}
				catch (Exception e) {}
			} else {
				// A reused row carries the holder stored in its tag at inflation.
				holder = (ViewHolder) convertView.getTag();
			}

		
			holder.checkBox.setTag(position);
			
			// The checked state is set on every bind, since a reused view may still show the
			// previous row's state.
			if(position==0){
				if(settings.isMultiplePopupsEnabled()){
					holder.checkBox.setChecked(true);
				}else{
					holder.checkBox.setChecked(false);
				}
			}else if(position==1){
				if(settings.isBackgroundAudioEnabled()){
					holder.checkBox.setChecked(true);
				}else{
					holder.checkBox.setChecked(false);
				}
			}
			else if(position==2)
			{
				if(settings.isNotificationPlayerEnabled()){
					holder.checkBox.setChecked(true);
				}else{
					holder.checkBox.setChecked(false);
				}

			}
			else if(position==3)
			{
				if(settings.isFirstExclusiveModeEnabled()){
					holder.checkBox.setChecked(true);
				}else{
					holder.checkBox.setChecked(false);
				}

			}
			else if(position==4)
			{
				if(settings.isSecondExclusiveModeEnabled()){
					holder.checkBox.setChecked(true);
				}else{
					holder.checkBox.setChecked(false);
				}

			}
			return convertView;
		}

		@Override
		public int getCount() {
			// Only the first three positions are shown, matching the three labels set in onCreate.
			return 3;
			 
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id. getItem returns null, so callers must work from
			// positions.
			return position;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		settings=AppSettings.getInstance(this);
		setContentView(R.layout.settings);
		// Both sets of labels have three entries to match
		// getCount().
		if (Build.VERSION.SDK_INT < 14) {
			itemTitles = new String[] {"Enable Multiple Video Popups ", "Enable Audio in BackGround ", "Enable Audio Only Player in Notification "};
			itemModes = new String[] {"(For Video Popup Mode only)", "(For Full Screen Mode only)", "(For Video Popup Mode only)"
			};
		} else {
			itemTitles = new String[] {"Enable Multiple Video Popups ", "Enable Audio in BackGround ", "Enable Audio Only Player in Notification "};
			itemModes = new String[] {"(For Video Popup Mode only)", "(For Full Screen Mode only)", "(For Video Popup Mode only)"
			};
		}
		// Closes the subtitle screen if one is still open and clears its static reference.
		if(textVideoSubtitileActivity.instance!=null){
			textVideoSubtitileActivity.instance.finish();
			textVideoSubtitileActivity.instance=null;
		}
		doneButton=(Button)findViewById(R.id.btn);
		doneButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Removes the VideoPopup folder under external storage, with all its contents, each time
		// this screen is created.
		File file=new File(Environment.getExternalStorageDirectory()+"/VideoPopup");
	    if (file.exists()) {
	        deleteRecursive(file);
	    }
		setupListView();
	}
    /**
     * Deletes depth first, children before their parent, because File.delete fails on a non-empty
     * directory. listFiles returns null when a directory cannot be read, and in that case only the
     * entry itself is deleted.
     */
    void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null)
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);
        fileOrDirectory.delete();
    }
    
	private void setupListView() {
		
		for(String item:itemTitles){
			Log.i("jj", "displayListView: "+item);
		}
		adapter = new StateInfoAdapter(this, R.layout.state_info,itemTitles);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setDivider(null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView,
					final int position, long id) {
				
				//item clicked
				if(position==0){
					if(settings.isMultiplePopupsEnabled()){
						settings.setMultiplePopupsEnabled(false);
					}else{
						settings.setMultiplePopupsEnabled(true);
					}						
				}else if(position==1){
					if(settings.isBackgroundAudioEnabled()){
						settings.setBackgroundAudioEnabled(false);
					}else{
						settings.setBackgroundAudioEnabled(true);
					}						
				}
				else if(position==2)
				{
					if(settings.isNotificationPlayerEnabled()){
						settings.setNotificationPlayerEnabled(false);
					}else{
						settings.setNotificationPlayerEnabled(true);
					}						
				}
				else if(position==3)
				{
					if(settings.isFirstExclusiveModeEnabled()){
						settings.setFirstExclusiveModeEnabled(false);
					}else{
						// Enabling either exclusive mode clears the other; disabling one leaves
						// the other unchanged.
						settings.setFirstExclusiveModeEnabled(true);
						if(settings.isSecondExclusiveModeEnabled()){
							settings.setSecondExclusiveModeEnabled(false);
						}
					}						
				}
				else if(position==4)
				{
					if(settings.isSecondExclusiveModeEnabled()){
						settings.setSecondExclusiveModeEnabled(false);
					}else{
						settings.setSecondExclusiveModeEnabled(true);
						if(settings.isFirstExclusiveModeEnabled()){
							settings.setFirstExclusiveModeEnabled(false);
						}
					}						
				}
				// A fresh adapter makes every visible row rebind, so the checkboxes show the
				// values just saved.
				adapter = new StateInfoAdapter(SettingActivity.this, R.layout.state_info,itemTitles);
				listView.setAdapter(adapter);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	

}
