package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Represents the HTMLAnchorElement interface for A elements.
 */
public class HtmlAnchorElement extends DocumentInfo {
    /**
     * Initializes a new instance of the {@link HtmlAnchorElement} class.
     * 
     * @param tagName The tag name.
     * @param doc The owner's HTML document.
     */
    public HtmlAnchorElement(com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName tagName,
                             com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2 doc) {
        super(tagName, doc);
    }
    
    /**
     * Gets or sets the accesskey of the anchor.
     */
    public String getAccessKey() {
        // An absent attribute reads as an empty string rather than null, so callers can test the
        // value with isEmpty.
        return getAttribute("accesskey", Strings.EMPTY);
    }
    public void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }

    /**
     * Gets or sets  the charset of the target.
     */
    public String getCharset(){
        return getAttribute("charset", Strings.EMPTY);
    }
    public void setCharset(String value) {
        setAttribute("charset", value);
    }

    /**
     * Gets or sets the coordinates of the hot-spot.
     */
    public String getCoords() {
        return getAttribute("coords", Strings.EMPTY);
    }
    public void setCoords(String value) {
        setAttribute("coords", value);
    }

    /**
     * Gets or sets the URL specified in the A element.
     */
    public String getHref() {
        return getAttribute("href", Strings.EMPTY);
    }
    public void setHref(String value) {
        setAttribute("href", value);
    }

    /**
     * Gets or sets the hreflang of the A element.
     */
    public String getHreflang() {
        return getAttribute("hreflang", Strings.EMPTY);
    }
    public void setHreflang(String value) {
        setAttribute("hreflang", value);
    }

    /**
     * Gets or sets the name of the anchor.
     */
    public String getName() {
        return getAttribute("name", Strings.EMPTY);
    }
    public void setName(String value) {

        setAttribute("name", value);
    }

    /**
     * Gets or sets the relationship of the target object to the link object.
     */
    public String getRel() {
        return getAttribute("rel", Strings.EMPTY);
    }
    public void setRel(String value) {

        setAttribute("rel", value);
    }

    /**
     * Gets or sets the relationship of the link object to the target object.
     */
    public String getRev() {
        return getAttribute("rev", Strings.EMPTY);
    }
    public void setRev(String value) {

        setAttribute("rev", value);
    }

    /**
     * Gets or sets the shape of the object.
     */
    public String getShape() {
        return getAttribute("shape", Strings.EMPTY);
    }
    public void setShape(String value) {
        setAttribute("shape", value);
    }

    /**
     * Gets or sets the position of the current element in the tabbing order for the
     * current document.
     */
    public int getTabIndex() {
        // When tabindex is absent this returns 0, so an absent tabindex cannot be told apart from
        // an explicit tabindex="0".
        return getIntAttribute("tabindex", (int)(0)); 
    }
    public void setTabIndex(int value) {
        setIntAttribute("tabindex", value);
    }
    
    /**
     * Gets or sets the frame or window that displays the object.
     */
    public String getTarget() {
        return getAttribute("target", Strings.EMPTY);
    }
    
    public void setTarget(String value) {
        setAttribute("target", value);
    }

    /**
     * Gets or sets the media type.
     */
    public String getType() {
        return getAttribute("type", Strings.EMPTY);
    }
    public void setType(String value) {
        setAttribute("type", value);
    }
    
    /**
     * Does nothing.
     */
    public void blur() {

    }

    /**
     * Does nothing.
     */
    public void focus() {

    }
}
