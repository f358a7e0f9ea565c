package com.belvovio.watermark.internal.drawing.graphics.imaging.core.tree;

/**
 * A node of a tag tree (ITU T.800, B.10.2): its value (the minimum of the leaves beneath it), the
 * value up to which it has been coded (low), whether its value has been signalled, and its parent
 * (null at the root).
 */
public class MimeMessage {
    private int value;
    private int low;
    private boolean known;
    private MimeMessage parent;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getLow() {
        return low;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public boolean isKnown() {
        return known;
    }

    public void setKnown(boolean known) {
        this.known = known;
    }

    public MimeMessage getParent() {
        return parent;
    }

    public void setParent(MimeMessage parent) {
        this.parent = parent;
    }
}
