package com.belvovio.watermark.internal.cells;

/**
 * A frame (group box) control.
 */
class FrameShape extends Shape {
}
