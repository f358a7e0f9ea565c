package com.belvovio.watermark.internal.util;

/**
 * The progress of a Hebrew numeral scan: the value so far, the letters read, the last letter's
 * value and whether the gershayim was read.
 */
public class HebrewNumberState {
    public int value;
    int count;
    int last;
    boolean gershayim;
}
