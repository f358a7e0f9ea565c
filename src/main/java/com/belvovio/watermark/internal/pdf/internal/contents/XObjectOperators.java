package com.belvovio.watermark.internal.pdf.internal.contents;

import com.belvovio.watermark.internal.pdf.ContentOperator;

/**
 * Writes the XObject operator (ISO 32000-1 8.8, Do) into a canvas's content stream.
 */
public class XObjectOperators {
    private final OperatorBuilder operators;

    XObjectOperators(OperatorBuilder operators) {
        this.operators = operators;
    }

    public OperatorBuilder operators() {
        return operators;
    }

    /** The graphics state operators, after the XObject. */
    public OperatorBuilder graphics() {
        return operators;
    }

    /** The same as invokeXObject: Do. */
    public XObjectOperators draw(String name) {
        return invokeXObject(name);
    }

    /** Do: paints the XObject of that name in the page's XObject resources. */
    public XObjectOperators invokeXObject(String name) {
        operators.add(new ContentOperator.XObjectInvoke(name));
        return this;
    }
}
