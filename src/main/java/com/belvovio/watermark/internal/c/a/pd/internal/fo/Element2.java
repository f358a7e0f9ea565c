package com.belvovio.watermark.internal.c.a.pd.internal.fo;

/**
 * A value declared for a CSS property, as the value rules check it: its kind in the style model,
 * its text as written, and the pseudo-element (CSS 2.1, 5.12) of the rule it is declared in, or
 * null when the rule targets the element itself.
 */
public class Element2 {
    private final int type;
    private final String text;
    private final String pseudoElement;

    public Element2(int type, String text, String pseudoElement) {
        this.type = type;
        this.text = text;
        this.pseudoElement = pseudoElement;
    }

    /** The kind of the value in the style model. */
    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getPseudoElement() {
        return pseudoElement;
    }
}
