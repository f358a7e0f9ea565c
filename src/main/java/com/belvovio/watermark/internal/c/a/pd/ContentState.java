package com.belvovio.watermark.internal.c.a.pd;

/**
 * How replacing the text of a paragraph adjusts the content around it, as bit flags: 1 lays the
 * changed line out justified again, 2 moves the text that follows the change by the change in
 * width.
 */
public class ContentState {
    private final int replaceAdjustmentAction;

    public ContentState(int replaceAdjustmentAction) {
        this.replaceAdjustmentAction = replaceAdjustmentAction;
    }

    public int getReplaceAdjustmentAction() {
        return replaceAdjustmentAction;
    }
}
