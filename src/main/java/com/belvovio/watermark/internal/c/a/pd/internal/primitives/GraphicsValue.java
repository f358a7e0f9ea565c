package com.belvovio.watermark.internal.c.a.pd.internal.primitives;

/**
 * A graphics resource of a page's drawing: a soft mask, a shading's colour or clip.
 */
public interface GraphicsValue extends ResourceValue {
}
