/*
 * Works out where a list paragraph's label and text sit. compute takes the level's indents and
 * label from a ListLevelContext and measures the label, using the paragraph mark's font or a
 * picture bullet. It then places the label by the level's alignment and finds the tab position
 * from the trailing character. The result keeps the left indent, text start, tab position, tab
 * offset and label width. shiftIndents moves the first three by the same amount, so the gaps
 * between them do not change.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.Emf;
import com.belvovio.watermark.internal.util.FloatUtil;
import com.belvovio.watermark.internal.util.FontInfo;

final class ParagraphIndent {
    private ParaHost paragraph;
    private double leftIndent;
    private double tabPosition;
    private double textStart;
    private double tabOffset;
    private double labelWidth;
    private boolean fontSizeKnown;

    /**
     * Instances are made only by compute.
     */
    private ParagraphIndent(ParaHost paragraph) {
        this.paragraph = paragraph;
    }

    /**
     * Tab offset and label width stay unchanged because the gaps between the shifted values are
     * kept.
     */
    final void shiftIndents(double delta) {
        this.leftIndent += delta;
        this.textStart += delta;
        this.tabPosition += delta;
    }

    final double measureLabel(String label) {
        return measureString(this.paragraph, label);
    }

    final double getLeftIndent() {
        return this.leftIndent;
    }

    final double getTextStart() {
        return this.textStart;
    }

    final double getTabPosition() {
        return this.tabPosition;
    }

    final double getLabelWidth() {
        return this.labelWidth;
    }

    final boolean isFontSizeKnown() {
        return this.fontSizeKnown;
    }

    final double getTabOffset() {
        return this.tabOffset;
    }

    /**
     * The room between the label and the tab that follows it, less a 5 pt gap, never below 0
     * (tab 36, text start 0 and label 10 give 21), as the list indent takes it for a paragraph.
     */
    final double getAvailableSpace() {
        return Math.max(0.0, this.tabPosition - this.textStart - this.labelWidth - 5.0);
    }

    /**
     * Uses level 1.
     */
    static ParagraphIndent of(ParaHost p) throws Exception {
        return compute(p, 1);
    }

    static ParagraphIndent compute(ParaHost paragraph, int level) throws Exception {
        ListLevelContext ctx = ListLevelContext.withStyles(paragraph, paragraph.getAttribute(3), paragraph.getAttribute(19), level);
        ctx.isListItem();
        double firstIndent = ctx.getFirstLineIndent();
        double leftIndent = ctx.getLeftIndent();
        AutoShape pictureBullet = ctx.getPictureBullet();
        FontFormat labelFont = ctx.getLabelFont();
        double fontSize = labelFont.getSize();
        double labelOffset;
        // A non-zero labelOffset comes only from a picture bullet with a positive label font size;
        // otherwise the text label is measured below.
        if (pictureBullet != null && fontSize > 0.0) {
            float size = (float) fontSize;
            AutoShape image = (AutoShape) pictureBullet;
            long imageSize = pictureBullet.getImageData().getSize();
            float scale = size / Emf.toFloat(imageSize);
            labelOffset = Float.intBitsToFloat((int) imageSize) * scale;
        } else {
            labelOffset = 0.0;
        }

        double labelWidth = labelOffset;
        if (FloatUtil.isZero(labelOffset)) {
            String label = ctx.getLabelString();
            labelWidth = measureString(paragraph, label);
        }

        double labelTabOffset = 0.0;
        double tabPosition = 0.0;
        // Alignment 0 puts the whole label width before the text start, 1 puts half of it and 2
        // none; any other value throws. For example, left indent 36, first-line indent -18 and
        // label 10 give labelStart 18 and a text start of 28, 23 or 18.
        label103:
        switch (ctx.getLevel().getAlignment()) {
            case 0:
                labelTabOffset = labelWidth;
                break label103;
            case 1:
                labelTabOffset = labelWidth / 2.0;
                break label103;
            case 2:
                labelTabOffset = 0.0;
                break label103;
            default:
                throw new IllegalArgumentException();
        }

        double labelStart = leftIndent + firstIndent;
        double textStart = labelStart + labelTabOffset;
        // Trailing character 1 adds one space width; 2 and any other value leave the tab at the
        // text start.
        switch (ctx.getTrailingCharacter()) {
            case 0:
                // Tab: the first tab stop at or after the label end, else the left indent.
                AbstractTabStopItem[] tabStops = TableLayout.getTabStops(paragraph, true, level);
                tabPosition = leftIndent;

                for (int index = 0; index < tabStops.length; ++index) {
                    AbstractTabStopItem ts = tabStops[index];
                    if (ts.getPosition() >= textStart) {
                        tabPosition = ts.getPosition();
                        break;
                    }
                }
                break;
            case 1:
                tabPosition = textStart + measureString(paragraph, " ");
                break;
            case 2:
                tabPosition = textStart;
                break;
            default:
                tabPosition = textStart;
        }

        ParagraphIndent result = new ParagraphIndent(paragraph);
        result.leftIndent = leftIndent;
        result.tabPosition = tabPosition;
        // This stores the label end minus the label width, which is labelStart for alignment 0 and
        // labelStart minus half the width for alignment 1.
        result.textStart = textStart - labelWidth;
        // Can be negative when the tab falls back to the left indent: a left indent of 36 with a
        // text start of 40 gives -4.
        result.tabOffset = tabPosition - textStart;
        result.labelWidth = labelWidth;
        // True only when a picture bullet was sized from the label font.
        result.fontSizeKnown = !FloatUtil.isZero(labelOffset);
        return result;
    }

    /**
     * Uses the paragraph mark's font, with size 10 when that font's size is not positive, and asks
     * the document's font cache for the width.
     */
    private static double measureString(ParaHost paragraph, String label) {
        double labelSize = 10.0;

        paragraph.getParagraphMark();
        FontFormat cp = paragraph.getParagraphMark().getFont();
        if (cp.getSize() > 0.0) {
            labelSize = cp.getSize();
        }

        FontInfo fontInfo = paragraph.getDocument().getFontCache().getFontInfo(cp.getName(), (float) labelSize, cp.getStyle());
        return fontInfo.measureWidth(label);
    }
}
