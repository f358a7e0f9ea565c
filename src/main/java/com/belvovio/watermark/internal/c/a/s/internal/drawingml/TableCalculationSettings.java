/*
 * Holds iteration settings for table calculation: a status code, a step count and a maximum
 * difference. They are read from three attributes and written back only where they differ from the
 * defaults. initDefaults sets status to the code for disable, steps to 100 and maximumDifference
 * to 0.001, and writeElement compares against exactly those values. Child elements are all
 * skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TableCalculationSettings extends XmlElementBase {
    private int status;
    /**
     * Unsigned 32-bit count held in a long.
     */
    private long steps;
    private double maximumDifference;
    /**
     * The code ToggleState returns for disable. Both initDefaults and the omission test in
     * writeElement use it.
     */
    public static final int DEFAULT_STATUS = ToggleState.parse("disable");
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("table:status", "table:steps", "table:maximum-difference");

    @Override
    protected void parseContent(XmlReader reader) {
        String phase = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean unknownPhase = false;
        while ((unknownPhase && !reader.isEndOfElement()) || reader.hasMoreContent()) {
            // node type 15 closes the element that was opened with this name
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), phase))
                return;
            unknownPhase = false;
            switch (reader.getNodeType()) {
                case 1:
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            unknownPhase = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    this.status = ToggleState.parse(reader.getAttributeValue());
                    break;

                case 1:
                    // The mask keeps the low 32 bits as a non-negative long. A parse result of -1
                    // is stored as 4294967295, and 100 stays 100.
                    this.steps = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                    break;

                case 2:
                    // parseDouble is the inherited helper. The parsed value is compared exactly on
                    // write.
                    this.maximumDifference = parseDouble(reader.getAttributeValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public TableCalculationSettings(XmlReader reader) {
        initFromReader(reader);
    }


    public TableCalculationSettings() {
        initEmpty();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
        this.status = DEFAULT_STATUS;
        this.steps = 100L;
        this.maximumDifference = 0.001D;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // Status is left out when it equals the disable code, so a parsed disable and a missing
        // attribute produce the same output.
        if (this.status != DEFAULT_STATUS)
            writer.writeAttribute("table:status", ToggleState.format(this.status));
        // Only the low 32 bits are compared with 100. A count of 100 is left out; 50 is written.
        if ((this.steps & 0xFFFFFFFFL) != 100L)
            writer.writeAttribute("table:steps", LongConverter.formatLong(this.steps));
        // This is an exact double comparison: 0.001 is left out, while 0.0010000001 is written.
        if (this.maximumDifference != 0.001D)
            writer.writeAttribute("table:maximum-difference", LongConverter.formatDouble(this.maximumDifference));
        writer.endElement();
    }

    /**
     * Delegate types with no members of their own.
     */
    public abstract static class AddSettingsDelegate extends Delegate {
    }

    public abstract static class SetSettingsDelegate extends Delegate {
    }
}
