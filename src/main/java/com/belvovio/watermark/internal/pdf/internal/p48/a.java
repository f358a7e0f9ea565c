package com.belvovio.watermark.internal.pdf.internal.p48;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The d0 operator (ISO 32000-1, 9.6.5): sets the glyph width of a Type 3 glyph that sets its own
 * colour.
 * The registry clones it for each d0 that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("d0", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
