package com.belvovio.watermark.internal.common;

public final class TextDirectionConverter {
    private TextDirectionConverter() {
    }

    /** The direction of a bidi flag (ECMA-376 part 1, 17.6.1 bidi). */
    public static TextDirection fromBidi(boolean bidi) {
        return bidi ? TextDirection.RIGHT_TO_LEFT : TextDirection.LEFT_TO_RIGHT;
    }
}
