/*
 * Turns the presentational attributes of an HTML table element into CSS declarations appended to a
 * CssDeclarationList. applyAttributes first applies a fixed default style. It then appends
 * declarations for align, rules, border, frame, cellpadding, cellspacing, hspace and vspace, runs
 * the inherited common, background and size helpers, and appends bordercolor last. Several
 * attributes write the same border properties, so the order of these steps decides which
 * declaration comes last for a property. A variant of 2 given to the constructor adds resets to
 * initial values, in both the attribute method and the font method.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.StringHelper;

final class TableAttributeMapper extends AttributeStyler {
    /**
     * Only the value 2 is tested below; it adds initial-value resets for text and font properties.
     */
    private int variant;
    /**
     * One length of 1.0 in unit code 6, shared by all four default paddings; it is the same value
     * used as the fallback border width.
     */
    private static CssValue paddingValue = new CssLength(1.0D, 6);
    private static CssValue borderColor = DecorationType.DEFAULT_BORDER_COLOR;
    /**
     * Baseline every table gets before any attribute is read: equal padding on all sides, separate
     * borders with spacing 2.0 in unit code 6, and the default border color on each side.
     */
    private static CssStyle defaultStyle = new CssStyle(new CssDeclaration("padding-top", paddingValue),
            new CssDeclaration("padding-right", paddingValue), new CssDeclaration("padding-bottom", paddingValue),
            new CssDeclaration("padding-left", paddingValue), new CssDeclaration("display", DecorationType.table),
            new CssDeclaration("border-spacing", new CssLength(2.0, 6)),
            new CssDeclaration("border-collapse", DecorationType.separate),
            new CssDeclaration("border-top-color", borderColor), new CssDeclaration("border-right-color", borderColor),
            new CssDeclaration("border-bottom-color", borderColor), new CssDeclaration("border-left-color", borderColor));

    /**
     * Positions in this list are the case labels of the switches below: 0 to 2 for align, 3 to 7
     * for rules, 8 to 16 for frame. Inserting or reordering a word shifts those labels, so the
     * switches must change with it. Values are lowercased before lookup, so ALL and all both give
     * 7.
     */
    private static final AttributeNameIndex attributeValues = new AttributeNameIndex(new String[]{"left", "right", "center", "none", "groups", "rows", "cols", "all", "void", "above", "below", "hsides", "lhs", "rhs", "vsides", "box", "border"});

    /**
     * The variant is fixed for the life of the mapper.
     */
    TableAttributeMapper(int variant) {
        this.variant = variant;
    }

    /**
     * Appends declarations in a fixed order, so a later step comes after an earlier one for the
     * same property. For example, frame="void" with border="1" first gets solid styles from the
     * border step and then none styles from the frame step.
     */
    @Override
    protected final void applyAttributes(HtmlElement element, CssDeclarationList writer) {
        writer.applyStyle(defaultStyle);
        // An absent align is read as the empty string; center is expressed as auto side margins
        // rather than as a float.
        int index = attributeValues.indexOf(StringHelper.toLowerInvariant(element.getAttributeValue("align", "")));
        switch (index) {
            case 0:
                writer.add(new CssDeclaration("float", DecorationType.left));
                break;
            case 1:
                writer.add(new CssDeclaration("float", DecorationType.right));
                break;
            case 2:
                writer.add(new CssDeclaration("margin-left", DecorationType.auto));
                writer.add(new CssDeclaration("margin-right", DecorationType.auto));
                break;
            default:
                break;
        }

        index = attributeValues.indexOf(StringHelper.toLowerInvariant(element.getAttributeValue("rules", "")));
        // Any of none, groups, rows, cols and all is handled the same way: border styles are
        // cleared, borders collapse and the rules color follows the default color. The specific
        // word is not distinguished.
        switch (index) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                writer.add(new CssDeclaration("border-top-style", DecorationType.none));
                writer.add(new CssDeclaration("border-right-style", DecorationType.none));
                writer.add(new CssDeclaration("border-bottom-style", DecorationType.none));
                writer.add(new CssDeclaration("border-left-style", DecorationType.none));
                writer.add(new CssDeclaration("border-collapse", DecorationType.collapse));
                CssValue ruleColor = DecorationType.RULES_BORDER_COLOR;
                writer.add(new CssDeclaration("border-top-color", ruleColor));
                writer.add(new CssDeclaration("border-right-color", ruleColor));
                writer.add(new CssDeclaration("border-bottom-color", ruleColor));
                writer.add(new CssDeclaration("border-left-color", ruleColor));
                break;
            default:
                break;
        }

        String border;
        // Solid styles are added only when the border is a non-zero integer, but a
        // present border attribute always sets the widths.
        if ((border = element.getAttributeOrNull("border")) != null && AlignmentMap.parseInteger(border) != 0) {
            // Reached when border exists and its integer value is not zero, e.g. border="2"; these
            // solid styles come after any none styles from the rules step.
            writer.add(new CssDeclaration("border-top-style", DecorationType.solid));
            writer.add(new CssDeclaration("border-right-style", DecorationType.solid));
            writer.add(new CssDeclaration("border-bottom-style", DecorationType.solid));
            writer.add(new CssDeclaration("border-left-style", DecorationType.solid));
        }

        // Widths are set whenever the attribute exists, even for border="0". A value that
        // parseLength cannot read falls back to 1.0 in unit code 6.
        if (border != null) {
            CssValue borderWidth;
            if ((borderWidth = CssValueParser.parseLength(border)) == null) {
                borderWidth = new CssLength(1.0D, 6);
            }

            writer.add(new CssDeclaration("border-top-width", borderWidth));
            writer.add(new CssDeclaration("border-right-width", borderWidth));
            writer.add(new CssDeclaration("border-bottom-width", borderWidth));
            writer.add(new CssDeclaration("border-left-width", borderWidth));
        }

        // Frame styles follow the border step, so they come last for border styles. Example:
        // frame="above" gives a solid top and none on the other three sides; lhs gives only the
        // left, rhs only the right, and box and border give all four.
        index = attributeValues.indexOf(StringHelper.toLowerInvariant(element.getAttributeValue("frame", "")));
        switch (index) {
            case 8:
                writer.add(new CssDeclaration("border-top-style", DecorationType.none));
                writer.add(new CssDeclaration("border-right-style", DecorationType.none));
                writer.add(new CssDeclaration("border-bottom-style", DecorationType.none));
                writer.add(new CssDeclaration("border-left-style", DecorationType.none));
                break;
            case 9:
                writer.add(new CssDeclaration("border-top-style", DecorationType.solid));
                writer.add(new CssDeclaration("border-right-style", DecorationType.none));
                writer.add(new CssDeclaration("border-bottom-style", DecorationType.none));
                writer.add(new CssDeclaration("border-left-style", DecorationType.none));
                break;
            case 10:
                writer.add(new CssDeclaration("border-top-style", DecorationType.none));
                writer.add(new CssDeclaration("border-right-style", DecorationType.none));
                writer.add(new CssDeclaration("border-bottom-style", DecorationType.solid));
                writer.add(new CssDeclaration("border-left-style", DecorationType.none));
                break;
            case 11:
                writer.add(new CssDeclaration("border-top-style", DecorationType.solid));
                writer.add(new CssDeclaration("border-right-style", DecorationType.none));
                writer.add(new CssDeclaration("border-bottom-style", DecorationType.solid));
                writer.add(new CssDeclaration("border-left-style", DecorationType.none));
                break;
            case 12:
                writer.add(new CssDeclaration("border-top-style", DecorationType.none));
                writer.add(new CssDeclaration("border-right-style", DecorationType.none));
                writer.add(new CssDeclaration("border-bottom-style", DecorationType.none));
                writer.add(new CssDeclaration("border-left-style", DecorationType.solid));
                break;
            case 13:
                writer.add(new CssDeclaration("border-top-style", DecorationType.none));
                writer.add(new CssDeclaration("border-right-style", DecorationType.solid));
                writer.add(new CssDeclaration("border-bottom-style", DecorationType.none));
                writer.add(new CssDeclaration("border-left-style", DecorationType.none));
                break;
            case 14:
                writer.add(new CssDeclaration("border-top-style", DecorationType.none));
                writer.add(new CssDeclaration("border-right-style", DecorationType.solid));
                writer.add(new CssDeclaration("border-bottom-style", DecorationType.none));
                writer.add(new CssDeclaration("border-left-style", DecorationType.solid));
                break;
            case 15:
            case 16:
                writer.add(new CssDeclaration("border-top-style", DecorationType.solid));
                writer.add(new CssDeclaration("border-right-style", DecorationType.solid));
                writer.add(new CssDeclaration("border-bottom-style", DecorationType.solid));
                writer.add(new CssDeclaration("border-left-style", DecorationType.solid));
                break;
            default:
                break;
        }

        // Second lookup of the same frame value. Every recognised frame word, void included,
        // switches the four border colors to the rules color; an unknown word leaves the colors as
        // they were.
        index = attributeValues.indexOf(StringHelper.toLowerInvariant(element.getAttributeValue("frame", "")));
        switch (index) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                CssValue frameColor = DecorationType.RULES_BORDER_COLOR;
                writer.add(new CssDeclaration("border-top-color", frameColor));
                writer.add(new CssDeclaration("border-right-color", frameColor));
                writer.add(new CssDeclaration("border-bottom-color", frameColor));
                writer.add(new CssDeclaration("border-left-color", frameColor));
                break;
            default:
                break;
        }

        CssValue padding;
        // cellpadding is appended after the default padding. When parseLength gives null nothing
        // is added, and the default 1.0 padding stands alone.
        if ((padding = CssValueParser.parseLength(element.getAttributeOrNull("cellpadding"))) != null) {
            writer.add(new CssDeclaration("padding-top", padding));
            writer.add(new CssDeclaration("padding-right", padding));
            writer.add(new CssDeclaration("padding-bottom", padding));
            writer.add(new CssDeclaration("padding-left", padding));
        }

        CssValue spacing;
        // cellspacing follows the default spacing of 2.0 in the same way.
        if ((spacing = CssValueParser.parseLength(element.getAttributeOrNull("cellspacing"))) != null) {
            writer.add(new CssDeclaration("border-spacing", spacing));
        }

        CssValue horizontalSpace;
        // hspace sets the side margins after align, so align="center" with a readable hspace gets
        // the auto margins followed by the hspace length.
        if ((horizontalSpace = CssValueParser.parseLength(element.getAttributeOrNull("hspace"))) != null) {
            writer.add(new CssDeclaration("margin-left", horizontalSpace));
            writer.add(new CssDeclaration("margin-right", horizontalSpace));
        }

        CssValue verticalSpace;
        if ((verticalSpace = CssValueParser.parseLength(element.getAttributeOrNull("vspace"))) != null) {
            writer.add(new CssDeclaration("margin-top", verticalSpace));
            writer.add(new CssDeclaration("margin-bottom", verticalSpace));
        }

        // The inherited helpers run after the table-specific steps and before bordercolor.
        this.applyCommonAttributes(element, writer);
        this.applyBackgroundAttributes(element, writer);
        this.applySizeAttributes(element, writer);
        CssValue color;
        // bordercolor is the last color step, following the default, rules and frame colors on all
        // four sides.
        if ((color = CssValueParser.parseColor(element.getAttributeOrNull("bordercolor"))) != null) {
            writer.add(new CssDeclaration("border-top-color", color));
            writer.add(new CssDeclaration("border-right-color", color));
            writer.add(new CssDeclaration("border-bottom-color", color));
            writer.add(new CssDeclaration("border-left-color", color));
        }

        // Variant 2 resets line height, white-space handling and text alignment to their initial
        // values.
        if (this.variant == 2) {
            writer.add(new CssDeclaration("line-height", DecorationType.initialValue));
            writer.add(new CssDeclaration("white-space", DecorationType.initialValue));
            writer.add(new CssDeclaration("text-align", DecorationType.initialValue));
        }
    }

    /**
     * Reads no font attribute of the element. In variant 2 it only resets weight, style, variant
     * and size to initial values; otherwise it adds nothing.
     */
    @Override
    protected final void applyFontAttributes(HtmlElement element, CssDeclarationList writer) {
        if (this.variant == 2) {
            writer.add(new CssDeclaration("font-weight", DecorationType.initialValue));
            writer.add(new CssDeclaration("font-style", DecorationType.initialValue));
            writer.add(new CssDeclaration("font-variant", DecorationType.initialValue));
            writer.add(new CssDeclaration("font-size", DecorationType.initialValue));
        }
    }
}
