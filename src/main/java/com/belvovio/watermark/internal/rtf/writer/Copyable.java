package com.belvovio.watermark.internal.rtf.writer;

/**
 * A complex attribute value that can be copied deeply (DropDownItemCollection).
 */
public interface Copyable {
    /** Whether this object stands in for a complex attribute of its parent. */
    boolean isInheritedComplexAttr();

    /** A deep copy of this object. */
    Copyable copy();
}
