/*
 * Begins a renderer element for the node, then decides whether to write a single non-breaking
 * space (U+00A0) into it. The decision runs through two cascades of conditions on the node's
 * parent, siblings and children. The first cascade applies when the parent is an element node
 * whose DISPLAY is not inline. The second applies otherwise: it checks TABLE children first and
 * then, for an inline parent, BR and block cases. Each cascade is an else-if chain, so at most one
 * space is written per node; matches returns false, and visitEnd ends the one element begun here.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;

public class TableCellHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler {


    @Override()
	public boolean matches(DocumentInfo element)
    {
        // beginElement comes before any writeText, and visitEnd's single endElement pairs with it.
        getContext().getRenderer().beginElement(element);
        DocumentInfo child;
        // node type 1 is an element node, 3 a text node
        if (com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(element.getParentNode().getNodeType()), 8) == com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(1), 8) && com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.areNotEqual(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readAttribute(element.getParentElement(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.DISPLAY), com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.inline))
        {
            // child is the first child as a DocumentInfo and can be null; only the TABLE case at
            // the end of this cascade reads it, behind a null check.
            child = com.belvovio.watermark.internal.util.TypeConverter.as(element.getFirstChild(), DocumentInfo.class);
            // A Body parent's first child gets the space here regardless of its own children.
            if (com.belvovio.watermark.internal.util.TypeConverter.isInstance(element.getParentElement(), com.belvovio.watermark.internal.c.a.pd.internal.html3.Body.class) && element.getPreviousSibling() == null)
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getNextSibling() == null && element.getPreviousSibling() == null)
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getPreviousSibling() == null && element.getLastChild() != null && com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.areEqual(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readAttribute((DocumentInfo)element.getLastChild(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.DISPLAY), com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.inline))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getNextSibling() != null && com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(element.getNextSibling().getNodeType()), 8) == com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(3), 8) && com.belvovio.watermark.internal.system.Strings.trim(element.getNextSibling().getTextContent()).length() == 0 && com.belvovio.watermark.internal.system.Strings.indexOf(element.getNextSibling().getTextContent(), (char)160) == -1 && element.getLastChild() != null && com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(element.getLastChild().getNodeType()), 8) == com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(1), 8) && com.belvovio.watermark.internal.system.Strings.equalsIgnoreCase(element.getLastChild().getLocalName(), "BR", (short)5))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getNextSibling() != null && com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(element.getNextSibling().getNodeType()), 8) == com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(3), 8) && com.belvovio.watermark.internal.system.Strings.trim(element.getNextSibling().getTextContent()).length() == 0 && com.belvovio.watermark.internal.system.Strings.indexOf(element.getNextSibling().getTextContent(), (char)160) == -1 && element.getLastChild() != null && com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(element.getLastChild().getNodeType()), 8) == com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(1), 8) && com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.areEqual(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readAttribute((DocumentInfo)element.getLastChild(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.DISPLAY), com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.inline) && !element.getLastChild().hasChildNodes() && com.belvovio.watermark.internal.system.Strings.isNullOrEmpty(element.getLastChild().getTextContent()) && element.getLastChild().getLastChild() != null && com.belvovio.watermark.internal.system.Strings.equalsIgnoreCase(element.getLastChild().getLastChild().getLocalName(), "BR", (short)5))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getNextSibling() != null && com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(element.getNextSibling().getNodeType()), 8) == com.belvovio.watermark.internal.util.TypeConverter.convert(Integer.valueOf(1), 8) && com.belvovio.watermark.internal.system.Strings.equalsIgnoreCase(element.getNextSibling().getLocalName(), "BR", (short)5))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getLastChild() != null && com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.areEqual(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readAttribute((DocumentInfo)element.getLastChild(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.DISPLAY), com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.block))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getLastChild() != null && "TABLE".equals(element.getLastChild().getNodeName()) && child != null && (com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.areNotEqual(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readAttribute(child, com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.DISPLAY), com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.inline) || "BR".equals(child.getNodeName())))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getFirstChild() != null && "TABLE".equals(element.getFirstChild().getNodeName()))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
        }
        else if (element.getLastChild() != null && "TABLE".equals(element.getLastChild().getNodeName()))
        {
            getContext().getRenderer().writeText("\u00A0");
        }
        else if (element.getFirstChild() != null && "TABLE".equals(element.getFirstChild().getNodeName()))
        {
            getContext().getRenderer().writeText("\u00A0");
        }
        else if (com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.areEqual(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readAttribute((DocumentInfo)element.getParentNode(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.DISPLAY), com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.inline))
        {
            // A trailing BR, matched by exact node name, gets the space unless the next sibling is
            // text that is not whitespace.
            if (element.getLastChild() != null && "BR".equals(element.getLastChild().getNodeName()) && (!com.belvovio.watermark.internal.util.TypeConverter.isInstance(element.getNextSibling(), com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode.class) || ((com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode)element.getNextSibling()).isWhitespace()))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getFirstChild() != null && com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.areEqual(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readAttribute((DocumentInfo)element.getFirstChild(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.DISPLAY), com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.block) && com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.areEqual(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readAttribute((DocumentInfo)element.getFirstChild(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.BORDER_STYLE), com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.none))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getPreviousSibling() == null && element.getNextSibling() == null && element.getParentElement().getLastChild() != null && com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.areEqual(com.belvovio.watermark.internal.c.a.pd.internal.readers.AttributeReader.readAttribute((DocumentInfo)element.getParentElement().getLastChild(), com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes.DISPLAY), com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.CssPredefinedValues.inline))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getPreviousSibling() == null && element.getParentElement().getFirstChild() != null && "BR".equals(element.getParentElement().getFirstChild().getNodeName()))
            {
                getContext().getRenderer().writeText("\u00A0");
            }
            else if (element.getPreviousSibling() == null && element.getParentElement().getFirstChild() == null && com.belvovio.watermark.internal.util.TypeConverter.isInstance(element.getNextSibling(), com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode.class) && !((com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode)element.getNextSibling()).isWhitespace())
            {
                getContext().getRenderer().writeText("\u00A0");
            }
        }

        // false is returned on every path, whether or not a space was written.
        return false;
    }


    @Override()
	public void visitEnd(DocumentInfo element)
    {
        getContext().getRenderer().endElement();
    }

}
