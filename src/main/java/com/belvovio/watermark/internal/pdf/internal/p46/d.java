package com.belvovio.watermark.internal.pdf.internal.p46;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The F operator (ISO 32000-1, 8.5.3): fills the path by the nonzero winding number rule (the same
 * as f).
 * The registry clones it for each F that it reads.
 */
public class d extends CompositeCommand {
    public d() {
        super("F", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
