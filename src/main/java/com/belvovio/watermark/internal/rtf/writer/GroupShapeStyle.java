package com.belvovio.watermark.internal.rtf.writer;

/**
 * The DrawingML model of a group shape (ECMA-376 part 1, 20.4.2.17 wgp; 20.1.2.2.20 grpSp), which
 * may hold other shapes.
 */
class GroupShapeStyle extends ExtensibleElement {
}
