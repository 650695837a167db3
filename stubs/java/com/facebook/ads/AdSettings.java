// Stand-in for Facebook Audience Network's AdSettings: keeps the data processing options that the
// real SDK would send with each ad request.
package com.facebook.ads;

public class AdSettings {

    private static String[] dataProcessingOptions;
    private static int dataProcessingCountry;
    private static int dataProcessingState;

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        dataProcessingOptions = options;
        dataProcessingCountry = country;
        dataProcessingState = state;
    }
}
