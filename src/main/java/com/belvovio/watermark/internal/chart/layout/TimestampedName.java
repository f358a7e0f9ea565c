/*
 * Holds a name and a timestamp and copies both to and from a MarkupData object, with readFrom and
 * writeTo always moving the two values together.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.data.MarkupData;

class TimestampedName {
    private String name = "";

    String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    private long timestamp;

    long getTimestamp() {
        return timestamp;
    }

    void setTimestamp(long value) {
        timestamp = value;
    }

    /**
     * readFrom overwrites both fields, so values set earlier are replaced by the source's.
     */
    void readFrom(MarkupData source) {
        this.name = source.getName();
        this.timestamp = source.getTimestamp();
    }

    void writeTo(MarkupData source) {
        source.setName(this.name);
        source.setTimestamp(this.timestamp);
    }
}
