package com.belvovio.watermark.internal.pdf.internal.p45;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The m operator (ISO 32000-1, 8.5.2): begins a new subpath.
 * The registry clones it for each m that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("m", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
