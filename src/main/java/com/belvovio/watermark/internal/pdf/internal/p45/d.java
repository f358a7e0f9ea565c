package com.belvovio.watermark.internal.pdf.internal.p45;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The v operator (ISO 32000-1, 8.5.2): appends a cubic Bezier curve whose first control point is
 * the current point.
 * The registry clones it for each v that it reads.
 */
public class d extends CompositeCommand {
    public d() {
        super("v", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
