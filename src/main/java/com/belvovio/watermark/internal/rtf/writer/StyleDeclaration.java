/*
 * Pairs a CSS property name with its value as text; the constructor sets both, and the getters
 * only read them.
 */
package com.belvovio.watermark.internal.rtf.writer;

public class StyleDeclaration {
    private String name;
    private String value;

    /**
     * Both arguments are stored as given, null included, with no check or trimming.
     */
    public StyleDeclaration(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
