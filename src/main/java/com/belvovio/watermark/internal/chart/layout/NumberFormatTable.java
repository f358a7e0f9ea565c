package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.openxml.markup.SpreadsheetElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The custom number formats of a chart's data workbook (SpreadsheetML x:numFmts, ECMA-376 Part 1,
 * 18.8.31): each x:numFmt's format code and id (numFmtId), in document order.
 */
class NumberFormatTable implements IList<TimestampedName>
{
    private static final String MAIN = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";

    private final ResizableList<TimestampedName> formats = new ResizableList<TimestampedName>();
    private final ChartWorkbook owner;

    NumberFormatTable(ChartWorkbook owner)
    {
        this.owner = owner;
    }

    int count()
    {
        return formats.size();
    }

    void add(TimestampedName format)
    {
        formats.addItem(format);
    }

    /**
     * Appends the formats of the x:numFmts element; does nothing for null.
     */
    void load(SpreadsheetElement numFmts)
    {
        if (numFmts == null)
        {
            return;
        }
        for (SpreadsheetElement numFmt : numFmts.getChildrenNamed("numFmt", MAIN))
        {
            TimestampedName format = new TimestampedName();
            format.setName(numFmt.getStringOrDefault("formatCode", "", ""));
            format.setTimestamp(numFmt.getIntAttr("numFmtId", "", 0) & 0xFFFFFFFFL);
            formats.addItem(format);
        }
    }

    /**
     * Writes each format as an x:numFmt of the x:numFmts element.
     */
    void writeTo(SpreadsheetElement numFmts)
    {
        for (int i = 0; i < formats.size(); i++)
        {
            TimestampedName format = formats.get_Item(i);
            SpreadsheetElement numFmt = numFmts.addChildElement("numFmt", MAIN);
            numFmt.setPrefix("");
            numFmt.setIntAttr("numFmtId", "", (int) format.getTimestamp());
            numFmt.setOrRemoveAttr("formatCode", "", format.getName(), null);
        }
    }

    @Override
    public Iterator<TimestampedName> iterator()
    {
        return formats.getEnumerator();
    }
}
