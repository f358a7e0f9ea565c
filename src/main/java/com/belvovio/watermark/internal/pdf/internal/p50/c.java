package com.belvovio.watermark.internal.pdf.internal.p50;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The TJ operator (ISO 32000-1, 9.4.3): shows text strings with individual glyph positioning.
 * The registry clones it for each TJ that it reads.
 */
public class c extends CompositeCommand {
    public c() {
        super("TJ", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
