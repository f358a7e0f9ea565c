/*
 * Turns a list item element into a paragraph whose first text is its marker. The number comes from
 * the item's own value attribute. Failing that, it comes from a preceding sibling's value plus the
 * steps back to it, then from the parent list's start, or, for a reversed list, from its item
 * count, and last from plain counting. Only siblings whose computed display matches the item's are
 * counted. The number is formatted by the style that the document's catalog finds for the item's
 * list-style-type.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.css.ComputedStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.document.ParagraphBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.ListStyleDefinition;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.ListStyleType;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.styling.StyleHost;

class ListItemBuilder extends FontRenderer {
    public ListItemBuilder(LayoutContext rendererContext) {
        super(rendererContext);
    }

    @Override
    public ContentNode createNode(DocumentInfo element, boolean[] isContainer) {
        final Paragraph paragraph = new Paragraph();
        applyFontStyle(paragraph, element);
        ComputedStyle nodeInfo = getContext().getNodeInfo(element);
        Attribute display = nodeInfo.getProperties().getDisplay();
        // The item number counts the preceding siblings with the same display value, from the
        // list's start, or from the nearest item that gives its own value (HTML, 4.4.5, 4.4.8).
        Integer ownValue = ordinalAttribute(element, "value");
        // A reversed list counts down (HTML, 4.4.5), from its start or else its number of items.
        DocumentInfo list = element.getParentNode() instanceof DocumentInfo ? (DocumentInfo) element.getParentNode() : null;
        // Only the presence of the parent list's reversed attribute is read: any value, even an
        // empty one, makes the step -1.
        int step = list != null && list.hasAttribute("reversed") ? -1 : 1;
        int index = 1;
        int counted = 0;
        // An item with its own value skips the walk, because starting at null ends the loop at
        // once and leaves counted at 0.
        Node2 previousSibling = ownValue != null ? null : element;
        // Example: an ol with start=5 holds items a, b and c. For c the walk counts b and a
        // (counted 2, neither has a value), and below index = 5 + 1 × 2 = 7.
        while (previousSibling != null && previousSibling.getPreviousSibling() != null) {
            previousSibling = previousSibling.getPreviousSibling();
            // Text and other non-element siblings cast to null and are passed over without being
            // counted.
            DocumentInfo downcasted = (DocumentInfo) TypeConverter.tryCast((Node2) previousSibling, DocumentInfo.class);
            ComputedStyle siblingInfo = downcasted != null ? getContext().getNodeInfo(downcasted) : null;
            if (siblingInfo != null
                    && Attribute.matches(siblingInfo.getProperties().getDisplay(), display)) {
                ++index;
                ++counted;
                Integer siblingValue = ordinalAttribute(downcasted, "value");
                if (siblingValue != null) {
                    // counted already includes this sibling: one two items back with value=10
                    // gives 10 + 2 = 12, or 10 − 2 = 8 in a reversed list.
                    ownValue = siblingValue + step * counted;
                    break;
                }
            }
        }
        if (ownValue != null) {
            index = ownValue;
        } else if (list != null) {
            Integer start = ordinalAttribute(list, "start");
            if (start != null) {
                index = start + step * counted;
            } else if (step < 0) {
                // Example: a reversed list of four items with no start; the third item has counted
                // 2, so 4 − 2 = 2.
                index = countItems(list, display) - counted;
            }
        }
        AttributeReference listStyle = nodeInfo.getProperties().getListStyleType();
        StyleHost host = (StyleHost) element.getOwnerDocument().getContext().getService(StyleServiceProvider.class);
        // The result is used directly below, so each computed list-style-type must name a style
        // that the catalog knows.
        ListStyleDefinition definition = host.getListStyleCatalog().findListStyle(listStyle.getValue());
        isContainer[0] = true;
        ParagraphBuilder builder = new ParagraphBuilder(paragraph, getContext());
        // If the formatter yields "3", a non-symbol style gives "\t3. ". A symbol style's marker
        // is its symbol alone, with no dot (CSS Lists 3, 3.1).
        builder.appendText(Strings.format("\t{0}{1} ", new Object[]{definition.getFormatter().format(index),
                definition.getKind() == ListStyleType.SYMBOL ? "" : "."}));
        return builder;
    }

    /** The list's items: its children of the item's display value. */
    private int countItems(DocumentInfo list, Attribute display) {
        int count = 0;
        // Applies the sibling walk's rule to all children: only elements whose computed display
        // matches are counted.
        for (Node2 child = list.getFirstChild(); child != null; child = child.getNextSibling()) {
            DocumentInfo item = (DocumentInfo) TypeConverter.tryCast(child, DocumentInfo.class);
            if (item != null && Attribute.matches(getContext().getNodeInfo(item).getProperties().getDisplay(), display)) {
                count++;
            }
        }
        return count;
    }

    /**
     * An ordinal an attribute gives (an ol's start, an li's value: a valid integer, HTML 2.3.4.1),
     * or null when it is absent or no integer.
     */
    private static Integer ordinalAttribute(DocumentInfo element, String name) {
        String value = element.getAttribute(name);
        if (value == null) {
            return null;
        }
        // Accepts leading HTML whitespace, an optional sign and digits, and ignores what follows:
        // "3abc" gives 3, "abc" gives null.
        java.util.regex.Matcher number = java.util.regex.Pattern.compile("^[ \\t\\n\\f\\r]*([-+]?[0-9]+)")
                .matcher(value);
        if (!number.find()) {
            return null;
        }
        try {
            // Integer.valueOf is given the digits without a leading plus; a number past the int
            // range, such as "99999999999", throws and yields null.
            return Integer.valueOf(number.group(1).startsWith("+") ? number.group(1).substring(1) : number.group(1));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
