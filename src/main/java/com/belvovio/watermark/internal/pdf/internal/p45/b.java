package com.belvovio.watermark.internal.pdf.internal.p45;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The l operator (ISO 32000-1, 8.5.2): appends a straight line segment.
 * The registry clones it for each l that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("l", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
