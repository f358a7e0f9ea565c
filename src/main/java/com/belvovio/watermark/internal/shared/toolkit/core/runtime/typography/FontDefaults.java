package com.belvovio.watermark.internal.shared.toolkit.core.runtime.typography;

/**
 * The default font of the system, as .NET gives it (SystemFonts.DefaultFont: Microsoft Sans Serif).
 */
public final class FontDefaults {
    private static final FontDefaults INSTANCE = new FontDefaults();

    private final Family defaultFamily = new Family("Microsoft Sans Serif");

    private FontDefaults() {
    }

    public static FontDefaults getInstance() {
        return INSTANCE;
    }

    public Family getDefaultFamily() {
        return defaultFamily;
    }

    /**
     * A font family by name.
     */
    public static final class Family {
        private final String name;

        Family(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
