package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

/**
 * The optional data of a custom line cap (MS-EMFPLUS 2.2.2.12 EmfPlusCustomLineCapOptionalData):
 * a fill path and an outline path, each present when its flag is set.
 */
public class FlaggedBody {
    private FillRecord fill;
    private ClipRecord line;

    public final FillRecord getFill() {
        return fill;
    }

    public final void setFill(FillRecord value) {
        fill = value;
    }

    public final ClipRecord getLine() {
        return line;
    }

    public final void setLine(ClipRecord value) {
        line = value;
    }

    /** The fill path of a custom line cap (MS-EMFPLUS 2.2.2.26 EmfPlusFillPath), if any. */
    public final FillRecord getFillSource() {
        return getFill();
    }

    /** The outline path of a custom line cap (MS-EMFPLUS 2.2.2.27 EmfPlusLinePath), if any. */
    public final ClipRecord getOutlineSource() {
        return getLine();
    }
}
