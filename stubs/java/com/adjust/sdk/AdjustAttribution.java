// Stand-in for the Adjust SDK: where the install came from.
package com.adjust.sdk;

/**
 * Four fields only; Adjust's attribution also carries tracker, campaign and click label.
 */
public class AdjustAttribution {
    public String adid;
    public String network;
    public String adgroup;
    public String creative;
}
