package com.belvovio.watermark.internal.pdf.internal.p51;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The Tc operator (ISO 32000-1, 9.3): sets the character spacing.
 * The registry clones it for each Tc that it reads.
 */
public class a extends CompositeCommand {
    public a() {
        super("Tc", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
