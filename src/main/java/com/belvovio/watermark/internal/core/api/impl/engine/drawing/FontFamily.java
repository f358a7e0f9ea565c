package com.belvovio.watermark.internal.core.api.impl.engine.drawing;

/** A font family the system holds (.NET FontFamily.Families), by name. */
public final class FontFamily {
    private final String name;

    private FontFamily(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    /** The installed families, in the order the system lists them. */
    public static FontFamily[] getFamilies() {
        String[] names = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        FontFamily[] families = new FontFamily[names.length];
        for (int i = 0; i < names.length; i++) {
            families[i] = new FontFamily(names[i]);
        }
        return families;
    }
}
