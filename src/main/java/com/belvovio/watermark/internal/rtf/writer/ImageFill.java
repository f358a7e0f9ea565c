package com.belvovio.watermark.internal.rtf.writer;

/**
 * The picture fill of a DrawingML shape (ECMA-376 part 1, 20.1.8.14 blipFill): the shape is
 * filled with its own image data, stretched over it.
 */
final class ImageFill {
}
