// Stand-in for the ad service's request: no ad service is rebuilt here.
package com.google.android.gms.ads;

/** A request for an ad; the stand-in carries nothing in it. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
