package com.belvovio.watermark.internal.pdf.internal.p42;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The ID operator (ISO 32000-1, 8.9.7): begins the data of an inline image object.
 * The registry clones it for each ID that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("ID", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
