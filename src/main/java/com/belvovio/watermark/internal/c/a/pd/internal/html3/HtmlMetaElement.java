/*
 * Reflects the content, http-equiv, name and scheme attributes of a meta element as strings, each
 * read with Strings.EMPTY as the fallback and written back unchanged through the attribute store
 * inherited from DocumentInfo.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <META> element. Its attributes are reflected as they stand (DOM Level 2 HTML, HTMLMetaElement).
 */
public class HtmlMetaElement extends DocumentInfo {

    public HtmlMetaElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getContent() {
        return getAttribute("content", Strings.EMPTY);
    }

    public void setContent(String value) {
        setAttribute("content", value);
    }

    /**
     * The attribute name keeps its hyphen, "http-equiv"; only the Java accessor is camel-cased.
     */
    public String getHttpEquiv() {
        return getAttribute("http-equiv", Strings.EMPTY);
    }

    public void setHttpEquiv(String value) {
        setAttribute("http-equiv", value);
    }

    /**
     * Reads the name attribute, not the element's qualified name passed to the constructor.
     */
    public String getName() {
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value) {
        setAttribute("name", value);
    }

    public String getScheme() {
        return getAttribute("scheme", Strings.EMPTY);
    }

    public void setScheme(String value) {
        setAttribute("scheme", value);
    }
}
