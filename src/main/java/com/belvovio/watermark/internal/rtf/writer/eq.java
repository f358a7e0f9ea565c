package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.w.c;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the document. In WordprocessingML a section is the run of body content up to its
 * section properties (w:sectPr, in the last paragraph of the section or, for the last section, at
 * the end of the body), and its headers and footers are the parts those properties refer to.
 */
public class eq extends G
{
    private static final String[] REFERENCE_TYPES = { "even", "default", "even", "default", "first", "first" };

    private final Element body;
    private c sectionBody;
    private cC headersFooters;
    private dO pageSetup;

    eq(X document, Element sectPr, Element body)
    {
        super(document, sectPr);
        this.body = body;
        this.sectionBody = new c(document);
        this.sectionBody.setSection(this);
    }

    @Override
    public int getNodeType()
    {
        return X.NODE_SECTION;
    }

    /**
     * The body of the section: the block content of the section.
     */
    public c ggz()
    {
        return sectionBody;
    }

    @Override
    public dw d(dw node)
    {
        if (node instanceof c)
        {
            sectionBody = (c) node;
            sectionBody.setSection(this);
            return node;
        }
        return super.d(node);
    }

    /**
     * The headers and footers of the section.
     */
    public cC ggA()
    {
        if (headersFooters == null)
        {
            headersFooters = new cC(this);
        }
        return headersFooters;
    }

    /**
     * The page setup of the section.
     */
    public dO ggB()
    {
        if (pageSetup == null)
        {
            pageSetup = new dO(this);
        }
        return pageSetup;
    }

    /**
     * The document the section belongs to.
     */
    public X gcS()
    {
        return getDocument();
    }

    final Element getSectPr()
    {
        return getElement();
    }

    /**
     * The w:body element that holds the section's content.
     */
    public Element getBodyElement()
    {
        return body;
    }

    /**
     * The element of the body that ends the section: the paragraph that holds its properties, or
     * the body's own section properties for the last section.
     */
    public Element getEndMarker()
    {
        Element sectPr = getSectPr();
        if (sectPr.getParentNode() == body)
        {
            return sectPr;
        }
        return (Element) sectPr.getParentNode().getParentNode();
    }

    /**
     * The block elements of the section's body, in order.
     */
    public List<Element> bodyItems()
    {
        Element end = getEndMarker();
        List<Element> result = new ArrayList<Element>();
        Node node = end == getSectPr() ? end.getPreviousSibling() : end;
        while (node != null)
        {
            if (node instanceof Element)
            {
                Element element = (Element) node;
                if (element != end && isSectionEnd(element))
                {
                    break;
                }
                result.add(0, element);
            }
            node = node.getPreviousSibling();
        }
        return result;
    }

    private static boolean isSectionEnd(Element element)
    {
        return X.W_NS.equals(element.getNamespaceURI()) && "p".equals(element.getLocalName())
                && X.child(X.child(element, X.W_NS, "pPr"), X.W_NS, "sectPr") != null;
    }

    /**
     * The section's content and the headers and footers it refers to.
     */
    @Override
    public List<Element> items()
    {
        List<Element> result = new ArrayList<Element>(bodyItems());
        for (int type = 0; type < 6; type++)
        {
            cB headerFooter = getHeaderFooter(type);
            if (headerFooter != null && !result.contains(headerFooter.getElement()))
            {
                result.add(headerFooter.getElement());
            }
        }
        return result;
    }

    @Override
    protected void insert(Element child, Node before)
    {
        sectionBody.d(getDocument().wrap(child));
    }

    // ---- headers and footers ----

    static boolean isHeader(int type)
    {
        return type == 0 || type == 1 || type == 4;
    }

    private Element findReference(int type)
    {
        String name = isHeader(type) ? "headerReference" : "footerReference";
        for (Element reference : X.children(getSectPr(), X.W_NS, name))
        {
            String referenceType = X.wAttr(reference, "type");
            if (referenceType == null)
            {
                referenceType = "default";
            }
            if (referenceType.equals(REFERENCE_TYPES[type]))
            {
                return reference;
            }
        }
        return null;
    }

    /**
     * The header or footer of the internal type (0 even header, 1 primary header, 2 even footer, 3
     * primary footer, 4 first-page header, 5 first-page footer) that this section holds itself;
     * null when it has none of its own (it is linked to the previous section's).
     */
    final cB getHeaderFooter(int type)
    {
        Element reference = findReference(type);
        if (reference == null)
        {
            return null;
        }
        try
        {
            PackagePart part = getDocument().getRelatedPart(reference, reference.getAttributeNS(X.R_NS, "id"));
            if (part == null)
            {
                return null;
            }
            Element root = getDocument().partXml(part).getDocumentElement();
            dw node = getDocument().findNode(root);
            cB headerFooter = node instanceof cB ? (cB) node : new cB(getDocument(), root, type);
            headerFooter.setSection(this);
            return headerFooter;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes the header or footer a part of the package and refers to it from this section,
     * replacing the reference of its type that the section had.
     */
    final void addHeaderFooter(cB headerFooter)
    {
        int type = headerFooter.getHeaderFooterType();
        removeReference(type);
        boolean header = isHeader(type);
        try
        {
            String id = getDocument().addPart(getSectPr(), headerFooter.getElement().getOwnerDocument(),
                    header ? "/word/header%d.xml" : "/word/footer%d.xml",
                    header ? "application/vnd.openxmlformats-officedocument.wordprocessingml.header+xml"
                            : "application/vnd.openxmlformats-officedocument.wordprocessingml.footer+xml",
                    header ? X.REL_HEADER : X.REL_FOOTER);
            Element reference = getSectPr().getOwnerDocument().createElementNS(X.W_NS,
                    header ? "w:headerReference" : "w:footerReference");
            X.setWAttr(reference, "type", REFERENCE_TYPES[type]);
            reference.setAttributeNS(X.R_NS, "r:id", id);
            Node before = getSectPr().getFirstChild();
            while (before != null && (!(before instanceof Element) || "headerReference".equals(before.getLocalName())
                    || "footerReference".equals(before.getLocalName())))
            {
                before = before.getNextSibling();
            }
            getSectPr().insertBefore(reference, before);
            headerFooter.setSection(this);
            getDocument().markChanged();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drops the section's own header or footer of the type, so that the previous section's is
     * used.
     */
    final void removeReference(int type)
    {
        Element reference = findReference(type);
        if (reference != null)
        {
            getSectPr().removeChild(reference);
            getDocument().markChanged();
        }
    }

    final boolean hasReference(cB headerFooter)
    {
        return getHeaderFooter(headerFooter.getHeaderFooterType()) == headerFooter;
    }
}
