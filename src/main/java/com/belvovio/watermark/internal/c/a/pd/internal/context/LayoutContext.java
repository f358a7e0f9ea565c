package com.belvovio.watermark.internal.c.a.pd.internal.context;

import com.belvovio.watermark.internal.c.a.pd.internal.attributes.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pagination.LayoutContainer;
import com.belvovio.watermark.internal.c.a.pd.internal.units.Length;
import com.belvovio.watermark.internal.c.a.pd.internal.units.Spacing;
import java.awt.Color;

/**
 * An inline formatting object laid out as an inline box (XSL-FO 1.1 6.6.7 fo:inline): its
 * margins, text-indent, space-start and space-end, display, borders, background, opacity,
 * vertical-align and line-height, and the widths of its margin, border and padding.
 */
public class LayoutContext {
    /** The margins along the line (start on the left, end on the right). */
    public static class Margins {
        public final Length left;
        public final Length right;

        public Margins(Length left, Length right) {
            this.left = left;
            this.right = right;
        }
    }

    /** A text-indent (7.16.11): its kind (KIND_NONE where it is not given) and length. */
    public static class TextIndent {
        /** No text-indent is given. */
        public static final int KIND_NONE = 9;
        /** A length is given. */
        public static final int KIND_LENGTH = 1;

        private final int kind;
        private final Length length;

        public TextIndent(int kind, Length length) {
            this.kind = kind;
            this.length = length;
        }

        /** The text-indent as it applies to the box (its length resolved against the box). */
        public TextIndent forBox(LayoutContainer box) {
            return this;
        }

        public int getKind() {
            return kind;
        }

        public Length getLength() {
            return length;
        }
    }

    /** The border widths of the four sides (millipoints). */
    public static class Borders {
        private final AttributeIndex widths;

        public Borders(AttributeIndex widths) {
            this.widths = widths;
        }

        /** The width of the start border, or the end border where end. */
        public int getWidth(boolean end, LayoutContainer box) {
            return end ? widths.getEnd() : widths.getStart();
        }

        public AttributeIndex getWidths() {
            return widths;
        }
    }

    private Margins margins = new Margins(Length.of(0), Length.of(0));
    private TextIndent textIndent = new TextIndent(TextIndent.KIND_NONE, Length.of(0));
    private Spacing startSpacing = new Spacing();
    private Spacing endSpacing = new Spacing();
    private int display;
    private Borders borders = new Borders(AttributeIndex.EMPTY);
    private Color background;
    private float opacity = 1f;
    private int verticalAlign;
    private int lineHeight;
    private AttributeIndex marginIndex = AttributeIndex.EMPTY;
    private AttributeIndex paddingIndex = AttributeIndex.EMPTY;

    public Margins getMargins() {
        return margins;
    }

    public void setMargins(Margins value) {
        margins = value;
    }

    public TextIndent getTextIndent() {
        return textIndent;
    }

    public void setTextIndent(TextIndent value) {
        textIndent = value;
    }

    public Spacing getStartSpacing() {
        return startSpacing;
    }

    public void setStartSpacing(Spacing value) {
        startSpacing = value;
    }

    public Spacing getEndSpacing() {
        return endSpacing;
    }

    public void setEndSpacing(Spacing value) {
        endSpacing = value;
    }

    /** The display (an enumeration value; 95: a box whose width is not its content's). */
    public int getDisplay() {
        return display;
    }

    public void setDisplay(int value) {
        display = value;
    }

    public Borders getBorders() {
        return borders;
    }

    public void setBorders(Borders value) {
        borders = value;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color value) {
        background = value;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float value) {
        opacity = value;
    }

    /** The vertical-align (an enumeration value). */
    public int getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(int value) {
        verticalAlign = value;
    }

    /** The line-height (millipoints). */
    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int value) {
        lineHeight = value;
    }

    public AttributeIndex getMarginIndex() {
        return marginIndex;
    }

    public void setMarginIndex(AttributeIndex value) {
        marginIndex = value;
    }

    public AttributeIndex getBorderIndex() {
        return borders.getWidths();
    }

    public AttributeIndex getPaddingIndex() {
        return paddingIndex;
    }

    public void setPaddingIndex(AttributeIndex value) {
        paddingIndex = value;
    }
}
