package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Represents an element that carries an align attribute.
 */
public class HtmlAlignedElement extends DocumentInfo {
    
    /**
     * Initializes a new instance of the {@link HtmlAlignedElement} class.
     * 
     * @param tagName The tag name.
     * @param doc The owner's HTML document.
     */
    public HtmlAlignedElement(com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName tagName,
                              com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2 doc) {
        super(tagName, doc);
    }

    /**
     * Gets or sets the alignment of the element.
     */
    public String getAlign() {
        // An absent align reads as an empty string.
        return getAttribute("align", Strings.EMPTY);
    }
    
    public void setAlign(String value) {
        setAttribute("align", value);
    }
}
