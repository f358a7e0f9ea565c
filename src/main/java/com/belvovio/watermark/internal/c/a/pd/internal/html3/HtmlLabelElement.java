package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 * Represents the HTMLLabelElement interface for LABEL elements.
 */
public class HtmlLabelElement extends DocumentInfo {
    
    /**
     * Initializes a new instance of the {@link HtmlLabelElement} class.
     * 
     * @param tagName The tag name.
     * @param doc The parent document.
     */
    public HtmlLabelElement(com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName tagName,
                            com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2 doc) {
        super(tagName, doc);
    }

    /**
     * Gets the form this label element belongs to.
     */
    public Form getForm() {
        // Not cached, unlike the input element's form. The ancestors are searched on every call,
        // so moving the label in the tree changes the result.
        return getAncestorOfType(Form.class);
    }
    
    /**
     * Gets or sets the accessibility key for the label.
     */
    public String getAccessKey() {
        return getAttribute("accesskey", Strings.EMPTY);
    }

    public void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }

    /**
     * Gets or sets the alignment of the label.
     */
    public String getAlign() {
        // An absent align reads as an empty string.
        return getAttribute("align",Strings.EMPTY);
}

    public void setAlign(String value) {        
        setAttribute("align", value);
    }

}
