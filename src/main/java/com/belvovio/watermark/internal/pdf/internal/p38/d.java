package com.belvovio.watermark.internal.pdf.internal.p38;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The SCN operator (ISO 32000-1, 8.6.8): sets the stroking colour in the current colour space,
 * patterns and separations included.
 * The registry clones it for each SCN that it reads.
 */
public class d extends CompositeCommand {
    public d() {
        super("SCN", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
