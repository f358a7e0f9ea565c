package com.belvovio.watermark.internal.pdf.internal.p45;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The y operator (ISO 32000-1, 8.5.2): appends a cubic Bezier curve whose second control point is
 * the end point.
 * The registry clones it for each y that it reads.
 */
public class e extends CompositeCommand {
    public e() {
        super("y", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
