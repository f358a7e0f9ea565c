/*
 * Reads computed CSS values for one document node by asking the style resolver reached through the
 * node's owner view, then narrows each value to the type its callers expect. Every getter goes
 * through one private lookup, so each call resolves the style again and nothing is cached. The
 * host node, fixed at construction, is the only state.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.css;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.c.a.pd.internal.cssvalues.ColorValue;
import com.belvovio.watermark.internal.c.a.pd.internal.keywords.KeywordValue;
import com.belvovio.watermark.internal.c.a.pd.internal.keywords.StyleResolver;

public class CssProperties {


    /**
     * The node whose style is queried; every lookup passes it to the resolver as the element being
     * styled.
     */
    private DocumentInfo host;

    public CssProperties(DocumentInfo host) {
        this.host = host;
    }

    // Resolves the computed value of the named property for the host
    private Attribute property(String name) {
        // The resolver is cast to StyleResolver, so a resolver of another type fails here with
        // ClassCastException. Null is passed as the second argument to resolveStyle, and the named
        // property is then read from the result.
        return ((StyleResolver) host.getOwner().getView().getResolver()).resolveStyle(this.host, null).getPropertyValue(name);
    };

    public Attribute getDisplay() {
        return property("display");
    };

    public ColorValue getColor() {
        // The cast expects the color property to resolve to an AttributeReference whose color
        // value is then extracted; the background and the four border colors follow the same
        // pattern.
        return ((AttributeReference) property("color")).getColorValue();
    }

    public ColorValue getBackgroundColor() {
        return ((AttributeReference) property("background-color")).getColorValue();
    }

    public AttributeReference getLetterSpacing() {
        return (AttributeReference) property("letter-spacing");
    }

    /** The word-spacing (CSS 2.1, 16.4; inherited, initially normal). */
    public AttributeReference getWordSpacing() {
        return (AttributeReference) property("word-spacing");
    }

    public KeywordValue getFontFamily() {
        // Font family and text decoration line are narrowed to KeywordValue rather than
        // AttributeReference, so a value of another type raises ClassCastException at the cast.
        return (KeywordValue) property("font-family");
    }

    public AttributeReference getFontSize() {
        return (AttributeReference) property("font-size");
    }

    public KeywordValue getTextDecorationLine() {
        return (KeywordValue) property("text-decoration-line");
    }

    public AttributeReference getFontWeight() {
        return (AttributeReference) property("font-weight");
    }

    public AttributeReference getFontStyle() {
        return (AttributeReference) property("font-style");
    }

    public ColorValue getBorderTopColor() {
        return ((AttributeReference) this.property("border-top-color")).getColorValue();
    }

    public ColorValue getBorderRightColor() {
        return ((AttributeReference) this.property("border-right-color")).getColorValue();
    }

    public ColorValue getBorderBottomColor() {
        return ((AttributeReference) this.property("border-bottom-color")).getColorValue();
    }

    public ColorValue getBorderLeftColor() {
        return ((AttributeReference) this.property("border-left-color")).getColorValue();
    }

    public AttributeReference getBorderTopWidth() {
        // Border widths come back as the raw AttributeReference, with no conversion here.
        return (AttributeReference) this.property("border-top-width");
    }

    public AttributeReference getBorderRightWidth() {
        return (AttributeReference) this.property("border-right-width");
    }

    public AttributeReference getBorderBottomWidth() {
        return (AttributeReference) this.property("border-bottom-width");
    }

    public AttributeReference getBorderLeftWidth() {
        return (AttributeReference) this.property("border-left-width");
    }

    public AttributeReference getListStyleType() {
        return (AttributeReference) this.property("list-style-type");
    }

    /** The alignment of the element's lines (CSS 2.1, 16.2 text-align). */
    public Attribute getTextAlign() {
        return this.property("text-align");
    }

    /** A box dimension by its name, "width" or "height" (CSS 2.1, 10.2, 10.5; initially auto). */
    public Attribute getLength(String name) {
        // The name is passed straight to the lookup without checking, so any property name works
        // here, not only width or height.
        return this.property(name);
    }

    /** The caption-side (CSS 2.1, 17.4.1; inherited, initially top). */
    public Attribute getCaptionSide() {
        return this.property("caption-side");
    }

    /** The visibility (CSS 2.1, 11.2; inherited, initially visible). */
    public Attribute getVisibility() {
        return this.property("visibility");
    }

    /** The text-transform (CSS Text 3, 2.1; inherited, initially none). */
    public Attribute getTextTransform() {
        return this.property("text-transform");
    }

}
