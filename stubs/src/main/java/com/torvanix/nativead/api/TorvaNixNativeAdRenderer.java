// Stand-in for the TorvaNix ad SDK's TorvaNixNativeAdRenderer (not the real SDK): the app's renderer of a native ad.
package com.torvanix.nativead.api;

import android.content.Context;
import android.view.View;

public interface TorvaNixNativeAdRenderer<T> {
    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
