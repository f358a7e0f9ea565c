package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The data label of one point as the layout places it (c:dLbl, ECMA-376 Part 1, 21.2.2.47): its
 * format and text, its position code (c:dLblPos), the box the layout gives it, the anchor on the
 * point that its leader line runs to and the angle of a pie label.
 */
class CheckBoxSymbol
{
    /** The box of the label: its whole box, the box of its text and the area it covers. */
    static final class TextBlock
    {
        IntRectangle labelBounds = new IntRectangle();
        FloatRectangle textBounds = new FloatRectangle();
        FloatRectangle labelArea = new FloatRectangle();

        /** Takes the text box and the covered area from the whole box. */
        void refresh()
        {
            FloatRectangle.fromIntRectangle(labelBounds).copyTo(textBounds);
            FloatRectangle.fromIntRectangle(labelBounds).copyTo(labelArea);
        }
    }

    /** The box of a label placed beside a bar, read by the step that lays out its text. */
    static final class LabelInfo
    {
        FloatRectangle emptyRect = new FloatRectangle();
    }

    /** The box of a label placed beside a point of a line or area, read by the step that lays out its text. */
    static final class Frame
    {
        FloatRectangle bounds = new FloatRectangle();
    }

    /** The box of a pie label in whole units. */
    static final class LayoutInfo
    {
        IntRectangle labelRect = new IntRectangle();
    }

    final TextBlock textBlock = new TextBlock();
    final LabelInfo labelInfo = new LabelInfo();
    final Frame frame = new Frame();
    final LayoutInfo layoutInfo = new LayoutInfo();
    /** The anchor on the point that the leader line runs to. */
    FloatPoint position = new FloatPoint();
    /** The angle, in radians, of the middle of a pie slice that the label belongs to. */
    double angle;

    private final DataLabel owner;
    private final LabelFormat format;
    private ChartCategoryLayout layout;

    CheckBoxSymbol(DataLabel owner, LabelFormat format)
    {
        this.owner = owner;
        this.format = format;
    }

    /**
     * The label's format (see getFormat), as the pie layout reads its visibility, fill and manual
     * place.
     */
    final LabelFormat getProperties()
    {
        return format;
    }

    /**
     * The label's format (see getFormat), as the label text reads its options.
     */
    final LabelFormat getSettings()
    {
        return getFormat();
    }

    final LabelFormat getFormat()
    {
        return format;
    }

    /** The label's own text (c:tx/c:rich); empty when the label is built from its parts. */
    final String getText()
    {
        String text = owner.getText();
        return text == null ? "" : text;
    }

    final String getLabelText()
    {
        return getText();
    }

    /** The position code of the label (c:dLblPos). */
    final int getPosition()
    {
        return format.getOptions().getPosition();
    }

    /** The position code, which the bar layouts switch on. */
    final int getSymbolType()
    {
        return getPosition();
    }

    /**
     * Whether the label keeps the position its code gives: a label whose code is the default one
     * is placed by the layout.
     */
    final boolean isLocked()
    {
        return getPosition() != DataLabelSettings.DEFAULT.getPosition();
    }

    /** Whether the label is deleted (c:delete). */
    final boolean isDeleted()
    {
        return owner.isDeleted();
    }

    /** The layout the label was last placed in. */
    final ChartCategoryLayout getLayout()
    {
        return layout != null ? layout : owner.getSeries().getLayout();
    }

    /** The font of the label's text (c:txPr). */
    final TextFont getFont()
    {
        return getLayout().getChart().getFont(format.getTextFormat());
    }

    final TextFont getFontFormat()
    {
        return getFont();
    }

    /**
     * The colour of the label's text (c:txPr), over the theme's text colour: the first dark colour
     * for chart styles up to 40, the first light one for the dark styles after them.
     */
    final Color2 getColorFormat()
    {
        Chart chart = getLayout().getChart();
        Color2 themeColor = chart.getThemeColor((byte) (chart.getStyle() + 1 <= 40 ? 0 : 1)).copy();
        return chart.resolveFillColor(format.getTextFormat(), themeColor.copy());
    }

    /**
     * The colour of the label's text (see getColorFormat), as the pie layout fills its slices'
     * labels with it.
     */
    final Color2 getFillFormat()
    {
        return getColorFormat();
    }

    /** Whether the label's format shows leader lines (c:showLeaderLines). */
    final boolean isLeaderLineVisible()
    {
        return format.getOptions().getShowLeaderLines();
    }

    /** The data labels of the label's series (c:dLbls). */
    final ChartDataLabels getLabelCollection()
    {
        return owner.getSeries().getSeriesType().getDataLabels();
    }

    /** The rotation of the label's text in degrees (a:bodyPr/@rot of c:txPr). */
    final float getRotation()
    {
        Object frameFormat = format.getTextFormat() == null ? null : format.getTextFormat().getTextFrameFormat();
        return frameFormat == null ? 0f : ((TextFrameFormat) frameFormat).getRotationAngle();
    }

    /**
     * Places the label's box at (x, y) with the size given, in the layout given: each box the
     * layouts read takes it.
     */
    final void place(float x, float y, FloatSize size, ChartCategoryLayout layout)
    {
        this.layout = layout;
        FloatRectangle bounds = new FloatRectangle(x, y, size.getWidth(), size.getHeight());
        textBlock.labelBounds = new IntRectangle(TypeUtils.toInt(Float.valueOf(x), 13), TypeUtils.toInt(Float.valueOf(y), 13),
                TypeUtils.toInt(Float.valueOf(size.getWidth()), 13), TypeUtils.toInt(Float.valueOf(size.getHeight()), 13));
        bounds.copyTo(textBlock.textBounds);
        bounds.copyTo(textBlock.labelArea);
        bounds.copyTo(labelInfo.emptyRect);
        bounds.copyTo(frame.bounds);
        layoutInfo.labelRect = textBlock.labelBounds.copy();
    }
}
