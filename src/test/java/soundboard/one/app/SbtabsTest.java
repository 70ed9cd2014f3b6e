/*
 * Checks Sbtabs' tab host: a single tab whose content is the grid for board 0, an options menu
 * whose about item opens a cancelable dialog, and an interstitial shown after a tab change only
 * while the activity is still visible. The fields are rebuilt for every test method, so each test
 * gets a fresh activity and controller.
 */
package soundboard.one.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ralrenor.ro9ya.char3ya.sawtya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SbtabsTest {

	private final ActivityController<Sbtabs> controller = Robolectric.buildActivity(Sbtabs.class).setup();
	private final Sbtabs sbtabs = controller.get();

	@Test
	public void startShowsOneTabHostingGridOfBoardZero() {
		TabHost host = sbtabs.getTabHost();
		assertEquals(1, host.getTabWidget().getTabCount());
		View indicator = host.getTabWidget().getChildTabViewAt(0);
		assertEquals("الرقية  كاملة", ((TextView) indicator.findViewById(android.R.id.title)).getText().toString());
		// The indicator's background must come from the tab_indicator drawable resource.
		assertEquals(R.drawable.tab_indicator, shadowOf(indicator.getBackground()).getCreatedFromResId());
		GridActivity grid = (GridActivity) sbtabs.getLocalActivityManager().getCurrentActivity();
		// The default of -1 tells a missing extra apart from the expected index 0, which ties the
		// tab to board 0.
		assertEquals(0, grid.getIntent().getIntExtra("tabindex", -1));
	}

	@Test
	public void aboutOpensCancelableDialog() {
		// RoboMenu takes the place of the menu the framework would pass, so the options menu can
		// be inflated and its about item found.
		Menu menu = new RoboMenu(sbtabs);
		assertTrue(sbtabs.onCreateOptionsMenu(menu));
		assertTrue(sbtabs.onOptionsItemSelected(menu.findItem(R.id.about)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(sbtabs.getString(R.string.about), Shadow.<ShadowDialog>extract(dialog).getTitle().toString());
		assertTrue(Shadow.<ShadowDialog>extract(dialog).isCancelable());
		// The dialog's text is the first child of its content frame.
		TextView about = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(sbtabs.getString(R.string.app_name), about.getText().toString());
	}

	@Test
	public void interstitialShowsOnTabChangeOnlyWhileVisible() {
		TabHost host = sbtabs.getTabHost();
		host.addTab(host.newTabSpec("tab2").setIndicator("2").setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return new View(sbtabs);
			}
		}));
		// A second tab, with a plain view as content, exists only so that a tab change can occur.
		host.setCurrentTab(1);
		// The ad dialog appears only after idling the main looper, so whatever shows it runs from
		// a posted message.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();

		host.setCurrentTab(0);
		// The tab switch happens while resumed, but its posted work runs only after pause and
		// stop. The same dismissed dialog still being the latest means no new ad was shown then.
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(ad, ShadowDialog.getLatestDialog());
	}
}
