/*
 * Declares access by integer key to border attributes: a direct read, an inherited read, a write,
 * and their dictionary.
 */
package com.belvovio.watermark.internal.rtf.writer;

public interface BorderAttrSource {
    Object fetchInheritedBorderAttr(int value);

    com.belvovio.watermark.internal.util.SortedDictionary getAttrDictionary();

    Object getDirectBorderAttr(int value);

    void setBorderAttr(int intValue, Object object);
}
