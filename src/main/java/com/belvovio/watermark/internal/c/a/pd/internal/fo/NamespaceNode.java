package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;

/**
 * An element of another namespace than XSL-FO inside the tree (XSL-FO 1.1, 6.6.6
 * fo:instream-foreign-object, such as SVG): its content is kept as the XML it was read from.
 */
public class NamespaceNode extends Element2 {
    private ForeignContent content;

    public ForeignContent getContent() {
        return content;
    }

    public void setContent(ForeignContent value) {
        content = value;
    }
}
