package com.belvovio.watermark.internal.rtf.writer;

/**
 * A laid-out shape that carries a hyperlink (ECMA-376 20.1.2.2.23 hlinkClick, the VML href of
 * 14.1.2.19): the text it holds links to the shape's address.
 */
interface ShapeLink {
    /**
     * The address the shape links to; null or empty where it has none.
     */
    String getHyperlinkAddress();
}
