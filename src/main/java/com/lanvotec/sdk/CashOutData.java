/*
 * Plain holder for one tier; its fields are set directly and start at zero.
 */
package com.lanvotec.sdk;

/**
 * One cash-out tier: the coins, login days and watched videos it requires.
 */
public class CashOutData {
    public int gold;
    public int days;
    public int watch;
}
