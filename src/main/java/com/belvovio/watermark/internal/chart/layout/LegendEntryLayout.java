package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * An entry of a chart's legend as the legend's layout places it (c:legend, ECMA-376 Part 1,
 * 21.2.2.93; its c:legendEntry, 21.2.2.94): the key of the series or point it stands for, then
 * its text, side by side in a box that the legend's layout measures and moves. A series entry
 * reads the series' name (c:ser/c:tx), a point entry (a series that varies its colours, c:varyColors)
 * the name of the point's category (c:cat).
 * <p>
 * The key is a square as high as one line of the entry's text, followed by a gap of half a line.
 */
class LegendEntryLayout extends ChartLayout3
{
    /** The default text of a legend (10 points), for an entry whose format gives no font. */
    private static final float DEFAULT_FONT_SIZE = 10.0F;

    private final LegendEntryFormat format;
    private final EntryText label;
    private float entryX;
    private float entryY;
    private float entryWidth;
    private float entryHeight;
    private boolean clipped;

    /**
     * The entry of a point of a series that varies its colours by point.
     */
    LegendEntryLayout(LegendEntryFormat format, DataLabel point)
    {
        this.format = format;
        this.label = new EntryText(categoryName(point), fontOf(format));
    }

    /**
     * The entry of a series.
     */
    LegendEntryLayout(LegendEntryFormat format, ChartSeries series)
    {
        this.format = format;
        this.label = new EntryText(series.getSeriesName(), fontOf(format));
    }

    /**
     * The entry of a trendline of a series: its name (c:trendline/c:name), else its kind and the
     * name of its series, as "Linear (Sales)" (the names applications give trendlines).
     */
    LegendEntryLayout(LegendEntryFormat format, ChartTrendline trendline)
    {
        this.format = format;
        this.label = new EntryText(trendlineName(trendline.getTrendline()), fontOf(format));
    }

    private static String trendlineName(Trendline trendline)
    {
        String name = trendline.getTrendlineName();
        if (name != null && name.length() > 0)
        {
            return name;
        }
        String kind;
        switch (trendline.getTrendlineType())
        {
            case 0:
                kind = "Expon.";
                break;
            case 2:
                kind = "Log.";
                break;
            case 3:
                kind = "Power";
                break;
            case 4:
                kind = "Poly.";
                break;
            case 5:
                kind = trendline.getPeriod() + " per. Mov. Avg.";
                break;
            default:
                kind = "Linear";
                break;
        }
        // The trendline's collection is held by its series.
        CellCollection collection = trendline.getParent();
        CellCollection owner = collection == null ? null : collection.getParent();
        String seriesName = owner instanceof ChartSeriesType ? ((ChartSeriesType) owner).getSeriesName() : null;
        return kind + " (" + (seriesName == null ? "" : seriesName) + ")";
    }

    /**
     * The format (c:legendEntry) the entry was made with.
     */
    final LegendEntryFormat getFormat()
    {
        return format;
    }

    /**
     * The text of the entry, with its size on one line.
     */
    final EntryText getLabel()
    {
        return label;
    }

    /**
     * Measures the entry in the space it may take: the key, the gap and the text, which wraps
     * within the width left after the key and the gap.
     */
    final void measureEntry(SizeValue available)
    {
        float line = label.getLineHeight();
        float key = line;
        float gap = line / 2.0F;
        FloatSize text = TextMeasurer2.measureTextBlock(label.getText(), label.getFont(),
                new FloatSize(Math.max(0.0F, available.getWidth() - key - gap), available.getHeight())).copy();
        entryWidth = key + gap + text.getWidth();
        entryHeight = Math.max(key, text.getHeight());
    }

    final float getEntryX()
    {
        return entryX;
    }

    final void setEntryX(float value)
    {
        entryX = value;
    }

    final float getEntryY()
    {
        return entryY;
    }

    final void setEntryY(float value)
    {
        entryY = value;
    }

    final float getEntryWidth()
    {
        return entryWidth;
    }

    final void setEntryWidth(float value)
    {
        entryWidth = value;
    }

    final float getEntryHeight()
    {
        return entryHeight;
    }

    final void setEntryHeight(float value)
    {
        entryHeight = value;
    }

    /**
     * A clipped entry lies outside the legend's box: it is not shown.
     */
    final void setClipped(boolean value)
    {
        clipped = value;
    }

    @Override
    public boolean isVisible()
    {
        return !clipped && super.isVisible();
    }

    /**
     * Gives the layout box the place and size the legend's layout worked out for the entry, then
     * places it (see ChartLayout3.commitLayout).
     */
    @Override
    public void commitLayout()
    {
        setX(entryX);
        setY(entryY);
        setWidth(entryWidth);
        setHeight(entryHeight);
        super.commitLayout();
    }

    private static TextFont fontOf(LegendEntryFormat format)
    {
        TextFont font = format == null ? null : format.getFont();
        return font != null ? font : new TextFont("Calibri", DEFAULT_FONT_SIZE);
    }

    /**
     * The name of the category of a point (its entry in c:cat); empty when the series holds no
     * category there.
     */
    private static String categoryName(DataLabel point)
    {
        int index = point.getCategoryIndex();
        java.util.List<Object> categories = point.getSeries().getCategoryValues();
        if (index < 0 || index >= categories.size() || categories.get(index) == null)
        {
            return "";
        }
        return String.valueOf(categories.get(index));
    }

    /**
     * The text of a legend entry in its font.
     */
    static final class EntryText
    {
        private final String text;
        private final TextFont font;
        private FloatSize textSize;

        EntryText(String text, TextFont font)
        {
            this.text = text == null ? "" : text;
            this.font = font;
        }

        String getText()
        {
            return text;
        }

        TextFont getFont()
        {
            return font;
        }

        /**
         * The size of the text on as many lines as its line breaks give, without wrapping.
         */
        FloatSize getTextSize()
        {
            if (textSize == null)
            {
                textSize = TextMeasurer2.measureTextBlock(text, font, new FloatSize(Float.MAX_VALUE, Float.MAX_VALUE)).copy();
            }
            return textSize;
        }

        /**
         * The height of one line of the text.
         */
        float getLineHeight()
        {
            return TextMeasurer2.getLineHeight(font);
        }
    }
}
