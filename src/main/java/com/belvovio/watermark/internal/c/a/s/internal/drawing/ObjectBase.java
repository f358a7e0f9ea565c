package com.belvovio.watermark.internal.c.a.s.internal.drawing;

/**
 * Subclasses that take part in visiting override visit; all others ignore the visitor.
 */
public abstract class ObjectBase extends BaseRecord
{
    /**
     Does nothing by default.
     */
    public void visit(Object visitor) {}

    /**
     Sets the record from its packed value; records that have one override this. Does nothing by default.
     */
    public void setValue(Object value) {}
}
