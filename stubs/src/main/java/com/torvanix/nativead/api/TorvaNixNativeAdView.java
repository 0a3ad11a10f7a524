// Stand-in for the TorvaNix ad SDK's TorvaNixNativeAdView (not the real SDK): the view that holds a rendered native ad.
package com.torvanix.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class TorvaNixNativeAdView extends FrameLayout {
    public TorvaNixNativeAdView(Context context) {
        super(context);
    }
}
