package com.belvovio.watermark.internal.thirdparty.engine.graphics.internals.psdimage;

/**
 * A PSD image, the document its layers belong to.
 */
public class Container2 {
}
