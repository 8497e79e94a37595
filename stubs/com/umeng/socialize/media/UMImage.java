/* Stand-in for Umeng share's image (here a drawable resource used as a share thumbnail). */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
