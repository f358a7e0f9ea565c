package com.belvovio.watermark.internal.vendor.lib.pd.internal.arguments;

import com.belvovio.watermark.internal.c.a.pd.internal.operands.OperandValue;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;

/**
 * The TJ operator (ISO 32000-1, 9.4.3) of a justified text line, with an empty array: its
 * strings and the adjustments between them are put in as the line is laid out.
 */
public class ArgumentList extends OperandValue {
    public ArgumentList() {
        super("TJ");
        addOperand(new PdfArrayImpl(null));
    }
}
