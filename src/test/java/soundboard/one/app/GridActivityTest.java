/*
 * Exercises GridActivity as it runs inside the first tab of Sbtabs, checking its layout, clip
 * playback and the long-press menu that copies a clip to external storage and marks it in the
 * media store. JUnit makes a new instance for each test method, so every field is rebuilt and each
 * test starts with a freshly set-up activity and an unchanged Soundboard(0), which serves as the
 * expected clip list. Tests that need media store rows register MediaStoreProvider before
 * long-pressing. The helpers choose, saved and row drive the menu, locate the copied file and
 * fetch its single row.
 */
package soundboard.one.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.google.android.gms.ads.AdView;
import com.ralrenor.ro9ya.char3ya.sawtya.R;

import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {

	private final ActivityController<Sbtabs> controller = Robolectric.buildActivity(Sbtabs.class).setup();
	/**
	 * The grid lives in the tab's child activity, reached through the LocalActivityManager rather
	 * than Sbtabs itself, and the cast assumes the current tab hosts a GridActivity.
	 */
	private final GridActivity activity = (GridActivity) controller.get().getLocalActivityManager().getCurrentActivity();
	private final GridView grid = (GridView) activity.findViewById(R.id.grid);
	private final ContentResolver resolver = activity.getContentResolver();
	private final Soundboard board = new Soundboard(0);

	/**
	 * Child index matches clip position only while every button is laid out as a child, which
	 * holds for the four clips the first test counts.
	 */
	private Button button(int position) {
		return (Button) grid.getChildAt(position);
	}

	/**
	 * Item 0 is Ringtone, 1 Notification and 2 Alarm, as the menu test checks. The dialog returned
	 * is the latest one after the click, so it is whatever message dialog the choice opened.
	 */
	private AlertDialog choose(int position, int item) {
		assertTrue(button(position).performLongClick());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void gridShowsOneButtonPerClipInOrderAboveTheBanner() {
		assertEquals(4, grid.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(board.get(i).getTitle(), button(i).getText().toString());
		}
		LinearLayout ads = (LinearLayout) activity.findViewById(R.id.adsLayout);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		// A positive height shows layout really ran, and the banner's top at or below the grid's
		// bottom means the two never overlap.
		assertTrue(grid.getHeight() > 0);
		assertTrue(ads.getTop() >= grid.getBottom());
	}

	@Test
	public void boardWithoutClipsGivesEmptyGrid() {
		// Started directly with tabindex 1, outside Sbtabs, to reach a board the test expects to
		// have no clips.
		GridActivity empty = Robolectric.buildActivity(GridActivity.class, new Intent().putExtra("tabindex", 1)).setup().get();
		assertEquals(0, ((GridView) empty.findViewById(R.id.grid)).getCount());
	}

	@Test
	public void tapPlaysClipAnotherTapReleasesItAndPauseStops() {
		for (Clip clip : board.getClips()) {
			// ShadowMediaPlayer fails to prepare a source it has no info for, so each clip's
			// resource URI is registered with a 500 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/"
					+ clip.getResourceId()), new ShadowMediaPlayer.MediaInfo(500, 0));
		}
		button(0).performClick();
		// Read by reflection because each tap replaces m_player with a new player.
		MediaPlayer first = ReflectionHelpers.getField(activity, "m_player");
		assertTrue(first.isPlaying());
		button(1).performClick();
		MediaPlayer second = ReflectionHelpers.getField(activity, "m_player");
		// END means the first player was released when the second tap started a new one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(second.isPlaying());
		controller.pause();
		// Pausing only stops the player; release comes with the next tap after resume, as the last
		// assertion shows.
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(second).getState());
		controller.resume();
		button(2).performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
	}

	@Test
	public void longPressOffersTheThreeFunctions() {
		assertTrue(button(0).performLongClick());
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select Function", shadowOf(menu).getTitle().toString());
		ListAdapter items = menu.getListView().getAdapter();
		assertEquals(3, items.getCount());
		assertEquals("Ringtone", ((MenuItem) items.getItem(0)).getTitle());
		assertEquals("Notification", ((MenuItem) items.getItem(1)).getTitle());
		assertEquals("Alarm", ((MenuItem) items.getItem(2)).getTitle());
	}

	@Test
	public void setAsRingtoneCopiesClipAndMakesItTheDefault() throws Exception {
		// Registering the stub under the media authority makes MediaStore URIs resolve to its
		// table.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		choose(0, 0);
		File file = saved(board.get(0));
		try (InputStream raw = activity.getResources().openRawResource(board.get(0).getResourceId())) {
			// The saved file must match the raw resource byte for byte.
			assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
		}
		try (Cursor row = row(file)) {
			assertEquals(1, row.getInt(row.getColumnIndex("is_ringtone")));
			// Column 0 is _id, because a null projection returns the table's columns in order. Row
			// id 1, for example, must give INTERNAL_CONTENT_URI + "/1" as the ringtone setting.
			assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/" + row.getLong(0),
					Settings.System.getString(resolver, Settings.System.RINGTONE));
		}
	}

	@Test
	public void laterChoicesKeepEarlierFlagsOnOneRow() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		File file = saved(board.get(1));
		String[] flags = {"is_ringtone", "is_notification", "is_alarm"};
		String[] defaults = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
		// Each later choice adds its flag to the same row: after item 1, for instance, is_ringtone
		// and is_notification are 1 and is_alarm is still 0. row() asserting a single row means
		// repeated choices must not insert duplicates.
		for (int item = 0; item < 3; item++) {
			choose(1, item);
			try (Cursor row = row(file)) {
				for (int f = 0; f < 3; f++) {
					assertEquals(f <= item ? 1 : 0, row.getInt(row.getColumnIndex(flags[f])));
				}
				assertEquals(0, row.getInt(row.getColumnIndex("is_music")));
				assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/" + row.getLong(0),
						Settings.System.getString(resolver, defaults[item]));
			}
		}
	}

	@Test
	public void failedCopyShowsMessageAndSetsNoDefault() throws Exception {
		// A plain file created where the ringtones folder belongs, after making its parent, blocks
		// the copy from being written.
		File ringtones = saved(board.get(0)).getParentFile();
		ringtones.getParentFile().mkdirs();
		ringtones.createNewFile();
		assertEquals("Could not write to the memory card!", shadowOf(choose(0, 0)).getMessage());
		// No default is stored once the copy fails.
		assertNull(Settings.System.getString(resolver, Settings.System.RINGTONE));
	}

	@Test
	public void mediaStoreFailureShowsUnableToSetAudio() {
		// No provider is registered in this test, so the media store step has nothing to reach and
		// the Alarm choice must report failure.
		assertEquals("Unable to set audio", shadowOf(choose(0, 2)).getMessage());
	}

	private File saved(Clip clip) {
		// The copy is expected under external storage, named by clip title with an .mp3 extension.
		return new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones/" + clip.getTitle() + ".mp3");
	}

	/** The only media store row for the file, checked to be the only one. */
	private Cursor row(File file) {
		// Matches on the file's absolute path and leaves the cursor on its first row; the caller
		// must close it, as the tests do with try-with-resources.
		Cursor c = resolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, "_data = ?",
				new String[] {file.getAbsolutePath()}, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		return c;
	}
}
