package com.belvovio.watermark.internal.pdf.internal.p41;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The gs operator (ISO 32000-1, 8.4.4): sets parameters from a graphics state parameter dictionary.
 * The registry clones it for each gs that it reads.
 */
public class h extends CompositeCommand {
    public h() {
        super("gs", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
