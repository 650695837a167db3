// Stand-in for the Adjust SDK: the result type that its tracking listeners receive.
package com.adjust.sdk;

/**
 * No fields here, unlike Adjust's, which carries the server's response.
 */
public class AdjustEventFailure {
}
