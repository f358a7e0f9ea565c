package com.belvovio.watermark.internal.rtf.writer;

/**
 * The locks of a DrawingML picture (ECMA-376 Part 1, 20.1.2.2.31 a:picLocks), as the DOCX writer
 * gives a picture it makes: none set.
 */
final class ShapeLocks
{
}
