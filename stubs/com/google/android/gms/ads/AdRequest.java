// Stand-in for Google Mobile Ads, which no registry here serves.
package com.google.android.gms.ads;

/**
 * A request for an ad; this stand-in carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
