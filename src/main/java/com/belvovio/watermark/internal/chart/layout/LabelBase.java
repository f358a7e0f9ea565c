package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * The layout of a label of a chart: a data label of a point (ECMA-376 Part 1, 21.2.2.47 c:dLbl),
 * its leader line, or a tick label of an axis.
 * <p>
 * The subclasses measure and place their label in steps that they name each their own way; the
 * base declares each of those names: a step a subclass does not override does nothing, and a
 * place or size it does not give is the label's box.
 */
abstract class LabelBase extends ChartLayout3
{
    private final DataLabel dataPoint;
    private boolean enabled = true;

    /**
     * A label that belongs to no point (a tick label).
     */
    protected LabelBase()
    {
        this(null);
    }

    protected LabelBase(DataLabel dataPoint)
    {
        this.dataPoint = dataPoint;
    }

    /**
     * The point whose label this is; null for a tick label.
     */
    final DataLabel getDataPoint()
    {
        return dataPoint;
    }

    final DataLabel getPointData()
    {
        return dataPoint;
    }

    /**
     * The data point the label belongs to (see getDataPoint), as the label layout tests whether it
     * has a value.
     */
    final DataLabel getLayoutInfo()
    {
        return dataPoint;
    }

    /**
     * The data point the label belongs to (see getDataPoint), as the radar labels read it.
     */
    final DataLabel getBaseLabel()
    {
        return dataPoint;
    }

    /**
     * The place of the label in its parent's box (see getPosition), as the radar labels read it.
     */
    final FloatPoint getLocation()
    {
        return getPosition();
    }

    /**
     * The place of the label in its parent's box.
     */
    FloatPoint getPosition()
    {
        return new FloatPoint(getX(), getY());
    }

    /**
     * Whether the label takes part in the layout; a line chart turns off the labels of points it
     * leaves out.
     */
    public void setEnabled(boolean value)
    {
        enabled = value;
    }

    public boolean isEmpty()
    {
        return !enabled;
    }

    /**
     * The place of the label as it stands, for a leader line.
     */
    FloatPoint createSnapshot()
    {
        return getPosition();
    }

    /**
     * The place a leader line from the label's box reaches (see computePoint).
     */
    FloatPoint createSnapshot(DataLabelLegendLayout leaderLine)
    {
        return computePoint(leaderLine);
    }

    /**
     * The place the label is anchored at, and the place it takes beside a legend label.
     */
    FloatPoint getAnchorPoint()
    {
        return getPosition();
    }

    FloatPoint computePoint(DataLabelLegendLayout parentLabelLayout)
    {
        return getAnchorPoint();
    }

    /**
     * The least size of the label, and the size it takes beside a legend label: its box.
     */
    FloatPoint getMinimumSize()
    {
        return new FloatPoint(getWidth(), getHeight());
    }

    FloatPoint getLegendSize(DataLabelLegendLayout parent)
    {
        return getMinimumSize();
    }

    /**
     * The kind of label; the subclasses give their own.
     */
    public int getElementType()
    {
        return -1;
    }

    /**
     * The width the label's text needs; the subclasses that hold text give it.
     */
    protected float computeWidth()
    {
        return 0f;
    }

    /**
     * The font and the number formatter of the label's text; null unless a subclass gives them.
     */
    protected TextFont getTextStyle()
    {
        return null;
    }

    /**
     * The size of a text in the label's font (getTextStyle) within the width and height given, the
     * text wrapping at the width.
     */
    protected FloatSize measureString(String text, float width, float height)
    {
        return TextMeasurer2.measureWrappedText(text, getTextStyle(), new FloatSize(width, height));
    }

    /**
     * The label's text as it stands; none unless a subclass gives it.
     */
    protected String getLabelText()
    {
        return "";
    }

    /**
     * The label's text (getLabelText) broken at its spaces into lines no wider than width in the
     * label's font, a word wider than width keeping a line of its own; the lines below height are
     * left out, the first line always kept. Without a font the text stays as it is.
     */
    protected String wrapText(float width, float height)
    {
        String text = getLabelText();
        TextFont font = getTextStyle();
        if (text == null || font == null)
        {
            return text == null ? "" : text;
        }
        java.util.List<String> lines = new java.util.ArrayList<String>();
        String line = null;
        for (String word : text.split(" "))
        {
            String candidate = line == null ? word : line + " " + word;
            if (line == null || TextMeasurer2.measureTextBounds(candidate, font).getWidth() <= width)
            {
                line = candidate;
            }
            else
            {
                lines.add(line);
                line = word;
            }
        }
        if (line != null)
        {
            lines.add(line);
        }
        float lineHeight = TextMeasurer2.measureTextBounds(text, font).getHeight();
        StringBuilder wrapped = new StringBuilder();
        for (int i = 0; i < lines.size(); i++)
        {
            if (i > 0 && lineHeight * (i + 1) > height)
            {
                break;
            }
            if (i > 0)
            {
                wrapped.append('\n');
            }
            wrapped.append(lines.get(i));
        }
        return wrapped.toString();
    }

    protected Color2 createFormatter()
    {
        return null;
    }

    /**
     * The steps of measuring and placing a label, under each name a subclass overrides.
     */
    protected void measureLabel(SizeValue availableSpace)
    {
    }

    protected void arrangeLabel(SizeValue availableSpace)
    {
    }

    protected void placeLabel(SizeValue availableSpace)
    {
    }

    protected void applyLayout(SizeValue size)
    {
    }

    protected void applyStyle(AutofitShape shape)
    {
    }

    protected void wrapLines()
    {
    }

    protected void onResize()
    {
    }

    protected void reset(SizeValue plotSize)
    {
    }
}
