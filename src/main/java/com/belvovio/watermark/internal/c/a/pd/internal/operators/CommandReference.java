package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.pdf.internal.ms.System.ObjectReference;

/**
 * The reference by which a command's parts find the command that owns them.
 */
public final class CommandReference extends ObjectReference {
    public CommandReference(CompositeCommand command) {
        super(command);
    }
}
