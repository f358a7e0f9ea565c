package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;

public class LinkedRecord extends FlaggedRecord {
    private Color target;

    public LinkedRecord(Record record) {
        super(record);
    }

    /**
     * True whenever bit 13 is set; for example, flags 0x2000 or 0x3000 give true.
     */
    public final boolean isFlag13() {
        return hasFlag(13);
    }

    public final Color getTarget() {
        return target;
    }

    public final void setTarget(Color value) {
        target = value;
    }

}
