package com.belvovio.watermark.internal.pdf.internal.p45;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The re operator (ISO 32000-1, 8.5.2): appends a rectangle as a closed subpath.
 * The registry clones it for each re that it reads.
 */
public class g extends CompositeCommand {
    public g() {
        super("re", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
