package com.belvovio.watermark.internal.rtf.writer;

/**
 * An item of a paint source's list of effects, which can be copied.
 */
abstract class EffectItem {
    abstract EffectItem copy();
}
