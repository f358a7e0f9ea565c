/*
 * Keeps an append-only table of segments in a growable array with a separate count. addSegment can
 * reject a repeated key and value pair and, when it does, removes that segment's range from the
 * given SegmentMap. clear only resets the count, so the array is reused for the next run.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

class SegmentList {
    private Segment[] segments = new Segment[8];

    private int segmentCount;

    public Segment segmentAt(int segmentNumber) {
        // Checked against segmentCount rather than array length, so spare slots and entries left
        // over after clear are rejected.
        if ((segmentNumber < 0) || (segmentNumber >= segmentCount)) {
            throw new IndexOutOfRangeException("");
        }
        return segments[segmentNumber];
    }


    /**
     * Adds a segment.
     */
    public int addSegment(String key, String protocol, String type, int start, int end, SegmentMap segmentMap, boolean checkDuplicates) {
        if (checkDuplicates) {
            for (int i = 0; i < segmentCount; i++) {
                Segment s = segments[i];
                if (StringHelper.equals(key, s.key) && StringHelper.equals(protocol, s.value)) {
                    // duplicate: drop its range from the map instead of adding it
                    segmentMap.remove(start, end - start);
                    return -1;
                }
            }
        }
        if (segmentCount + 1 > segments.length) {
            Segment[] newSegments = new Segment[segments.length + (segments.length / 2) + 8];
            for (int i = 0; i < segments.length; i++) {
                newSegments[i] = segments[i];
            }
            segments = newSegments;
        }
        segments[segmentCount] = new Segment(key, protocol, type, start, end);
        // Returns the new segment's index, usable with segmentAt.
        return segmentCount++;
    }

    /**
     * Returns the number of segments in the segment table.
     */
    public int getSegmentCount() {
        return segmentCount;
    }

    public void clear() {
        // Old references stay in the array until later additions overwrite them.
        segmentCount = 0;
    }
}
