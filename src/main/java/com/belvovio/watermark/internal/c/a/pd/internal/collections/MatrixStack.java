package com.belvovio.watermark.internal.c.a.pd.internal.collections;

/**
 * The saved transformation matrices of a graphics state stack (ISO 32000-1, 8.4.2: q saves, Q
 * restores), last saved on top.
 */
public class MatrixStack extends ElementStack {
}
