/*
 * Adds CSS properties for an HTML element to a style sink: default vertical alignment and four
 * border colors first, then a display value for thead, tbody or tfoot, hidden visibility when a
 * hidden attribute is present, and the base class's common, border and size styles. When the
 * parent is a table with rules set to groups, it also adds top and bottom borders.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringHelper;

/// <summary>
/// Applies styles for table related items.
/// </summary>
final class TableCssApplier extends StyleApplierBase {

    private static final AttributeNameIndex SECTION_TAGS;

    static {
        // The position of each tag here is the case number in applyTableStyles, so reordering
        // these names changes which display value each tag gets.
        SECTION_TAGS = new AttributeNameIndex("thead", "tbody", "tfoot");
    }

    @Override
    protected final boolean isInlineElement() {
        return false;
    }

    @Override
    protected final void applyTableStyles(HtmlElement element, StyleSink styles) {
        // Always write the vertical-align of the cell.
        styles.add(new StyleProperty("vertical-align", DecorationType.DEFAULT_VERTICAL_ALIGN));

        styles.add(new StyleProperty("border-top-color", DecorationType.DEFAULT_BORDER_COLOR));
        styles.add(new StyleProperty("border-right-color", DecorationType.DEFAULT_BORDER_COLOR));
        styles.add(new StyleProperty("border-bottom-color", DecorationType.DEFAULT_BORDER_COLOR));
        styles.add(new StyleProperty("border-left-color", DecorationType.DEFAULT_BORDER_COLOR));

        // Any element name other than the three tags matches no case and adds no display property.
        switch (SECTION_TAGS.indexOf(element.getElementName())) {
            case 0: // thead
                styles.add(new StyleProperty("display", DecorationType.TABLE_HEADER_GROUP));
                break;
            case 1: // tbody
                styles.add(new StyleProperty("display", DecorationType.TABLE_ROW_GROUP));
                break;
            case 2: // tfoot
                styles.add(new StyleProperty("display", DecorationType.TABLE_FOOTER_GROUP));
                break;
        }

        if (element.findAttribute("hidden") != null) {
            styles.add(new StyleProperty("visibility", DecorationType.HIDDEN));
        }

        applyCommonStyles(element, styles, true);
        applyBorderStyles(element, styles);
        applySizeStyles(element, styles);

        HtmlElement parent = element.getParentElement();
        if (parent != null && "table".equals(parent.getElementName())) {
            // A missing rules attribute reads as an empty string, so it never matches "groups" and
            // adds no rule borders.
            if ("groups".equals(com.belvovio.watermark.internal.system.Strings.normalize(parent.getAttributeValue("rules", "")))) {
                // A single length instance is shared by both the top and bottom border widths.
                CssLength rulesWidth = new CssLength(1.0, 6);
                styles.add(new StyleProperty("border-top-width", rulesWidth));
                styles.add(new StyleProperty("border-bottom-width", rulesWidth));
                styles.add(new StyleProperty("border-top-style", DecorationType.RULES_BORDER_STYLE));
                styles.add(new StyleProperty("border-bottom-style", DecorationType.RULES_BORDER_STYLE));
            }
        }
    }
}
