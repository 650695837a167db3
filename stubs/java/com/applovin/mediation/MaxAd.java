// Stand-in for the AppLovin MAX SDK: one loaded ad, with the network that filled it.
package com.applovin.mediation;

/**
 * A class here; MAX declares MaxAd as an interface.
 */
public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String networkName;

    public MaxAd(String adUnitId, MaxAdFormat format, String networkName) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.networkName = networkName;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return networkName;
    }
}
