package com.belvovio.watermark.internal.pdf.internal.p52;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The EX operator (ISO 32000-1, 7.8.2): ends a compatibility section.
 * The registry clones it for each EX that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("EX", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
