package com.belvovio.watermark.internal.pdf.internal.p48;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The d1 operator (ISO 32000-1, 9.6.5): sets the glyph width and bounding box of a Type 3 glyph
 * that takes its colour from the graphics state.
 * The registry clones it for each d1 that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("d1", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
