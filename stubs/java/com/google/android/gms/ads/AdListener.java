// Stand-in for the ad service's listener: no ad service is rebuilt here.
package com.google.android.gms.ads;

/** Told when the stand-in ad closes. */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
