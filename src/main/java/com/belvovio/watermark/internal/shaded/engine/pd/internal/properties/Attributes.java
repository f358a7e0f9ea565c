package com.belvovio.watermark.internal.shaded.engine.pd.internal.properties;

/**
 * The properties the generated-content steps read from the computed style (CSS 2.1, 12.2 content,
 * 12.3 quotes, 12.4 counter-increment and counter-reset; 9.2.4 display).
 */
public final class Attributes {
    public static final Attributes PSEUDO_STYLE = new Attributes("content");
    public static final Attributes DISPLAY = new Attributes("display");
    public static final Attributes QUOTES = new Attributes("quotes");
    public static final Attributes ATTRS_APPEND = new Attributes("counter-increment");
    public static final Attributes ATTRS_PREPEND = new Attributes("counter-reset");
    /** The list properties (CSS 2.1, 12.5.1) and width (10.2) the list handlers read. */
    public static final Attributes LIST_STYLE_TYPE = new Attributes("list-style-type");
    public static final Attributes LIST_STYLE_IMAGE = new Attributes("list-style-image");
    public static final Attributes LIST_STYLE_POSITION = new Attributes("list-style-position");
    public static final Attributes WIDTH = new Attributes("width");

    private final String name;

    private Attributes(String name) {
        this.name = name;
    }

    /** The CSS name of the property. */
    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
