package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The text of chart labels: a value in a number format (ECMA-376 Part 1, 18.8.31, through
 * {@link CellFormatter}), the colour that a section of the format gives it ([Red], [Color10]),
 * the text of a point's data label built from the parts it shows (c:dLbls, 21.2.2.49) and the
 * placing of that label's box.
 */
final class LabelFormatter
{
    /** The space between a data label's text and the edges of its box. */
    static final int labelPadding = 2;
    /** The space kept between a point and its data label above or below it. */
    static final int GAP = 5;
    /** The space kept between a bar's edge and a data label beside it. */
    static final float OFFSET = 5f;

    /** The colours of the names a format section may hold, in ECMA-376's order. */
    private static final String[] COLOR_NAMES = { "BLACK", "BLUE", "CYAN", "GREEN", "MAGENTA", "RED", "WHITE", "YELLOW" };
    private static final int[] COLOR_VALUES = { 0x000000, 0x0000FF, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0xFFFFFF, 0xFFFF00 };

    /**
     * [Color1] to [Color56]: the indexed colours 8 to 63 of the default palette (ECMA-376 Part 1,
     * 18.8.27).
     */
    private static final int[] PALETTE = {
        0x000000, 0xFFFFFF, 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFF00, 0xFF00FF, 0x00FFFF,
        0x800000, 0x008000, 0x000080, 0x808000, 0x800080, 0x008080, 0xC0C0C0, 0x808080,
        0x9999FF, 0x993366, 0xFFFFCC, 0xCCFFFF, 0x660066, 0xFF8080, 0x0066CC, 0xCCCCFF,
        0x000080, 0xFF00FF, 0xFFFF00, 0x00FFFF, 0x800080, 0x800000, 0x008080, 0x0000FF,
        0x00CCFF, 0xCCFFFF, 0xCCFFCC, 0xFFFF99, 0x99CCFF, 0xFF99CC, 0xCC99FF, 0xFFCC99,
        0x3366FF, 0x33CCCC, 0x99CC00, 0xFFCC00, 0xFF9900, 0xFF6600, 0x666699, 0x969696,
        0x003366, 0x339966, 0x003300, 0x333300, 0x993300, 0x993366, 0x333399, 0x333333 };

    private LabelFormatter()
    {
    }

    /**
     * The value in the number format: a number or date through its format, a string as it
     * stands, a boolean as TRUE or FALSE; useCulture writes a date without pattern in the
     * culture's general form.
     */
    static String format(Object value, String format, boolean useCulture)
    {
        return CellFormatter.formatValue(value, format, useCulture);
    }

    static String formatLabel(Object value, String format, boolean useCulture)
    {
        return format(value, format, useCulture);
    }

    static String formatValue(Object value, String format, boolean useCulture)
    {
        return format(value, format, useCulture);
    }

    /** The colour the section of the format that the value takes gives it, else the colour given. */
    static Color2 format(Object value, String format, Color2 color)
    {
        Color2 sectionColor = create(value, format, null);
        return sectionColor.isEmpty() ? color : sectionColor;
    }

    static Color2 resolveColor(Object value, String format, Color2 color)
    {
        return format(value, format, color);
    }

    /**
     * The colour the section of the number format that the value takes gives it (a colour name or
     * [ColorN] in square brackets); empty when the section names none. The sections are for
     * positive numbers, negative numbers, zero and text; a section with a condition ([&gt;100])
     * takes the numbers that meet it. Colour codes and conditions are the same in every culture,
     * so the culture does not change the colour.
     */
    static Color2 create(Object value, String format, Object culture)
    {
        if (format == null || format.length() == 0)
            return Color2.EMPTY;
        String[] sections = splitSections(format);
        String section;
        if (value instanceof String)
        {
            section = sections.length > 3 ? sections[3] : null;
        }
        else if (value instanceof Number)
        {
            section = selectSection(sections, ((Number) value).doubleValue());
        }
        else
        {
            section = sections[0];
        }
        if (section == null)
            return Color2.EMPTY;
        int start = section.indexOf('[');
        while (start >= 0)
        {
            int end = section.indexOf(']', start);
            if (end < 0)
                break;
            Color2 color = colorOf(section.substring(start + 1, end));
            if (!color.isEmpty())
                return color;
            start = section.indexOf('[', end);
        }
        return Color2.EMPTY;
    }

    /** Whether the value in the number format gives no text (as the format ;;; does). */
    static boolean isBlank(Object value, String format)
    {
        return StringHelper.isNullOrEmpty(format(value, format, false));
    }

    /** The text between the parts of a data label (c:separator); a comma and a space by default. */
    static String getSeparator(LabelFormat format)
    {
        String separator = format.getOptions().getSeparator();
        return StringHelper.isNullOrEmpty(separator) ? ", " : separator;
    }

    /**
     * The size of a point's data label: its text (its own, or the series name, category and value
     * it shows, split by the separator) in its font within the width given, with the label's
     * padding, and the legend key where it shows one. A label without text is 0 x 0.
     */
    static FloatSize measureLabel(ResizableList<ChartSeries> allSeries, int seriesIndex, int pointIndex, int maxWidth,
            ChartCategoryLayout layout, ChartAxis axis)
    {
        ChartSeries series = allSeries.get_Item(seriesIndex);
        CheckBoxSymbol symbol = series.getPoints().get_Item(pointIndex).getLabelSymbol();
        String text = getLabelText(series, pointIndex, layout, axis);
        if ("".equals(text))
            return new FloatSize(0f, 0f);
        IntSize textSize = TextMeasurer2.measureRotatedSize(text, TypeUtils.toInt(symbol.getRotation(), 13), symbol.getFont(),
                new FloatSize(maxWidth, layout.getHeightRounded()).copy(), 1, 1).copy();
        FloatSize size = new FloatSize(textSize.getWidth(), textSize.getHeight());
        if (symbol.getFormat().getOptions().getShowLegendKey())
        {
            FloatSize keySize = ChartLayout4.measureAxisSize(series, layout).copy();
            size.setWidth(size.getWidth() + keySize.getWidth() + 2 * labelPadding);
        }
        size.setHeight(size.getHeight() + 2 * labelPadding);
        return size;
    }

    /** Places a point's data label in the box given. */
    static void placeLabel(ResizableList<ChartSeries> allSeries, int seriesIndex, int pointIndex, FloatRectangle bounds,
            ChartCategoryLayout layout, ChartAxis axis)
    {
        CheckBoxSymbol symbol = allSeries.get_Item(seriesIndex).getPoints().get_Item(pointIndex).getLabelSymbol();
        placeLabel(bounds.getX(), bounds.getY(), symbol, bounds.getSize(), layout);
    }

    /** Places the label's box at (x, y) with the size given. */
    static void placeLabel(float x, float y, CheckBoxSymbol symbol, FloatSize size, ChartCategoryLayout layout)
    {
        symbol.place(x, y, size, layout);
    }

    static void setPosition(float x, float y, CheckBoxSymbol symbol, FloatSize size, ChartCategoryLayout layout)
    {
        placeLabel(x, y, symbol, size, layout);
    }

    static void drawLabel(float x, float y, CheckBoxSymbol symbol, FloatSize size, ChartCategoryLayout layout)
    {
        placeLabel(x, y, symbol, size, layout);
    }

    /**
     * Draws a point's data label in its box: the legend key at its left where it shows one, then
     * its text within the padding, centred, in its font and colour.
     */
    static void drawLabel(ResizableList<ChartSeries> allSeries, int seriesIndex, int pointIndex, FloatRectangle bounds,
            ChartCategoryLayout layout, ChartAxis axis)
    {
        ChartSeries series = allSeries.get_Item(seriesIndex);
        CheckBoxSymbol symbol = series.getPoints().get_Item(pointIndex).getLabelSymbol();
        String text = getLabelText(series, pointIndex, layout, axis);
        if ("".equals(text))
            return;
        float textX = bounds.getX();
        float textWidth = bounds.getWidth();
        if (symbol.getFormat().getOptions().getShowLegendKey())
        {
            FloatSize keySize = ChartLayout4.measureAxisSize(series, layout).copy();
            ChartLayout4.drawPointLabel(new FloatRectangle(bounds.getX() + labelPadding, bounds.getY() + labelPadding,
                    keySize.getWidth(), keySize.getHeight()).copy(), series, pointIndex, layout);
            textX += keySize.getWidth() + labelPadding;
            textWidth -= keySize.getWidth() + 2 * labelPadding;
        }
        FloatRectangle textBounds = new FloatRectangle(textX, bounds.getY() + labelPadding, textWidth,
                bounds.getHeight() - 2 * labelPadding);
        TextMeasurer2.renderRotatedText(textBounds.copy(), text, TypeUtils.toInt(symbol.getRotation(), 13), symbol.getFont(),
                symbol.getColorFormat().copy(), 1, 1, layout);
    }

    static void layoutLabel(ResizableList<ChartSeries> allSeries, int seriesIndex, int pointIndex, FloatRectangle bounds,
            ChartCategoryLayout layout, ChartAxis axis)
    {
        drawLabel(allSeries, seriesIndex, pointIndex, bounds, layout, axis);
    }

    /**
     * The text of a point's data label: its own text where it has one, else the series name, the
     * category and the value that it shows, joined by its separator. The category takes the
     * category's own format where the label's number format is linked to the source, the value
     * the point's own format.
     */
    private static String getLabelText(ChartSeries series, int pointIndex, ChartCategoryLayout layout, ChartAxis axis)
    {
        DataLabel point = series.getPoints().get_Item(pointIndex);
        CheckBoxSymbol symbol = point.getLabelSymbol();
        if (!StringHelper.isNullOrEmpty(symbol.getText()))
            return symbol.getText();
        DataLabelFormat options = symbol.getFormat().getOptions();
        String separator = getSeparator(symbol.getFormat());
        ResizableList<CategoryLabel> categories = series.getChartGroup().getPlotOnSecondAxis()
                ? layout.getSecondaryCategories() : layout.getCategories();
        String text = "";
        if (options.getShowSeriesName())
            text = series.getSeriesName();
        if (options.getShowCategoryName())
        {
            String categoryText = "";
            if (pointIndex < axis.pool.size())
            {
                if (options.isNumberFormatLinkedToSource())
                {
                    boolean known = pointIndex < categories.size();
                    categoryText = format(axis.pool.get_Item(pointIndex), known ? categories.get_Item(pointIndex).getText() : "",
                            known && categories.get_Item(pointIndex).isNumeric());
                }
                else
                {
                    categoryText = format(axis.pool.get_Item(pointIndex), options.getNumberFormat(), false);
                }
            }
            text = join(text, categoryText, separator);
        }
        if (options.getShowValue())
        {
            String valueFormat = options.isNumberFormatLinkedToSource() ? point.getNumberFormat() : options.getNumberFormat();
            text = join(text, format(TypeUtils.box(Double.valueOf(point.getValue())), valueFormat, false), separator);
        }
        return text;
    }

    private static String join(String text, String part, String separator)
    {
        if ("".equals(text))
            return part;
        return StringHelper.concatAll(text, separator, part);
    }

    /** The sections of a number format, split at the semicolons outside quotes and brackets. */
    private static String[] splitSections(String format)
    {
        ResizableList<String> sections = new ResizableList<String>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        boolean bracket = false;
        for (int i = 0; i < format.length(); i++)
        {
            char c = format.charAt(i);
            if (c == '\\' && i + 1 < format.length())
            {
                current.append(c).append(format.charAt(++i));
                continue;
            }
            if (c == '"' && !bracket)
                quoted = !quoted;
            else if (c == '[' && !quoted)
                bracket = true;
            else if (c == ']' && !quoted)
                bracket = false;
            else if (c == ';' && !quoted && !bracket)
            {
                sections.addItem(current.toString());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        sections.addItem(current.toString());
        String[] result = new String[sections.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = sections.get_Item(i);
        return result;
    }

    /** The section a number takes. */
    private static String selectSection(String[] sections, double value)
    {
        int[] met = new int[1];
        boolean firstHasCondition = hasCondition(sections[0], value, met);
        if (firstHasCondition)
        {
            if (met[0] == 1)
                return sections[0];
            if (sections.length > 1)
            {
                if (!hasCondition(sections[1], value, met) || met[0] == 1)
                    return sections[1];
                return sections.length > 2 ? sections[2] : null;
            }
            return null;
        }
        if (sections.length == 1)
            return sections[0];
        if (value < 0)
            return sections[1];
        if (value == 0 && sections.length > 2)
            return sections[2];
        return sections[0];
    }

    /**
     * Whether the section holds a condition ([&lt;=10], [&lt;&gt;0]): met[0] is 1 where the
     * value meets it.
     */
    private static boolean hasCondition(String section, double value, int[] met)
    {
        int start = section.indexOf('[');
        while (start >= 0)
        {
            int end = section.indexOf(']', start);
            if (end < 0)
                return false;
            String body = section.substring(start + 1, end).trim();
            String operator = body.startsWith("<=") || body.startsWith(">=") || body.startsWith("<>") ? body.substring(0, 2)
                    : body.startsWith("<") || body.startsWith(">") || body.startsWith("=") ? body.substring(0, 1) : null;
            if (operator != null)
            {
                double limit;
                try
                {
                    limit = Double.parseDouble(body.substring(operator.length()).trim());
                }
                catch (NumberFormatException e)
                {
                    return false;
                }
                boolean result;
                if ("<=".equals(operator))
                    result = value <= limit;
                else if (">=".equals(operator))
                    result = value >= limit;
                else if ("<>".equals(operator))
                    result = value != limit;
                else if ("<".equals(operator))
                    result = value < limit;
                else if (">".equals(operator))
                    result = value > limit;
                else
                    result = value == limit;
                met[0] = result ? 1 : 0;
                return true;
            }
            start = section.indexOf('[', end);
        }
        return false;
    }

    /** The colour a bracketed code names; empty for any other code. */
    private static Color2 colorOf(String code)
    {
        String name = code.trim().toUpperCase(java.util.Locale.ROOT);
        for (int i = 0; i < COLOR_NAMES.length; i++)
        {
            if (COLOR_NAMES[i].equals(name))
                return Color2.fromArgb(0xFF000000 | COLOR_VALUES[i]);
        }
        if (name.startsWith("COLOR"))
        {
            try
            {
                int index = Integer.parseInt(name.substring(5).trim());
                if (index >= 1 && index <= PALETTE.length)
                    return Color2.fromArgb(0xFF000000 | PALETTE[index - 1]);
            }
            catch (NumberFormatException e)
            {
                return Color2.EMPTY;
            }
        }
        return Color2.EMPTY;
    }
}
