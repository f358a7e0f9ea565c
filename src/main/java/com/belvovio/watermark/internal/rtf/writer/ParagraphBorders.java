package com.belvovio.watermark.internal.rtf.writer;

/**
 * The borders of a paragraph as it shows them (ECMA-376 17.3.1.24 pBdr: left 1360, right 1380),
 * through its own formatting and its style's; a side without a border gives an empty one.
 */
final class ParagraphBorders
{
    private final ParaAttrSource paragraph;

    ParagraphBorders(ParaAttrSource paragraph)
    {
        this.paragraph = paragraph;
    }

    BorderInfo getLeft()
    {
        return get(1360);
    }

    BorderInfo getRight()
    {
        return get(1380);
    }

    private BorderInfo get(int key)
    {
        Object value = paragraph.fetchParaAttr(key);
        return value instanceof BorderInfo ? (BorderInfo) value : new BorderInfo();
    }
}
