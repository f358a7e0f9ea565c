package com.belvovio.watermark.internal.core.drawing.graphics;

/** The drawing state a layout is handed; its callers name it by type only. */
public class LayoutState {
}
