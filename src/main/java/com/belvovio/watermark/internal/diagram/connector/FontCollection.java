package com.belvovio.watermark.internal.diagram.connector;

/**
 * The fonts of a diagram document (MS-VSDX FaceNames).
 */
class FontCollection {
}
