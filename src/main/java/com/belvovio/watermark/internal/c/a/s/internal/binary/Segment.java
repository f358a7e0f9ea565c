/*
 * Mutable record of one segment: key, value, type and start and end positions, all public and set
 * by the constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

class Segment {
    public String key;
    public String value;
    public String type;
    public int start;
    public int end;

    public Segment(String segKey, String segValue, String segType, int segStart, int segEnd) {
        key = segKey;
        value = segValue;
        type = segType;
        start = segStart;
        end = segEnd;
    }
}
