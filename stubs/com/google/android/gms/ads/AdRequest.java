// Stand-in for the Google Mobile Ads SDK's AdRequest (AdMob), which can't be had here.
// No request leaves the device, so a request carries nothing the stand-in reads.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    /** The error code of a request that no ad was found for. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        /** Extras for the given adapter, e.g. the "collapsible" position of a banner. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
