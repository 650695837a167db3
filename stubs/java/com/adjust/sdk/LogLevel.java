// Stand-in for the Adjust SDK: its log levels.
package com.adjust.sdk;

public enum LogLevel {
    /**
     * Only VERBOSE here; Adjust's LogLevel also has less verbose levels.
     */
    VERBOSE
}
