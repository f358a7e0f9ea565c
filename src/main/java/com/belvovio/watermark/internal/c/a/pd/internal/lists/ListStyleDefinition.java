package com.belvovio.watermark.internal.c.a.pd.internal.lists;

/**
 * A list style of CSS Counter Styles 3: its name, how it makes markers and the formatter that
 * makes them.
 */
public final class ListStyleDefinition {
    private final String name;
    private final ListStyleType kind;
    private final ListMarkerFormatter formatter;

    public ListStyleDefinition(String name, ListStyleType kind, ListMarkerFormatter formatter) {
        this.name = name;
        this.kind = kind;
        this.formatter = formatter;
    }

    public String getName() {
        return name;
    }

    public ListStyleType getKind() {
        return kind;
    }

    public ListMarkerFormatter getFormatter() {
        return formatter;
    }
}
