// Stand-in for the Mobile Ads SDK's AdRequest (play-services-ads is not served here).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The device ID is ignored here.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
