package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A lookup subtable of a type or format that no class of its own reads: only where it starts and
 * its format are kept.
 */
class GenericSubtable extends Subtable {
    GenericSubtable(long offset, int format) {
        super(offset, format);
    }

    @Override
    void read(Node2 reader, Class<? extends Object> type) {
        // Nothing beyond the format, which the lookup has read already.
    }
}
