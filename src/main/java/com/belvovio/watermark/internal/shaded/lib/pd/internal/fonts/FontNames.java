package com.belvovio.watermark.internal.shaded.lib.pd.internal.fonts;

/**
 * The names of a drawing's default styles.
 */
public final class FontNames {
    /** The dimension and text style every drawing has: "Standard". */
    public static final String DEFAULT_STYLE = "Standard";

    private FontNames() {
    }
}
