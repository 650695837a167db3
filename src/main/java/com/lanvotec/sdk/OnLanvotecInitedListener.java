/*
 * Callback interface with one method that receives the attribution as a LanvotecData.
 */
package com.lanvotec.sdk;

public interface OnLanvotecInitedListener {
    void onLanvotecInited(LanvotecData data);
}
