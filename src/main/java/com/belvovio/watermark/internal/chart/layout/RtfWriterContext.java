package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BooleanElementData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataLabelsElement2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.NumFormat;

/**
 * Reads a series' data labels (c:dLbls, ECMA-376 Part 1, 21.2.2.49) into the format its labels
 * share and writes them back: c:delete, c:numFmt, c:spPr, c:dLblPos, the c:show... flags,
 * c:separator and c:showLeaderLines. The label positions of the schema (ST_DLblPos: bestFit, b, ctr,
 * inBase, inEnd, l, outEnd, r, t) and of the format (bottom, best fit, centre, inside base, inside
 * end, left, outside end, right, top; -1 none) differ only in their first two.
 */
final class RtfWriterContext
{
    private RtfWriterContext()
    {
    }

    /** On load; an absent element, or absent children, leave the labels as they are. */
    static void applyLabels(ChartDataLabels labels, DataLabelsElement2 dLbls, ResourceCache3 resources)
    {
        if (labels == null || dLbls == null)
        {
            return;
        }
        if (dLbls.getDelete() != null && ((BooleanElementData) dLbls.getDelete().getElement()).getValue())
        {
            labels.hide();
            return;
        }
        DataLabelFormat format = labels.getLabelFormat();
        if (dLbls.getNumFmt() != null)
        {
            format.setNumberFormat(dLbls.getNumFmt().getFormatCode());
            format.setNumberFormatLinkedToSource(dLbls.getNumFmt().getSourceLinked() == 1);
        }
        ShapePropertiesConverter.applyShapeProperties(format.getLineFormat(), dLbls.getSpPr(), resources);
        if (dLbls.getDLblPos() != null)
        {
            format.setPosition(swapFirstPositions(dLbls.getDLblPos().getValue()));
        }
        if (dLbls.getShowLegendKey() != null)
        {
            format.setShowLegendKey(dLbls.getShowLegendKey().getValue());
        }
        if (dLbls.getShowVal() != null)
        {
            format.setShowValue(dLbls.getShowVal().getValue());
        }
        if (dLbls.getShowCatName() != null)
        {
            format.setShowCategoryName(dLbls.getShowCatName().getValue());
        }
        if (dLbls.getShowSerName() != null)
        {
            format.setShowSeriesName(dLbls.getShowSerName().getValue());
        }
        if (dLbls.getShowPercent() != null)
        {
            format.setShowPercentage(dLbls.getShowPercent().getValue());
        }
        if (dLbls.getShowBubbleSize() != null)
        {
            format.setShowBubbleSize(dLbls.getShowBubbleSize().getValue());
        }
        if (dLbls.getSeparator() != null)
        {
            format.setSeparator(dLbls.getSeparator());
        }
        if (dLbls.getShowLeaderLines() != null)
        {
            format.setShowLeaderLines(dLbls.getShowLeaderLines().getValue());
        }
    }

    /**
     * On save: labels not shown write c:delete; shown ones their number format (where set), shape
     * properties, position (where set), flags and separator (where set).
     */
    static void applyLabels(ChartDataLabels labels, DataLabelsElement2.DataLabelsElementReader adder, PresentationExportContext context)
    {
        if (labels == null || adder == null)
        {
            return;
        }
        DataLabelsElement2 dLbls = adder.create();
        if (!labels.isVisible())
        {
            ((BooleanElementData) dLbls.getAddDeleteDelegate().createElement("delete").getElement()).setValue(true);
            return;
        }
        DataLabelFormat format = labels.getLabelFormat();
        if (format.getNumberFormat() != null && format.getNumberFormat().length() > 0)
        {
            NumFormat numFmt = dLbls.getAddNumFmtDelegate().create();
            numFmt.setFormatCode(format.getNumberFormat());
            numFmt.setSourceLinked((byte) (format.isNumberFormatLinkedToSource() ? 1 : 0));
        }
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
        dLbls.getAddShowLeaderLinesDelegate().create().setValue(format.getShowLeaderLines());
    }

    /** bestFit (0) and bottom (1) of the schema are 1 and 0 of the format; the rest agree. */
    private static int swapFirstPositions(int position)
    {
        return position == 0 ? 1 : position == 1 ? 0 : position;
    }
}
