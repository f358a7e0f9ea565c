/*
 * Converts a series' data labels between the chart XML and the label model, in both directions.
 * The load overload fills the shared format from c:dLbls first, then each point's own format from
 * its c:dLbl. The save overload creates c:dLbls through its adder, writes a c:dLbl for each point
 * that has a format of its own, and then writes the shared elements. Both overloads pass positions
 * through swapFirstPositions, so a position that is read and then written back returns to its
 * schema value.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BooleanElementData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Brush2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ChartExValElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataLabelsElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NumFormat;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeProperties;

/**
 * Reads a series' data labels (c:dLbls, ECMA-376 Part 1, 21.2.2.49) into the format its labels
 * share and the labels of single points (c:dLbl, 21.2.2.47, by c:idx) into their own formats, and
 * writes them back: c:delete, c:numFmt, c:spPr, c:dLblPos, the c:show... flags, c:separator and
 * (for the series) c:showLeaderLines. The label positions of the schema (ST_DLblPos: bestFit, b,
 * ctr, inBase, inEnd, l, outEnd, r, t) and of the format (bottom, best fit, centre, inside base,
 * inside end, left, outside end, right, top; -1 none) differ only in their first two.
 */
final class RtfWriterContext
{
    /**
     * The class has only static methods, so it is never instantiated.
     */
    private RtfWriterContext()
    {
    }

    /** On load; an absent element, or absent children, leave the labels as they are. */
    static void applyLabels(ChartDataLabels labels, DataLabelsElement2 dLbls, ResourceCache3 resources)
    {
        // If either side is missing, the model is left untouched and nothing is thrown.
        if (labels == null || dLbls == null)
        {
            return;
        }
        // A deleted c:dLbls hides the whole label set, and none of its formats or point labels are
        // read.
        if (isDeleted(dLbls.getDelete()))
        {
            labels.hide();
            return;
        }
        // The shared format is read before the point loop, so point overrides apply on top of it.
        // Only children that are present are copied, so absent ones keep the model's current
        // values.
        DataLabelFormat format = labels.getLabelFormat();
        readFormat(format, dLbls.getNumFmt(), dLbls.getSpPr(), dLbls.getDLblPos(), resources);
        readFlags(format, dLbls.getShowLegendKey(), dLbls.getShowVal(), dLbls.getShowCatName(), dLbls.getShowSerName(),
                dLbls.getShowPercent(), dLbls.getShowBubbleSize(), dLbls.getSeparator());
        // Leader lines exist only at series level, so only the shared format receives them.
        if (dLbls.getShowLeaderLines() != null)
        {
            format.setShowLeaderLines(dLbls.getShowLeaderLines().getValue());
        }
        if (dLbls.getLabels() == null)
        {
            return;
        }
        for (Brush2 dLbl : dLbls.getLabels())
        {
            // An index at or past the label count has no point and is skipped, e.g. idx 5 with 5
            // points. This bound also makes the int cast below fit.
            long index = dLbl.getIdx().getValue();
            if (index >= labels.getCount())
            {
                continue;
            }
            DataPoint point = labels.getPoint((int) index);
            // Only a SeriesPoint carries an own format that can receive the override.
            if (!(point instanceof SeriesPoint))
            {
                continue;
            }
            DataLabelFormat own = ((SeriesPoint) point).getOwnFormat();
            // For a deleted label, its number format, shape, position and separator are not read.
            if (isDeleted(dLbl.getDelete()))
            {
                // A deleted label shows none of its parts.
                own.setShowLegendKey(false);
                own.setShowValue(false);
                own.setShowCategoryName(false);
                own.setShowSeriesName(false);
                own.setShowPercentage(false);
                own.setShowBubbleSize(false);
                continue;
            }
            readFormat(own, dLbl.getNumFmt(), dLbl.getSpPr(), dLbl.getDLblPos(), resources);
            readFlags(own, dLbl.getShowLegendKey(), dLbl.getShowVal(), dLbl.getShowCatName(), dLbl.getShowSerName(),
                    dLbl.getShowPercent(), dLbl.getShowBubbleSize(), dLbl.getSeparator());
        }
    }

    /**
     * The label counts as deleted only when c:delete is present and its boolean element holds
     * true. An absent element means not deleted.
     */
    private static boolean isDeleted(ColorChoice2 delete)
    {
        return delete != null && ((BooleanElementData) delete.getElement()).getValue();
    }

    private static void readFormat(DataLabelFormat format, NumFormat numFmt, ShapeProperties spPr, ChartExValElement position,
            ResourceCache3 resources)
    {
        if (numFmt != null)
        {
            // The code is taken as given, even if it is empty.
            format.setNumberFormat(numFmt.getFormatCode());
            // Only the byte 1 means linked; 0 or any other value gives false.
            format.setNumberFormatLinkedToSource(numFmt.getSourceLinked() == 1);
        }
        ShapePropertiesConverter.applyShapeProperties(format.getLineFormat(), spPr, resources);
        if (position != null)
        {
            // Schema 0 (bestFit) becomes format 1, and schema 1 (b) becomes format 0 (bottom); ctr
            // (2) stays 2.
            format.setPosition(swapFirstPositions(position.getValue()));
        }
    }

    private static void readFlags(DataLabelFormat format, BooleanElementData legendKey, BooleanElementData value,
            BooleanElementData categoryName, BooleanElementData seriesName, BooleanElementData percentage,
            BooleanElementData bubbleSize, String separator)
    {
        // Each flag is set only when its element exists, so a partial c:dLbl overrides just the
        // parts it names.
        if (legendKey != null)
            format.setShowLegendKey(legendKey.getValue());
        if (value != null)
            format.setShowValue(value.getValue());
        if (categoryName != null)
            format.setShowCategoryName(categoryName.getValue());
        if (seriesName != null)
            format.setShowSeriesName(seriesName.getValue());
        if (percentage != null)
            format.setShowPercentage(percentage.getValue());
        if (bubbleSize != null)
            format.setShowBubbleSize(bubbleSize.getValue());
        if (separator != null)
            format.setSeparator(separator);
    }

    /**
     * On save: labels not shown write c:delete; shown ones their number format (where set), shape
     * properties, position (where set), flags and separator (where set), and a c:dLbl for each
     * point whose label has a format of its own.
     */
    static void applyLabels(ChartDataLabels labels, DataLabelsElement2.DataLabelsElementReader adder, PresentationExportContext context)
    {
        // If either side is missing, nothing is written.
        if (labels == null || adder == null)
        {
            return;
        }
        // The element is created before the visibility check, so a hidden set is still written,
        // with c:delete true as its only child.
        DataLabelsElement2 dLbls = adder.create();
        if (!labels.isVisible())
        {
            ((BooleanElementData) dLbls.getAddDeleteDelegate().createElement("delete").getElement()).setValue(true);
            return;
        }
        // Point labels are written first, matching CT_DLbls, where c:dLbl children come before the
        // shared elements.
        for (int i = 0; i < labels.getCount(); i++)
        {
            DataPoint point = labels.getPoint(i);
            if (!(point instanceof SeriesPoint) || !((SeriesPoint) point).hasOwnFormat())
            {
                continue;
            }
            DataLabelFormat own = point.getLabelFormat();
            Brush2 dLbl = dLbls.getAddDLblDelegate().create();
            // The mask keeps the low 32 bits as an unsigned long. For the non-negative loop index
            // it changes nothing, e.g. 3 stays 3.
            dLbl.getIdx().setValue(i & 4294967295L);
            writeNumberFormat(own, dLbl.getNumFmtAdder());
            ShapePropertiesConverter.applyShapeProperties(own.getLineFormat(), dLbl.getSpPrAdder(), context, null, false);
            // -1 means no position was chosen, so c:dLblPos is left out.
            if (own.getPosition() != -1)
            {
                dLbl.getDLblPosAdder().newInstance().setValue(swapFirstPositions(own.getPosition()));
            }
            // Unlike on load, all six flags are always written, so the saved point label states
            // each part explicitly.
            dLbl.getShowLegendKeyAdder().create().setValue(own.getShowLegendKey());
            dLbl.getShowValAdder().create().setValue(own.getShowValue());
            dLbl.getShowCatNameAdder().create().setValue(own.getShowCategoryName());
            dLbl.getShowSerNameAdder().create().setValue(own.getShowSeriesName());
            dLbl.getShowPercentAdder().create().setValue(own.getShowPercentage());
            dLbl.getShowBubbleSizeAdder().create().setValue(own.getShowBubbleSize());
            if (own.getSeparator() != null)
            {
                dLbl.setSeparator(own.getSeparator());
            }
        }
        // The shared elements follow in schema order: number format, shape properties, position,
        // flags, separator, and c:showLeaderLines last.
        DataLabelFormat format = labels.getLabelFormat();
        writeNumberFormat(format, dLbls.getAddNumFmtDelegate());
        ShapePropertiesConverter.applyShapeProperties(format.getLineFormat(), dLbls.getAddSpPrDelegate(), context, null, false);
        if (format.getPosition() != -1)
        {
            dLbls.getAddDLblPosDelegate().newInstance().setValue(swapFirstPositions(format.getPosition()));
        }
        dLbls.getAddShowLegendKeyDelegate().create().setValue(format.getShowLegendKey());
        dLbls.getAddShowValDelegate().create().setValue(format.getShowValue());
        dLbls.getAddShowCatNameDelegate().create().setValue(format.getShowCategoryName());
        dLbls.getAddShowSerNameDelegate().create().setValue(format.getShowSeriesName());
        dLbls.getAddShowPercentDelegate().create().setValue(format.getShowPercentage());
        dLbls.getAddShowBubbleSizeDelegate().create().setValue(format.getShowBubbleSize());
        if (format.getSeparator() != null)
        {
            dLbls.setSeparator(format.getSeparator());
        }
        // Leader lines are written even when false, so the saved value is explicit.
        dLbls.getAddShowLeaderLinesDelegate().create().setValue(format.getShowLeaderLines());
    }

    private static void writeNumberFormat(DataLabelFormat format, NumFormat.Factory adder)
    {
        // A null or empty format code writes no c:numFmt at all, so the source-linked flag is
        // dropped with it.
        if (format.getNumberFormat() != null && format.getNumberFormat().length() > 0)
        {
            NumFormat numFmt = adder.create();
            numFmt.setFormatCode(format.getNumberFormat());
            numFmt.setSourceLinked((byte) (format.isNumberFormatLinkedToSource() ? 1 : 0));
        }
    }

    /** bestFit (0) and bottom (1) of the schema are 1 and 0 of the format; the rest agree. */
    private static int swapFirstPositions(int position)
    {
        // The mapping is its own inverse (0→1→0, 1→0→1), so save undoes load. For example, format
        // 1 (best fit) is written as schema 0.
        return position == 0 ? 1 : position == 1 ? 0 : position;
    }
}
