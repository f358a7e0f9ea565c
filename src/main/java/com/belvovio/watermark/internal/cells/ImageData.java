package com.belvovio.watermark.internal.cells;

/**
 * A picture whose text a format node formats.
 */
class ImageData {
}
