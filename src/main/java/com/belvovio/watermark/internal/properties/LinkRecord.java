package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

/**
 * Holds a target colour next to the copied header; the setter stores null as given.
 */
public class LinkRecord extends FlaggedRecord {
    private Color target;

    public LinkRecord(Record record) {
        super(record);
    }

    public final Color getTarget() {
        return target;
    }

    public final void setTarget(Color value) {
        target = value;
    }

}
