/*
 * Exposes a param element's name, type, value and valuetype attributes as getter and setter pairs
 * over the DocumentInfo attribute store. Each pair uses one attribute key, so a getter reads back
 * what its setter stored. Every getter passes Strings.EMPTY as the fallback.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.elements;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.IHtmlParamElement;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <PARAM> element. Its attributes are reflected as they stand (DOM Level 2 HTML, HTMLParamElement).
 */
public class HtmlParamElement extends DocumentInfo implements IHtmlParamElement {

    public HtmlParamElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getName() {
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value) {
        setAttribute("name", value);
    }

    public String getType() {
        return getAttribute("type", Strings.EMPTY);
    }

    public void setType(String value) {
        setAttribute("type", value);
    }

    public String getValue() {
        return getAttribute("value", Strings.EMPTY);
    }

    /**
     * The value is stored as given; valuetype is not consulted when value is set or read.
     */
    public void setValue(String value) {
        setAttribute("value", value);
    }

    /**
     * The attribute key is the lower-case "valuetype", while the accessor name is camel case.
     */
    public String getValueType() {
        return getAttribute("valuetype", Strings.EMPTY);
    }

    public void setValueType(String value) {
        setAttribute("valuetype", value);
    }
}
