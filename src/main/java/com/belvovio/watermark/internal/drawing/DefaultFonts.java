/*
 * Builds the default text font: the generic sans-serif family at size 8.25, named "DefaultFont".
 */
package com.belvovio.watermark.internal.drawing;

public final class DefaultFonts {

    private static final String defaultFamilyName = FontFamily.getSansSerif().getName();

    public static TextFont createDefaultFont() {
        return new TextFont(defaultFamilyName, 8.25f, "DefaultFont");
    }

}
