package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.gdi;

/** The canvas of an image an effect is applied on; its callers here hand it on by type only. */
public class Painter {
}
