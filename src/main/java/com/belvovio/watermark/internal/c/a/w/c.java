package com.belvovio.watermark.internal.c.a.w;

import com.belvovio.watermark.internal.rtf.writer.G;
import com.belvovio.watermark.internal.rtf.writer.X;
import com.belvovio.watermark.internal.rtf.writer.eq;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.List;

/**
 * The body of a section: the block content (paragraphs, tables) of the section. It holds the
 * body elements of its section's range, so adding to it adds to the document's w:body there.
 */
public class c extends G
{
    private eq section;

    /**
     * Makes a body that no section holds yet.
     */
    public c(X document)
    {
        super(document, document.getElement().getOwnerDocument().createElementNS(
                "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w:body"));
    }

    @Override
    public int getNodeType()
    {
        return X.NODE_BODY;
    }

    /**
     * Binds the body to the section whose content it holds.
     */
    public void setSection(eq value)
    {
        section = value;
    }

    @Override
    public List<Element> items()
    {
        return section == null ? super.items() : section.bodyItems();
    }

    /**
     * Content appended to a section goes before the element that ends it, so it stays in the
     * section.
     */
    @Override
    protected void insert(Element child, Node before)
    {
        if (section == null)
        {
            super.insert(child, before);
        }
        else
        {
            insertAt(child, section.getBodyElement(), before != null ? before : section.getEndMarker());
        }
    }
}
