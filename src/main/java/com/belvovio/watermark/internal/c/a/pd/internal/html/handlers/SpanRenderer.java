/*
 * Renders a span-like element as a pseudo-element: on entry it writes an opened element for the
 * parent and the element itself, carrying attributes derived from the element's CSS. On exit it
 * scans the direct children and may write a non-breaking space. The matches step builds its
 * attributes fresh on each call, so no state is shared between calls.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.support.AttributeReader;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.system.Strings;

public class SpanRenderer extends PseudoElementHandler {
    @Override
    public boolean matches(DocumentInfo element) {
        AttributeCollection attributes = new AttributeCollection();
        attributes.setWrapped(FoKeywords.Values.True);

        // Setting hidden depends on display being none, so other display values leave the
        // collection with only the wrapped flag set.
        if (Attribute.hasValue(AttributeReader.getAttribute(element, Attributes.display), CssKeywords.CssPredefinedValues.none)) {
            attributes.setHidden(FoKeywords.Values.True);
        }

        // The parent node must be a DocumentInfo; any other node type fails here with a
        // ClassCastException.
        DocumentInfo parentElement = (DocumentInfo) element.getParentNode();

        AttributeReference width = (AttributeReference) AttributeReader.getAttribute(element, Attributes.width);
        AttributeReference parentWidth = (AttributeReference) AttributeReader.getAttribute(parentElement, Attributes.width);
        // Width becomes auto only when both the element and its parent have auto width holding
        // exactly two values and the parent's last value, read at index getCount(), equals 100.
        // Example: a parent with count 2 and value 100 at index 2 passes; a value of 50 leaves
        // width unset.
        if (Attribute.hasValue(width, CssKeywords.CssPredefinedValues.auto) && width.getCount() == 2
                && Attribute.hasValue(parentWidth, CssKeywords.CssPredefinedValues.auto) && parentWidth.getCount() == 2
                && parentWidth.getValue(parentWidth.getCount()) == 100) {
            attributes.setWidth(CssKeywords.CssPredefinedValues.auto);
        }

        // The parent is written and closed first, then the element with the collected attributes,
        // so the attributes land on the element and not on the parent.
        getContext().getWriter().openElement()
                .withNode(TypeConverter.cast(element.getParentNode(), DocumentInfo.class)).close()
                .withNode(element).withAttributes(attributes).close();

        return true;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        boolean hasNonTextContent = false;
        boolean hasInvisibleElement = false;
        Node2 node = element.getFirstChild();
        // Only direct children are visited, by following next-sibling links from the first child.
        while (node != null) {
            // Node type 3 is the DOM text node type, and both sides go through the same
            // conversion; whitespace-only text is skipped by the trim check.
            if (TypeConverter.convert(Integer.valueOf(node.getNodeType()), 8) == TypeConverter.convert(Integer.valueOf(3), 8)
                    && Strings.trim(node.getTextContent()).length() != 0) {
                hasNonTextContent = true;
            } else if (TypeConverter.convert(Integer.valueOf(node.getNodeType()), 8) == TypeConverter.convert(Integer.valueOf(1), 8)) {
                DocumentInfo childElement = TypeConverter.cast(node, DocumentInfo.class);
                if (childElement != null) {
                    Attribute visibility = AttributeReader.getAttribute(childElement, Attributes.visibility);
                    // An element child whose visibility matches none ends the scan at once and
                    // rules out the space.
                    if (Attribute.matchesValue(visibility, CssKeywords.CssPredefinedValues.none)) {
                        hasNonTextContent = true;
                        break;
                    }

                    // Any other element child that casts to DocumentInfo sets this flag and the
                    // scan continues.
                    hasInvisibleElement = true;
                }
            }

            node = node.getNextSibling();
        }

        // A span holding only element children and no text gets a non-breaking space.
        if (hasInvisibleElement && !hasNonTextContent) {
            getContext().getWriter().writeText("\u00A0");
        }

        getContext().getWriter().getWriter().getWriter().getWriter().getWriter().getWriter().getWriter();
    }
}
