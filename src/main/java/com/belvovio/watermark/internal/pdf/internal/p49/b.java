package com.belvovio.watermark.internal.pdf.internal.p49;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The TD operator (ISO 32000-1, 9.4.2): moves to the start of the next line and sets the leading.
 * The registry clones it for each TD that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("TD", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
