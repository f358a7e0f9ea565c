package com.belvovio.watermark.internal.c.a.s.internal.fonts;

/**
 * A font face by its family name and slant. A face is standard when its family is one of the
 * standard Type 1 families every PDF reader holds (ISO 32000-1, 9.6.2.2), native when it is named
 * there by the PDF name itself (Helvetica rather than Arial).
 */
public class TypeFace {

    private static final String[][] STANDARD = {
            {"Helvetica", "Arial"},
            {"Times", "Times New Roman"},
            {"Courier", "Courier New"},
            {"Symbol", "Symbol"},
            {"ZapfDingbats", "Wingdings"},
    };

    private final String name;
    private final boolean italic;

    public TypeFace(String name, boolean italic) {
        this.name = name;
        this.italic = italic;
    }

    public final String getName() {
        return name;
    }

    public final boolean isItalic() {
        return italic;
    }

    public final boolean isStandard() {
        return getStandardFamily() != null;
    }

    public final boolean isNative() {
        for (String[] names : STANDARD) {
            if (names[0].equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The standard family this face is, or null.
     */
    public final String getStandardFamily() {
        if (name == null) {
            return null;
        }
        for (String[] names : STANDARD) {
            if (names[0].equalsIgnoreCase(name) || names[1].equalsIgnoreCase(name)) {
                return names[0];
            }
        }
        return null;
    }
}
