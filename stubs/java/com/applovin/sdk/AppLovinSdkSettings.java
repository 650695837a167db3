// Stand-in for the AppLovin MAX SDK: the settings given at getInstance.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    /**
     * Kept but read nowhere, unlike AppLovin's, which logs verbosely.
     */
    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
