package com.belvovio.watermark.internal.pdf.internal.p46;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The B operator (ISO 32000-1, 8.5.3): fills by the nonzero winding number rule and strokes the
 * path.
 * The registry clones it for each B that it reads.
 */
public class f extends CompositeCommand {
    public f() {
        super("B", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
