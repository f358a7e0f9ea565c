package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 HTML <FIELDSET> element (DOM Level 2 HTML, HTMLFieldSetElement): its form is the form element it
 stands in.
 */
public class HtmlFieldSetElement extends DocumentInfo {
    private Form form = null;

    public HtmlFieldSetElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    /**
     * The form is found on the first call and then kept, as Button does.
     */
    public Form getForm() {
        if (form == null) {
            form = findAncestor(Form.class);
        }
        return form;
    }
}
