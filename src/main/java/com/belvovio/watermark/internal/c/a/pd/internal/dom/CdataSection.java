package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/**
 * A CDATA section (DOM Standard, 4.12), node type 4: text that is not parsed as markup.
 */
public class CdataSection extends TextNode {
    public CdataSection(String data, HtmlDocument2 ownerDocument) {
        super(data, ownerDocument);
    }

    @Override
    public int getNodeType() {
        return 4;
    }

    @Override
    public String getNodeName() {
        return getOwnerDocument().cdataSectionNodeName;
    }

    @Override
    public Node2 cloneNode(boolean deep) {
        return getOwnerDocument().createCDATASection(getData());
    }
}
