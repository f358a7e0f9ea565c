package com.belvovio.watermark.internal.pdf.internal.p51;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The Ts operator (ISO 32000-1, 9.3): sets the text rise.
 * The registry clones it for each Ts that it reads.
 */
public class g extends CompositeCommand {
    public g() {
        super("Ts", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
