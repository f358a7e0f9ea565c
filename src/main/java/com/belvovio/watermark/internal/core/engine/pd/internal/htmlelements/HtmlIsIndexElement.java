/*
 * A type that adds nothing of its own: it keeps only the constructor, so all of its behaviour
 * comes from DocumentInfo.
 */
package com.belvovio.watermark.internal.core.engine.pd.internal.htmlelements;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 * The ISINDEX element of HTML 4 (DOM Level 2 HTML, 1.6.5 interface HTMLIsIndexElement).
 */
public class HtmlIsIndexElement extends DocumentInfo {
    /**
     * Both arguments go unchanged to the superclass.
     */
    public HtmlIsIndexElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }
}
