/*
 * Wraps one w:r element. getText reads its text through X.textOf, setText rebuilds its text
 * content, and fYW hands out a formatting helper that is made on first use and then kept.
 */
package com.belvovio.watermark.internal.rtf.writer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A run of text with one formatting (w:r).
 */
public class ek extends dw
{
    private RunFont font;

    /**
     * Makes a run of the text that is not in the document yet.
     */
    public ek(X document, String text)
    {
        // The new w:r is made in the document's XML but has no parent, so the setText that follows
        // does not mark the text changed.
        this(document, document.getElement().getOwnerDocument().createElementNS(X.W_NS, "w:r"));
        setText(text);
    }

    ek(X document, Element element)
    {
        super(document, element);
    }

    @Override
    public int getNodeType()
    {
        return X.NODE_RUN;
    }

    @Override
    public String getText()
    {
        return X.textOf(getElement());
    }

    /**
     * Replaces the text of the run; a tab, a line break (\n) and a page break (\f) become their
     * own run content.
     */
    public void setText(String text)
    {
        Element run = getElement();
        for (Node child = run.getFirstChild(); child != null; )
        {
            Node next = child.getNextSibling();
            // Only text content (w:t, w:tab, w:br, w:cr) is removed; other children, such as run
            // properties, stay in place.
            if (child instanceof Element && X.W_NS.equals(child.getNamespaceURI()))
            {
                String name = child.getLocalName();
                if ("t".equals(name) || "tab".equals(name) || "br".equals(name) || "cr".equals(name))
                {
                    run.removeChild(child);
                }
            }
            child = next;
        }
        // Characters collect in pending and are flushed to a w:t before each tab or break, so
        // "a\tb" becomes w:t "a", w:tab, w:t "b"; a \r is not special and stays as plain text.
        StringBuilder pending = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (c == '\t' || c == '\n' || c == '\f')
            {
                appendText(pending);
                Element special = run.getOwnerDocument().createElementNS(X.W_NS, c == '\t' ? "w:tab" : "w:br");
                if (c == '\f')
                {
                    // \f becomes a w:br of type page; \n becomes a plain w:br.
                    X.setWAttr(special, "type", "page");
                }
                run.appendChild(special);
            }
            else
            {
                pending.append(c);
            }
        }
        appendText(pending);
        // A run that has not been put in a parent yet is not reported as changed.
        if (run.getParentNode() != null)
        {
            getDocument().markTextChanged(run);
        }
    }

    private void appendText(StringBuilder pending)
    {
        if (pending.length() > 0)
        {
            Element t = getElement().getOwnerDocument().createElementNS(X.W_NS, "w:t");
            // xml:space preserve keeps the leading and trailing spaces of the text.
            t.setAttributeNS("http://www.w3.org/XML/1998/namespace", "xml:space", "preserve");
            t.setTextContent(pending.toString());
            getElement().appendChild(t);
            pending.setLength(0);
        }
    }

    /**
     * The character formatting of the run.
     */
    public RunFont fYW()
    {
        if (font == null)
        {
            font = new RunFont(this);
        }
        return font;
    }
}
