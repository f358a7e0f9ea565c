package com.belvovio.watermark.internal.core.drawing.graphics.ff.emf;

/** A metafile object that a layout keeps an index for; its callers use it as a key only. */
public class MetafileObject {
}
