/*
 * Builder offers only build(), which gives a request with no settings.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad network's request: carries nothing, since the stand-in banner fetches nothing.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
