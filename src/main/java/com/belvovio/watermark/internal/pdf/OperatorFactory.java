package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;

/**
 * Makes the content operators of the commands read from a content stream.
 */
public final class OperatorFactory {

    private OperatorFactory() {
    }

    /**
     * The operator that the command stands for, numbered index.
     */
    public static ContentOperator create(int index, Command command) {
        return ContentOperator.create(index, command);
    }

    /**
     * The operator that the command stands for, not yet numbered (index -1, as the text writers
     * pass it).
     */
    public static ContentOperator create(Command command) {
        return create(-1, command);
    }

    /**
     * Gives the operator the document whose content holds it.
     */
    public static void initialize(ContentOperator operator, PdfDocument document) {
        operator.setParent(document);
    }
}
