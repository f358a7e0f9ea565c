package com.belvovio.watermark.internal.rtf.writer;

/**
 * A laid-out part of a page that holds shapes: its width in thousandths of a point.
 */
class CellPart extends LayoutItem {
}
