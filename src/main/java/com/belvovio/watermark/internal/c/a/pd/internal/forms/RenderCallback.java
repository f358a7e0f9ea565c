package com.belvovio.watermark.internal.c.a.pd.internal.forms;

/** A renderer that draws onto a page through graphics states that call it back. */
public interface RenderCallback extends TransformCallback {
}
