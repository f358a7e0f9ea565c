package com.belvovio.watermark.internal.util;

/** The object that makes the context's fill paint (type 1). */
abstract class FontObject extends GdiObject {
    @Override
    int getType() {
        return 1;
    }

    /** The paint for the context. */
    abstract PaintSource create(TimingContext context);
}
