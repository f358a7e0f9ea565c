package com.belvovio.watermark.internal.pdf.internal.p47;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The sh operator (ISO 32000-1, 8.7.4.2): paints a shading.
 * The registry clones it for each sh that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("sh", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
