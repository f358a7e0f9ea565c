/*
 * Converts chart data cells to and from their stored cell elements, carrying style, custom number
 * format, value and the two formula references in both directions. Reading resolves the style
 * record, adopts a custom format if one applies, then fills the value from the shared string
 * table, from a number parsed under the invariant culture, or from the raw text. Writing mirrors
 * this: it reuses or appends shared strings and updates the table's counters. Both methods reach
 * the chart's style records and shared string table through the cell.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CellElement;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

class SharedStringCodec
{
    /**
     * Returns without touching the cell when element is null, so initialized is not set in that
     * case.
     */
    public static void readSharedString(ChartDataCell cell, CellElement element, ImageInfo warnings)
    {
        if (element == null)
            return;

        cell.valueType = element.getType();
        cell.setStyleRecord(cell.getChartInternal().styleRecords.lookup(TypeUtils.toInt(element.getStyleIndex(), 10)));

        // Only format ids of 164 or above with nonzero flags look up a custom format, e.g. id 164
        // with flags 1 copies the format name, while id 14 keeps none.
        if (TypeUtils.toUInt32(cell.getStyleRecord().getNumFmtId(), 10) >= 164L && cell.getStyleRecord().getFlags() != 0)
        {
            TimestampedName numberFormat = cell.findNumberFormatById();
            if (numberFormat != null)
            {
                cell.setCustomNumberFormat(numberFormat.getName());
            }
        }

        // Value type 3: the cell value is an index into the shared string table
        if (cell.getValueType() == 3)
        {
            try
            {
                // A NotImplementedException from the lookup leaves the value null and records a
                // level 1 warning instead of failing the read.
                cell.cellValue = cell.getChartInternal().sharedStrings.getItem(Converter.toInt32FromString(element.getValue()));
            }
            catch (NotImplementedException ex)
            {
                cell.cellValue = null;
                warnings.addWarning(StringHelper.concatAll("SharedString ", element.getValue(), " has unknown type and is not loaded"), 1);
            }
        }
        else if (element.getValue() == null)
        {
            cell.cellValue = element.getValue();
        }
        else
        {
            String text = element.getValue();
            double[] f = new double[] {0};
            // Text that parses as a double, such as "3.5", is stored boxed, and anything else,
            // such as "N/A", stays a string.
            boolean isSuccess = NumberParser.tryParseDouble(text, 511, Culture.getInvariant(), f);
            double value = f[0];
            if (isSuccess)
            {
                cell.cellValue = TypeUtils.boxDouble(value);
            }
            else
            {
                cell.cellValue = element.getValue();
            }
        }

        // The element's formula goes into sourceRef and its reference into the cell's formula, and
        // writeSharedString maps them back the same way.
        if (element.getFormula() != null)
        {
            cell.sourceRef = element.getFormula();
        }

        cell.setFormula(element.getReference());

        cell.initialized = true;
    }

    public static void writeSharedString(ChartDataCell cell, CellElement element, WarningSink warnings)
    {
        element.setReference(cell.getFormula());
        element.setType(cell.getValueType());

        // A non-blank custom format is found or added and its timestamp written as the style's
        // format id before the style index is resolved.
        if (!"".equals(StringHelper.trim(cell.getCustomNumberFormat())))
        {
            TimestampedName numberFormat = cell.findOrAddNumberFormat();
            cell.getStyleRecord().setNumFmtId(numberFormat.getTimestamp());
        }

        element.setStyleIndex(TypeUtils.toUInt32(cell.findOrAddStyleIndex(), 9));

        // Value type 3: store the string in the shared string table and write its index
        if (cell.getValueType() == 3)
        {
            SharedStringTable sharedStrings = cell.getChartInternal().sharedStrings;
            int index = -1;
            // A linear search reuses the first equal string, so a repeated value is stored once,
            // and an entry that throws only adds a warning while the search continues.
            for (int j = 0; j < sharedStrings.size(); j++)
            {
                try
                {
                    if (StringHelper.equals(sharedStrings.getItem(j), (String)cell.cellValue))
                    {
                        index = j;
                        break;
                    }
                }
                catch (RuntimeException ex)
                {
                    warnings.addWarning(StringHelper.concatAll("SharedString ", element.getValue(), " has unknown type and is not read"), 1);
                }
            }

            // count grows only when a string is appended, while totalCount grows on every
            // shared-string write, e.g. writing "A" twice gives count 1 and totalCount 2.
            if (index == -1)
            {
                index = sharedStrings.addItem((String)cell.cellValue);
                sharedStrings.count += 1L;
            }

            element.setValue(Converter.stringFromInt(index, Culture.getInvariant()));
            sharedStrings.totalCount += 1L;
        }
        else if (cell.cellValue == null)
        {
            element.setValue(null);
        }
        else
        {
            // Any other non-null value, including a boxed double, is written as invariant-culture
            // text.
            element.setValue(Converter.toStr(cell.cellValue, Culture.getInvariant()));
        }

        if (cell.sourceRef != null)
        {
            element.getFormulaSetter().set(cell.sourceRef);
        }
    }
}
