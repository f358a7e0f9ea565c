package com.belvovio.watermark.internal.rtf.writer;

/**
 * The fill of shape properties that give none, so that the style or the default applies.
 */
final class EmptyFill extends Fill {
    @Override
    int getFillType() {
        return 6;
    }
}
