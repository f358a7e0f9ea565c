package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;

/**
 * A header or footer (the root w:hdr or w:ftr of its part).
 */
public class cB extends G
{
    private final int headerFooterType;
    private eq section;

    /**
     * Makes an empty header or footer of the internal type that no section refers to yet.
     */
    public cB(X document, int headerFooterType)
    {
        this(document, X.newPartRoot(eq.isHeader(headerFooterType) ? "w:hdr" : "w:ftr"), headerFooterType);
        getElement().appendChild(getElement().getOwnerDocument().createElementNS(X.W_NS, "w:p"));
    }

    cB(X document, Element root, int headerFooterType)
    {
        super(document, root);
        this.headerFooterType = headerFooterType;
    }

    @Override
    public int getNodeType()
    {
        return X.NODE_HEADER_FOOTER;
    }

    /**
     * The internal type: 0 even header, 1 primary header, 2 even footer, 3 primary footer, 4
     * first-page header, 5 first-page footer.
     */
    public int getHeaderFooterType()
    {
        return headerFooterType;
    }

    final void setSection(eq value)
    {
        section = value;
    }

    /**
     * Whether the section that gave this header or footer uses the previous section's in its
     * place, that is no longer refers to this one.
     */
    public boolean isLinkedToPrevious()
    {
        return section == null || !section.hasReference(this);
    }

    /**
     * Linking drops the section's reference to this header or footer; unlinking keeps it.
     */
    public void isLinkedToPrevious(boolean value)
    {
        if (value && section != null)
        {
            section.removeReference(headerFooterType);
        }
    }
}
