/*
 * Hosts a single tab whose content is GridActivity launched with tab index 0, gives every tab
 * indicator a custom background, and offers an About dialog from the options menu. Each tab change
 * requests a new interstitial ad, which is shown only if the activity is between onResume and
 * onStop when the ad finishes loading.
 */
package soundboard.one.app;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;

import com.ralrenor.ro9ya.char3ya.sawtya.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Sbtabs extends TabActivity {

	private TabHost m_tabhost;
	private MediaPlayer m_player;
	private Resources res;
	/**
	 * True from onResume until onStop; read by the interstitial's load callback.
	 */
	private boolean isAppRunning = false;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		res = getResources();
		
		m_tabhost = getTabHost();
		m_tabhost.setup();
		
		TabHost.TabSpec tab = m_tabhost.newTabSpec("tab1");
		tab.setIndicator("الرقية  كاملة");
		// The tabindex extra is what GridActivity reads to choose its Soundboard contents.
		tab.setContent(new Intent().setClass(this, GridActivity.class).putExtra("tabindex", 0));
		m_tabhost.addTab(tab);
		
		// Runs after the tabs are added so each indicator view exists to restyle.
		for(int i=0;i<m_tabhost.getTabWidget().getChildCount();i++) 
		{
		    m_tabhost.getTabWidget().getChildAt(i).setBackgroundDrawable(res.getDrawable(R.drawable.tab_indicator));
	    }
		
		m_tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				showAdmobInterstitial();
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.cmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case R.id.about:
				showAbout();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	private void showAbout(){
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.about);
		dialog.setTitle(R.string.about);
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * Creates a new interstitial on every call, so each tab change makes its own ad request.
	 */
	private void showAdmobInterstitial(){
		final InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		// Loading finishes asynchronously, so visibility is checked in the callback rather than
		// when the request is made.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if (isAppRunning) {
					interstitialAd.show();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		isAppRunning = true;
	}
	@Override
	protected void onStop() {
		super.onStop();
		isAppRunning = false;
	}
}
