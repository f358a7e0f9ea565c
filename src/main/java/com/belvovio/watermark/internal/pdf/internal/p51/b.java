package com.belvovio.watermark.internal.pdf.internal.p51;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * The Tw operator (ISO 32000-1, 9.3): sets the word spacing.
 * The registry clones it for each Tw that it reads.
 */
public class b extends CompositeCommand {
    public b() {
        super("Tw", false);
    }

    /**
     * The attachment holds no graphics state yet, so there is nothing for it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
