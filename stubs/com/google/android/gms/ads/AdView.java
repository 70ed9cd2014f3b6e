// Stand-in for the Google Mobile Ads service, which can't be had here: a full-width banner of its
// size's height that shows a plain "Ad" placeholder once an ad is requested.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	private AdSize m_size = AdSize.SMART_BANNER;

	public AdView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Ignored here, while the real AdView needs an ad unit id.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
		m_size = size;
	}

	/**
	 * Fetches nothing; it only shows placeholder text.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = Math.round(m_size.heightDp * getResources().getDisplayMetrics().density);
		super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}
}
