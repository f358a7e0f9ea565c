package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Represents the HTMLAppletElement interface for APPLET elements.
 */
public class HtmlAppletElement extends DocumentInfo {

    
    /**
     * Initializes a new instance of the {@link HtmlAppletElement} class.
     * 
     * @param tagName The tag name.
     * @param doc The owner's HTML document.
     */
    public HtmlAppletElement(com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName tagName,
                 com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2 doc) {
        super(tagName, doc);
    }

    /**
     * Gets or sets the alignment of the applet.
     */
    public String getAlign() {
        return getAttribute("align", Strings.EMPTY);
    }

    public void setAlign(String value) {
        setAttribute("align", value);
    }

    /**
     * Gets or sets the alternate text of the applet.
     */
    public String getAlt() {
        return getAttribute("alt", Strings.EMPTY);
    }

    public void setAlt(String value) {
        setAttribute("alt", value);
    }

    /**
     * Gets or sets the archive of the applet.
     */
    public String getArchive() {
        return getAttribute("archive", Strings.EMPTY);
    }

    public void setArchive(String value) {
        setAttribute("archive", value);
    }

    /**
     * Gets or sets the code of the applet.
     */
    public String getCode() {
        return getAttribute("code", Strings.EMPTY);
    }

    public void setCode(String value) {
        setAttribute("code", value);
    }

    /**
     * Gets or sets the base of the code.
     */
    public String getCodeBase() {
        return getAttribute("codebase", Strings.EMPTY);
    }

    public void setCodeBase(String value) {
        setAttribute("codebase", value);
    }

    /**
     * Gets or sets the height of the applet.
     */
    public String getHeight() {	
        // Returned exactly as stored and not parsed, so units or percentages are kept unchanged.
        return getAttribute("height", Strings.EMPTY);
    }

    public void setHeight(String value) {
        setAttribute("height", value);
    }

    /**
     * Gets or sets the horizontal space around the applet.
     */
    public int getHspace() {
        // An absent hspace reads as 0, so an explicit 0 cannot be told apart from no value.
        return getIntAttribute("hspace",0);
    }

    public void setHspace(int value) {	
        setIntAttribute("hspace", value);
    }

    /**
     * Gets or sets the name of the applet.
     */
    public String getName() {
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value) {
        setAttribute("name", value);
    }

    /**
     * Gets or sets the name of the serialized representations of the applet.
     */
    public String getObject() {
        return getAttribute("object", Strings.EMPTY);
    }

    public void setObject(String value) {
        setAttribute("object", value);
    }

    /**
     * Gets or sets the vertical space around the applet.
     */
    public int getVspace() {
        // An absent vspace reads as 0, the same as hspace.
        return getIntAttribute("vspace",0);
    }

    public void setVspace(int value) {
        setIntAttribute("vspace", value);
    }

    /**
     * Gets or sets the width of the applet.
     */
    public String getWidth() {
        // Returned as a raw string, like getHeight, and never converted to a number.
        return getAttribute("width", Strings.EMPTY);
    }

    public void setWidth(String value) {
        setAttribute("width", value);
    }

}
