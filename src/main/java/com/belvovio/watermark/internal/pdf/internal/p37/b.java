package com.belvovio.watermark.internal.pdf.internal.p37;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The W* operator (ISO 32000-1, 8.5.4): intersects the clipping path with the current path, by the
 * even-odd rule.
 * The registry clones it for each W* that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("W*", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
