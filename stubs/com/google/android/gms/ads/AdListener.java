// Stand-in for the ad service's AdListener: the stand-in InterstitialAd never calls it.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
