package com.belvovio.watermark.internal.pdf.internal.p38;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The K operator (ISO 32000-1, 8.6.8): sets the stroking colour in DeviceCMYK.
 * The registry clones it for each K that it reads.
 */
public class m extends CompositeCommand {
    public m() {
        super("K", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
