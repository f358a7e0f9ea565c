package com.belvovio.watermark.internal.c.a.pd.internal.operands;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.CompositeCommand;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Operand;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;

/**
 * A content-stream command made with the values of its operands (ISO 32000-1, 7.8.2), as a text
 * element writes one.
 */
public abstract class OperandValue extends CompositeCommand {
    protected OperandValue(String name) {
        super(name, false);
    }

    /** Adds an operand of the value, after those added before. */
    protected void addOperand(Object value) {
        addChild(new Operand(Integer.toString(getChildCount()), value));
    }

    /**
     * The command only carries its operands to the content: the attachment holds no state for
     * it to change.
     */
    @Override
    protected void doExecute(Attachment attachment) {
    }
}
