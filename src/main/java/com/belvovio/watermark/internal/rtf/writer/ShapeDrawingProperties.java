package com.belvovio.watermark.internal.rtf.writer;

/**
 * The non-visual drawing properties of a shape beyond its id and name (ECMA-376 part 1, 20.1.2.2.8
 * cNvSpPr: its locks and whether it is a text box): none set.
 */
final class ShapeDrawingProperties {
}
