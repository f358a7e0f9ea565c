package com.belvovio.watermark.internal.chart.layout;

/**
 * The base style the paragraphs of an ODF text body are built with: a style name and the style
 * family it belongs to (as `StyleElement.getFamily()` numbers them; 10 is a presentation style,
 * which gives the paragraphs their style but not the portions). A table cell's text takes its
 * frame's presentation style; other text is built with the shared default, which names no style
 * and is told apart from others by identity.
 */
public final class ParagraphContext {
    private static final ParagraphContext DEFAULT = new ParagraphContext(null, 0);

    private final String styleName;
    private final int family;

    private ParagraphContext(String styleName, int family) {
        this.styleName = styleName;
        this.family = family;
    }

    public static ParagraphContext of(String styleName, int family) {
        return new ParagraphContext(styleName, family);
    }

    /** The context of the style name and family (= of), as the ODF shape loader makes it. */
    public static ParagraphContext create(String styleName, int family) {
        return of(styleName, family);
    }

    /** The context that names no base style (= getDefault), as the ODF shape loader names it. */
    public static ParagraphContext empty() {
        return getDefault();
    }

    /** The context that names no base style. */
    public static ParagraphContext getDefault() {
        return DEFAULT;
    }

    /** The base style's name. */
    public String getBaseStyle() {
        return styleName;
    }

    /** The base style's name (the portion converter's name for it). */
    public String getStyleName() {
        return styleName;
    }

    /** The base style's family. */
    public int getListType() {
        return family;
    }
}
