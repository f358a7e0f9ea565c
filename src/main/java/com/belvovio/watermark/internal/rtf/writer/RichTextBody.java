package com.belvovio.watermark.internal.rtf.writer;

/**
 * The text body of rich text (ECMA-376 part 1, 21.2.2.156 rich).
 */
class RichTextBody extends TextBody {
}
