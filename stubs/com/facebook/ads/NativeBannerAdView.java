// Stand-in for the Facebook Audience Network ad SDK: draws a native banner in a template as a plain
// "Ad" view of the template's height; a click on it reports the ad's click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_50(50), HEIGHT_100(100), HEIGHT_120(120);

        private final int height;

        Type(int height) {
            this.height = height;
        }

        /** -1: every template fills its parent's width. */
        public int getWidth() {
            return -1;
        }

        /** In dp. */
        public int getHeight() {
            return height;
        }
    }

    public static View render(Context context, NativeBannerAd ad, Type type) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setHeight(Math.round(type.getHeight() * context.getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> ad.listener.onAdClicked(ad));
        return view;
    }
}
