package com.belvovio.watermark.internal.c.a.pd.internal.html5;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

/**
 HTML <AUDIO> element, as the element factory makes it for that tag.
 */
public class HtmlAudioElement extends DocumentInfo {

    public HtmlAudioElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }
}
