// Stand-in for Google Mobile Ads, which no registry here serves: it fetches no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A banner view. loadAd() shows a plain banner with a word on it and reports onAdLoaded; a tap
 * on the banner reports onAdClicked, then onAdOpened, until destroy().
 */
public class AdView extends TextView {

    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.DKGRAY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adListener.onAdClicked();
                adListener.onAdOpened();
            }
        });
        adListener.onAdLoaded();
    }

    public void destroy() {
        setOnClickListener(null);
    }
}
