package com.belvovio.watermark.internal.rtf.writer;

/**
 * What holds the paragraph attributes of a paragraph or style, by key (see ParaShapeInfo): the
 * value set on it, the value it shows with what its styles give, and setting and removing one.
 */
public interface ParaAttrSource {
    Object getDirectParaAttr(int key);

    Object fetchParaAttr(int key);

    void setParaAttr(int key, Object value);

    void removeParaAttr(int key);
}
