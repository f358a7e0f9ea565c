package com.belvovio.watermark.internal.pdf.internal.p38;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The scn operator (ISO 32000-1, 8.6.8): sets the nonstroking colour in the current colour space,
 * patterns and separations included.
 * The registry clones it for each scn that it reads.
 */
public class f extends CompositeCommand {
    public f() {
        super("scn", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
