package com.belvovio.watermark.internal.pdf.internal.p51;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The Tf operator (ISO 32000-1, 9.3): sets the text font and size.
 * The registry clones it for each Tf that it reads.
 */
public class e extends CompositeCommand {
    public e() {
        super("Tf", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
