// Stand-in for the Google Mobile Ads SDK's MediaContent (AdMob), which can't be had here.
package com.google.android.gms.ads;

/** The image or video of a native ad. No ad is ever delivered here, so nothing implements it. */
public interface MediaContent {
}
