/*
 * Exposes the attributes of an image-map area element as typed properties, with each getter and
 * setter reading or writing one attribute on the node through the inherited DocumentInfo attribute
 * methods. String getters fall back to an empty string when the attribute is absent, so callers
 * need no null check for them. The boolean and integer properties use the typed getAttribute
 * overloads, with defaults of false and 0.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <AREA> element.
 */
public class AreaElement extends DocumentInfo {

    public AreaElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getAccesskey() {
        return getAttribute("accesskey", Strings.EMPTY);
    }

    public void setAccesskey(String value) {
        setAttribute("accesskey", value);
    }

    public String getAlt() {
        return getAttribute("alt", Strings.EMPTY);
    }

    public void setAlt(String value) {
        setAttribute("alt", value);
    }

    public String getCoords() {
        return getAttribute("coords", Strings.EMPTY);
    }

    public void setCoords(String value) {
        setAttribute("coords", value);
    }

    public String getHref() {
        return getAttribute("href", Strings.EMPTY);
    }

    public void setHref(String value) {
        setAttribute("href", value);
    }

    /**
     * A missing attribute reads as false. The setter goes through setAttributeValue with a boolean
     * rather than through the string setAttribute.
     */
    public boolean getNohref() {
        return getAttribute("nohref", false);
    }

    public void setNohref(boolean value) {
        setAttributeValue("nohref", value);
    }

    public String getShape() {
        return getAttribute("shape", Strings.EMPTY);
    }

    public void setShape(String value) {
        setAttribute("shape", value);
    }

    /**
     * Returns 0 when tabindex is missing, so an absent value and an explicit 0 look the same to
     * callers.
     */
    public int getTabindex() {
        return getAttribute("tabindex", 0);
    }

    public void setTabindex(int value) {
        setAttributeValue("tabindex", value);
    }

    public String getTarget() {
        return getAttribute("target", Strings.EMPTY);
    }

    public void setTarget(String value) {
        setAttribute("target", value);
    }
}
