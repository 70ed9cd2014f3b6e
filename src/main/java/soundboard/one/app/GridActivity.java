/*
 * Shows one tab's clips as a grid of buttons, plays a clip on tap and, from a long-press menu,
 * installs a clip as ringtone, notification or alarm sound. The launching intent's tab index picks
 * the Soundboard that ClipAdapter turns into buttons, whose handlers call back into play or,
 * through the context menu, setRingtone. One MediaPlayer field is shared by play and onPause. A
 * banner ad is added at creation.
 */
package soundboard.one.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ralrenor.ro9ya.char3ya.sawtya.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GridActivity extends Activity {

	private LinearLayout adsLayout;
	
	private GridView m_grid;

	/**
	 * Starts as an unprepared player; play releases whatever instance is held and swaps in a new
	 * one, so one clip sounds at a time.
	 */
	private MediaPlayer m_player;
	
	/**
	 * Button last long-pressed; its tag is the Clip the chosen item acts on.
	 */
	private Button m_contextMenuCaller;

	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid);
		adsLayout = findViewById(R.id.adsLayout);

		m_player = new MediaPlayer();
		// The intent must carry extras, as Sbtabs supplies; a missing key reads as 0, the one
		// index with clips.
		int tabindex = getIntent().getExtras().getInt("tabindex");
		this.m_grid = findViewById(R.id.grid);
		
		this.m_grid.setAdapter(new ClipAdapter(this, new Soundboard(tabindex)));
		
		showAdmobBanner();
	}

	/**
	 * Stops, but does not release, the player; the next play call releases it.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (m_player != null && m_player.isPlaying()) {
			m_player.stop();
		}
	}

	public void play(int resourceId) {
		if (m_player != null) {
			if (m_player.isPlaying()) {
				m_player.stop();
			}
			m_player.release();
		}
		// MediaPlayer.create returns null when the resource cannot be prepared, so start, and
		// every use of m_player, is guarded.
		m_player = MediaPlayer.create(this, resourceId);
		if (m_player != null) {
			m_player.start();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
		ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		// Exact class match, so only plain Buttons, as ClipAdapter creates, get the menu.
		if(v.getClass() == Button.class) {

			m_contextMenuCaller = (Button) v;
			
			MenuInflater inflater = getMenuInflater();
			menu.setHeaderTitle("Select Function");
			inflater.inflate(R.menu.popup,menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		
		switch (item.getItemId()) {
			case R.id.menu_ringtone:
				// Relies on the Clip tag set by ClipAdapter; setRingtone reports its own failures
				// by dialog.
				setRingtone((Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_RINGTONE);
				break;
			case R.id.menu_notification: 
				setRingtone((Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_NOTIFICATION);
				break;
			case R.id.menu_alarm:
				setRingtone((Clip)m_contextMenuCaller.getTag(), RingtoneManager.TYPE_ALARM);
				break;
			default:
				result = super.onContextItemSelected(item);
		}
		
		return result;
	}

	private void showMessage(String message) {
		new AlertDialog.Builder(this)
		  .setMessage(message)
		  .show();
	}
	
	/**
	 * Copies the clip's raw audio to an mp3 named after its title under the external ringtones
	 * folder, then replaces that file's MediaStore row and makes the new row the default sound of
	 * the given type. Returns false after a dialog if the copy or the MediaStore update throws.
	 */
	private boolean setRingtone(Clip clip, int ringtoneType) {
		
		File file;
		try {
			InputStream is = getBaseContext().getResources().openRawResource(clip.getResourceId());
			file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/media/audio/ringtones/", 
										String.format("%s.mp3", clip.getTitle()));
			
			File d = file.getParentFile();
			Log.w("dir", d.getAbsolutePath());
			
			if (!d.exists()) {
				d.mkdirs();
			}
			OutputStream os = new FileOutputStream(file);
			try {
				// Copies in 1 KB chunks until read returns -1; the finally block closes both
				// streams even if a write throws.
				byte[] buffer = new byte[1024];
		
				int read = is.read(buffer);
				while (read != -1) {
				    os.write(buffer, 0, read);
				    read = is.read(buffer);
				}
			} finally {
				is.close();
				os.close();
			}
			
		} catch (Exception e) {
			Log.w("error", e.getMessage());
			showMessage("Could not write to the memory card!");
			return false;
		}
		
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

		String[] projection = new String[]{
		                MediaStore.Audio.AudioColumns.DATA,
		                MediaStore.Audio.AudioColumns.IS_RINGTONE,
		                MediaStore.Audio.AudioColumns.IS_ALARM,
		                MediaStore.Audio.AudioColumns.IS_MUSIC,
		                MediaStore.Audio.AudioColumns.IS_NOTIFICATION
		};
		// Reads any existing row for this exact path so flags it already has survive the delete
		// and reinsert below; with several rows, the last one's values win.
		Cursor c = getContentResolver().query(uri, projection, MediaStore.Audio.AudioColumns.DATA +" = ?", new String[]{file.getAbsolutePath()}, null);
		boolean currentRingtone = false;
		boolean currentAlarm    = false;
		boolean currentNoti     = false;
		boolean currentMusic    = false;
		String strRingtone = null;
		String strAlarm = null;
		String strNotifi = null;
		String strMusic = null;
		while(c.moveToNext()){
			strRingtone = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.IS_RINGTONE));
			strAlarm = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.IS_ALARM));
			strNotifi = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.IS_NOTIFICATION));
			strMusic = c.getString(c.getColumnIndex(MediaStore.Audio.AudioColumns.IS_MUSIC));
		}
		c.close();

		// Without a prior row every string is null and every flag stays false. Example: a row with
		// IS_ALARM "1" set as notification ends with both alarm and notification true.
		if(strRingtone != null && strRingtone.equals("1")) currentRingtone = true;
		if(strAlarm != null && strAlarm.equals("1")) currentAlarm = true;
		if(strNotifi != null && strNotifi.equals("1")) currentNoti = true;
		if(strMusic != null && strMusic.equals("1")) currentMusic = true;
		switch (ringtoneType){
		    case RingtoneManager.TYPE_RINGTONE:
			    currentRingtone = true;
			    break;
		    case RingtoneManager.TYPE_NOTIFICATION:
			    currentNoti = true;
			    break;
		    case RingtoneManager.TYPE_ALARM:
		        currentAlarm = true;
		        break;

		}
		try {
			
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
			values.put(MediaStore.MediaColumns.TITLE, clip.getTitle());
			values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3"); 
			values.put(MediaStore.Audio.Media.ARTIST, "SoundBoard");
			values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, currentRingtone);
			values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, currentNoti);
			values.put(MediaStore.Audio.AudioColumns.IS_ALARM, currentAlarm);
			values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, currentMusic);
			
			// delete the old
			getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + " = ?", new String[]{file.getAbsolutePath()});
			// Inserting after deleting gives the file a new content URI, which is the one handed
			// to RingtoneManager.
			Uri newUri = getContentResolver().insert(uri, values);
	        RingtoneManager.setActualDefaultRingtoneUri(this, ringtoneType, newUri);
		} catch (Exception e) {
			Log.w("error", e.getMessage());
			showMessage("Unable to set audio");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Builds a smart-banner ad view, starts its load and appends it to the layout found in
	 * onCreate, so it must run after adsLayout is set.
	 */
	private void showAdmobBanner(){
		AdView adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.admob_banner_ad_unit_id));
		adView.setAdSize(AdSize.SMART_BANNER);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adsLayout.addView(adView);
	}
}
