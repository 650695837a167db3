// Stand-in for the Tapjoy SDK: a purchase or reward request from placement content.
package com.tapjoy;

/**
 * No methods here; Tapjoy's offers completed, cancelled and request getters.
 */
public interface TJActionRequest {
}
