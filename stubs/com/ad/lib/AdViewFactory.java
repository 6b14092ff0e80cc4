// Stand-in for the banner/interstitial ad library's view factory (an ad service, not rebuilt): a
// plain banner that names its ad slot.
package com.ad.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdViewFactory {
    public static View createView(Context context, AdItem ad) {
        TextView view = new TextView(context);
        view.setText("广告 " + ad.slotId + " " + ad.width + "x" + ad.height);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
        return view;
    }
}
