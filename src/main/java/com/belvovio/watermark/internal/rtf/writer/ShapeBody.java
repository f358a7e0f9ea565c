package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text body properties of a DrawingML shape (ECMA-376 part 1, 21.1.2.1.1 bodyPr, which a
 * wps:wsp holds): none set, the defaults apply.
 */
final class ShapeBody {
}
