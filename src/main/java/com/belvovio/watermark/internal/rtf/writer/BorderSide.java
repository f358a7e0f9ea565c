package com.belvovio.watermark.internal.rtf.writer;

/**
 * A side of a shape's frame in an ODF graphic style: its border (fo:border-*, "color width style"),
 * the padding between the border and the text (fo:padding-*, the text box inset), the distance to
 * the text around (fo:margin-*, the wrap distance), and the border the shape's format gives it
 * where no border string is set.
 */
final class BorderSide
{
    String style;
    String width;
    String spacing;
    BorderInfo info;
}
