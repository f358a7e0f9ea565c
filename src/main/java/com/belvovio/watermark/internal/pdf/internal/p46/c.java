package com.belvovio.watermark.internal.pdf.internal.p46;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The f operator (ISO 32000-1, 8.5.3): fills the path by the nonzero winding number rule.
 * The registry clones it for each f that it reads.
 */
public class c extends CompositeCommand {
    public c() {
        super("f", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
