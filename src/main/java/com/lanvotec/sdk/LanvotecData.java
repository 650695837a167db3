/*
 * Plain mutable holder whose fields start as null or false until something assigns them.
 */
package com.lanvotec.sdk;

/**
 * The attribution that init reports to the game.
 */
public class LanvotecData {
    public String adid;
    public String network;
    public String adgroup;
    public String creative;
    public boolean is_organic;
}
