package com.belvovio.watermark.internal.pdf.internal.p41;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The ri operator (ISO 32000-1, 8.4.4): sets the colour rendering intent.
 * The registry clones it for each ri that it reads.
 */
public class f extends CompositeCommand {
    public f() {
        super("ri", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
