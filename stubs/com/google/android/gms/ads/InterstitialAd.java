// Stand-in for the Google Mobile Ads service, which can't be had here: an ad "loads" on the main
// thread's next turn and is shown as a plain placeholder dialog.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Context m_context;
	private AdListener m_listener;

	public InterstitialAd(Context context) {
		m_context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	/**
	 * Always reports success on the next main-loop turn, whereas the real ad loads over the
	 * network and can fail.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (m_listener != null) {
					m_listener.onAdLoaded();
				}
			}
		});
	}

	public void show() {
		new AlertDialog.Builder(m_context).setMessage("Ad").show();
	}
}
