package com.belvovio.watermark.internal.rtf.writer;

/**
 * An effect of a shape (ECMA-376 20.1.8), known by its type. Two effects are equal where they are
 * of the same class and type; a subclass adds its own values.
 */
abstract class EffectBase {
    abstract int getType();

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && ((EffectBase) obj).getType() == getType();
    }

    @Override
    public int hashCode() {
        return getType();
    }
}
