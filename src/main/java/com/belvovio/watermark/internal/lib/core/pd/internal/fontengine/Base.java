package com.belvovio.watermark.internal.lib.core.pd.internal.fontengine;

/**
 * The name of a glyph of a font program (ISO 32000-1, 9.6.6: the glyph names an encoding maps
 * codes to).
 */
public class Base {
    private final String name;

    public Base(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    /** Whether the two name the same glyph. */
    public static boolean areEqual(Base first, Base second) {
        return first == second || first != null && second != null && first.name.equals(second.name);
    }

    public static boolean areNotEqual(Base first, Base second) {
        return !areEqual(first, second);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Base && areEqual(this, (Base) other);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
