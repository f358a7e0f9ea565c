package com.belvovio.watermark.internal.pdf.internal.p46;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The S operator (ISO 32000-1, 8.5.3): strokes the path.
 * The registry clones it for each S that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("S", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
