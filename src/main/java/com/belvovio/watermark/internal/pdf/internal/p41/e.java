package com.belvovio.watermark.internal.pdf.internal.p41;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The d operator (ISO 32000-1, 8.4.4): sets the line dash pattern.
 * The registry clones it for each d that it reads.
 */
public class e extends CompositeCommand {
    public e() {
        super("d", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
