package com.belvovio.watermark.internal.c.a.s.internal.svgvalue;

import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Holds an SVG aspect-ratio setting (a defer flag, an alignment code and a slice flag) and prints
 * it as attribute text. The setters are private, so the value cannot change after construction.
 */
public class PreserveAspectRatio {
    private boolean _defer;
    private int _align;
    private boolean _slice;

    public final boolean isDefer() {
        return _defer;
    }

    private void setDefer(boolean value) {
        _defer = value;
    }

    public final int getAlign() {
        return _align;
    }

    private void setAlign(int value) {
        _align = value;
    }

    public final boolean isSlice() {
        return _slice;
    }

    private void setSlice(boolean value) {
        _slice = value;
    }

    /**
     * Align 5 prints as "xMidYMid" through AspectAlignValue's default branch, so the default text
     * is "xMidYMid meet".
     */
    public PreserveAspectRatio() {
        setDefer(false);
        setAlign(5);
        setSlice(false);
    }

    /**
     * defer and slice keep Java's default of false, so only the alignment differs from the no-arg
     * constructor.
     */
    public PreserveAspectRatio(int AspectAlign) {
        setAlign(AspectAlign);
    }

    @Override
    public String toString() {
        // Align 0 returns "none" even when defer or slice is set. Otherwise, defer true, align 1
        // and slice true print "defer xMinYMin slice".
        if (this.getAlign() == 0) {
            return "none";
        }
        final TextBuilder sb = new TextBuilder();
        if (isDefer()) {
            sb.append("defer ");
        }
        sb.append(AspectAlignValue.toAlignName(this.getAlign()));
        sb.append(StringHelper.concatAll(" ", isSlice() ? "slice" : "meet"));
        return sb.toString();
    }
}
