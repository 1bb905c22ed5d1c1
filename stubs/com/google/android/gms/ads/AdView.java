// Stand-in for Google Mobile Ads' AdView: no ads are served here; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Реклама");
    }

    /** Loads nothing. */
    public void loadAd(AdRequest adRequest) {
    }
}
