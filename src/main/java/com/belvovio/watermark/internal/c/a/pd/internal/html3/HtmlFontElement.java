/*
 * Reflects the color, face and size attributes of a font element as strings, each accessor
 * delegating to the attribute methods inherited from DocumentInfo, which keep all the state.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <FONT> element. Its attributes are reflected as they stand (DOM Level 2 HTML, HTMLFontElement).
 */
public class HtmlFontElement extends DocumentInfo {

    public HtmlFontElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getColor() {
        return getAttribute("color", Strings.EMPTY);
    }

    public void setColor(String value) {
        setAttribute("color", value);
    }

    public String getFace() {
        return getAttribute("face", Strings.EMPTY);
    }

    public void setFace(String value) {
        setAttribute("face", value);
    }

    /**
     * Size stays a string, so relative values such as "+1" pass through unparsed; the basefont
     * element reads its size as an int instead.
     */
    public String getSize() {
        return getAttribute("size", Strings.EMPTY);
    }

    public void setSize(String value) {
        setAttribute("size", value);
    }
}
