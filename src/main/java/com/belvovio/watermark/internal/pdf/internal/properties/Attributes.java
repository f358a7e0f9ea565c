package com.belvovio.watermark.internal.pdf.internal.properties;

/**
 * The page margin properties of a page style sheet (CSS Paged Media 3, 3.2: the margin
 * properties of an @page rule), with the property codes the style service gives them.
 */
public final class Attributes {
    public static final Attributes MARGIN_BOTTOM = new Attributes("margin-bottom", 163);
    public static final Attributes MARGIN_LEFT = new Attributes("margin-left", 164);
    public static final Attributes MARGIN_RIGHT = new Attributes("margin-right", 165);
    public static final Attributes MARGIN_TOP = new Attributes("margin-top", 166);

    private final String name;
    private final int value;

    private Attributes(String name, int value) {
        this.name = name;
        this.value = value;
    }

    /** The property code. */
    public int getValue() {
        return this.value;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
