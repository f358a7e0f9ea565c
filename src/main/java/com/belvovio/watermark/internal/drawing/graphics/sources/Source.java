package com.belvovio.watermark.internal.drawing.graphics.sources;

/** What a scene element is made from; its callers use it only as a type. */
public abstract class Source {
}
