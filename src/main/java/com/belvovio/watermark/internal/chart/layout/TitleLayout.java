package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartTitle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RegularRun;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBody;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextFieldElement;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * The layout of an axis title (c:title of an axis, ECMA-376 Part 1, 21.2.2.210): its text (the
 * runs of its rich text, c:tx/c:rich, one line a paragraph), measured in the font of its axis or
 * of its chart and turned by its rotation, and the box (layout) that the chart layout places
 * beside the axis labels. In a chart layout made of ChartLayout3 boxes (ChartLayout2) it is also
 * such a box, on the side of its axis (getPosition).
 */
class TitleLayout extends ChartLayout3
{
    /** The box of the title on the chart. */
    final PlotLayout layout = new PlotLayout();

    private final String text;
    private final TextFont font;
    private final int position;
    private float rotationAngle;
    /** The axis the title belongs to (null for the chart's title) and the chart it is on. */
    private final ChartAxis axis;
    private final Chart chart;

    /**
     * The title of an axis of a chart, in the chart's font.
     */
    TitleLayout(ChartTitle title, ChartCategoryLayout chart, boolean chartTitle)
    {
        this.text = textOf(title);
        Chart model = chart.getChart();
        this.font = model.getFont(model.getContext());
        this.position = -1;
        this.axis = null;
        this.chart = model;
    }

    /**
     * The title of an axis, in the axis' font, on the axis' side (c:axPos).
     */
    TitleLayout(ChartAxis axis)
    {
        Object title = axis.getAxisModel().getTitle();
        this.text = title instanceof ChartTitle ? textOf((ChartTitle) title) : "";
        this.font = axis.getChartElement();
        this.position = axis.getAxisModel().getPosition();
        this.axis = axis;
        this.chart = axis.getChart().getChart();
    }

    /**
     * The side of the plot area the title's axis stands on (c:axPos: 0 bottom, 1 left, 2 right,
     * 3 top); -1 when not known.
     */
    final int getPosition()
    {
        return position;
    }

    /**
     * The text of the title.
     */
    final String getText()
    {
        return text;
    }

    /**
     * The rotation of the title's text in degrees; 0 unless set.
     */
    final float getRotationAngle()
    {
        return rotationAngle;
    }

    final float getRotationAngle2()
    {
        return rotationAngle;
    }

    final void setRotationAngle(float value)
    {
        rotationAngle = value;
    }

    /**
     * The size of the title's text, turned by its rotation, within the largest size it may take.
     */
    final IntSize measure(FloatSize maximumSize)
    {
        return TextMeasurer2.measureRotatedSize(text, Math.round(rotationAngle), font, maximumSize.copy(), 1, 1);
    }

    /**
     * The size of the title's text within the largest size it may take (see measure), as the
     * chart layout measures an axis' title for the room beside its labels.
     */
    final IntSize measure(FloatSize maximumSize, ChartCategoryLayout chart)
    {
        return measure(maximumSize);
    }

    /**
     * The font of the title's text (its axis' or its chart's).
     */
    final TextFont getBorderFont()
    {
        return font;
    }

    /**
     * The colour of the title's text: its axis' text colour, or the chart's over the theme's text
     * colour (the first dark colour for chart styles up to 40, the first light one after them).
     */
    final Color2 getTextColor()
    {
        if (axis != null)
            return axis.getChartStyle();
        Color2 themeColor = chart.getThemeColor((byte) (chart.getStyle() + 1 <= 40 ? 0 : 1)).copy();
        return chart.resolveFillColor(chart.getContext(), themeColor.copy());
    }

    /**
     * The rotation of the title's text in degrees (see getRotationAngle).
     */
    final float getAngle()
    {
        return rotationAngle;
    }

    final void setRotation(int value)
    {
        rotationAngle = value;
    }

    /**
     * Whether the title's text is turned (see isRotated), as the axis label layout tests it.
     */
    final boolean isRotationEnabled()
    {
        return isRotated();
    }

    /**
     * Whether the title's text is turned (a rotation other than none).
     */
    final boolean isRotated()
    {
        return rotationAngle != 0F;
    }

    /**
     * Measures the title within the largest size it may take and gives its box that size (see
     * measure); the size is returned.
     */
    final IntSize setSize(FloatSize maximumSize)
    {
        IntSize size = measure(maximumSize);
        setWidth(size.getWidth());
        setHeight(size.getHeight());
        return size;
    }

    /**
     * Sizes the title's box for a chart: the title is measured within 80% of the chart's width
     * and height, the room the chart layout gives an axis title.
     */
    final void arrange(ChartCategoryLayout chart)
    {
        IntSize size = setSize(new FloatSize(chart.getWidthRounded() * 0.8F, chart.getHeightRounded() * 0.8F));
        layout.bounds.setSize(size.copy());
    }

    /**
     * Takes the place the chart layout worked out for the title's box (layout.bounds) as the
     * title's own.
     */
    final void layoutTitle(ChartCategoryLayout chart)
    {
        setX(layout.bounds.getX());
        setY(layout.bounds.getY());
        setWidth(layout.bounds.getWidth());
        setHeight(layout.bounds.getHeight());
    }

    /**
     * Takes the box the chart layout gave the chart's title (layout.defaultFormat, the box once
     * applied) as the title's own.
     */
    final void layoutPlotSurface(ChartCategoryLayout chart)
    {
        setX(layout.defaultFormat.getX());
        setY(layout.defaultFormat.getY());
        setWidth(layout.defaultFormat.getWidth());
        setHeight(layout.defaultFormat.getHeight());
    }

    /**
     * The text of a title: the runs and fields of its rich text, a line break between paragraphs
     * and for each a:br; empty when the title has no rich text of its own.
     */
    private static String textOf(ChartTitle title)
    {
        if (title == null || title.getText() == null || title.getText().getContent() == null)
        {
            return "";
        }
        Object content = title.getText().getContent().getElement();
        if (!(content instanceof TextBody))
        {
            return "";
        }
        StringBuilder result = new StringBuilder();
        ParagraphElement[] paragraphs = ((TextBody) content).getParagraphs();
        for (int i = 0; i < paragraphs.length; i++)
        {
            if (i > 0)
            {
                result.append('\n');
            }
            for (ColorChoice2 run : paragraphs[i].getRuns())
            {
                Object element = run.getElement();
                if (element instanceof RegularRun)
                {
                    result.append(((RegularRun) element).getText());
                }
                else if (element instanceof TextFieldElement)
                {
                    result.append(((TextFieldElement) element).getText());
                }
                else
                {
                    result.append('\n');
                }
            }
        }
        return result.toString();
    }

    /**
     * The title's box as an axis' labels place it (AxisRenderer: beside the labels, on the side
     * away from the plot), under the names each of the axis drawings reads it by: it is the
     * title's own box, taken when first asked for from the title's bounds.
     */
    static final class PlacedBox
    {
        final FloatRectangle labelBounds;
        final FloatRectangle area;
        final FloatRectangle rectangle;

        PlacedBox(FloatRectangle box)
        {
            labelBounds = box;
            area = box;
            rectangle = box;
        }
    }

    private PlacedBox placedBox;

    private PlacedBox placedBox()
    {
        if (placedBox == null)
        {
            placedBox = new PlacedBox(new FloatRectangle(getX(), getY(), getWidth(), getHeight()));
        }
        return placedBox;
    }

    /** The title's box beside a vertical axis' labels. */
    final PlacedBox getListenerPanel()
    {
        return placedBox();
    }

    /** The title's box beside a horizontal value axis' labels. */
    final PlacedBox getBounds()
    {
        return placedBox();
    }

    /** The title's box beside a horizontal category axis' labels. */
    final PlacedBox getArea()
    {
        return placedBox();
    }

    /** Takes the box the labels placed as the title's own (see getListenerPanel). */
    final void apply(ChartCategoryLayout chart)
    {
        takePlacedBox();
    }

    /** Takes the box the labels placed as the title's own (see getBounds). */
    final void applyLayout(ChartCategoryLayout chart)
    {
        takePlacedBox();
    }

    /** Takes the box the labels placed as the title's own (see getArea). */
    final void layout(ChartCategoryLayout chart)
    {
        takePlacedBox();
    }

    private void takePlacedBox()
    {
        FloatRectangle box = placedBox().labelBounds;
        setX(box.getX());
        setY(box.getY());
        setWidth(box.getWidth());
        setHeight(box.getHeight());
        layout.bounds = new IntRectangle(Math.round(box.getX()), Math.round(box.getY()), Math.round(box.getWidth()),
                Math.round(box.getHeight()));
    }
}
