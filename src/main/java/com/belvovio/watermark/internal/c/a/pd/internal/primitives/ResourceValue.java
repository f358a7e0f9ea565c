package com.belvovio.watermark.internal.c.a.pd.internal.primitives;

/**
 * A drawing resource (a colour, an image) that wraps an object of the drawing engine.
 */
public interface ResourceValue {

    /**
     * The object of the drawing engine this resource stands for.
     */
    Object getNativeObject();

    /**
     * A copy that shares no state with this resource.
     */
    ResourceValue deepClone();
}
