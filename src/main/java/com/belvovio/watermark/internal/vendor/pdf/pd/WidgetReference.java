package com.belvovio.watermark.internal.vendor.pdf.pd;

/**
 * A reference to the widget an annotation belongs to; only named where it is kept.
 */
class WidgetReference {
}
