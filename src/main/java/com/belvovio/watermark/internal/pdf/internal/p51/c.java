package com.belvovio.watermark.internal.pdf.internal.p51;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The Tz operator (ISO 32000-1, 9.3): sets the horizontal scaling.
 * The registry clones it for each Tz that it reads.
 */
public class c extends CompositeCommand {
    public c() {
        super("Tz", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
