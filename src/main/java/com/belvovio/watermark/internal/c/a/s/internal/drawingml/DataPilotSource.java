/*
 * Reads and writes an element made only of attributes: an enabled flag, a data field name, an
 * unsigned 32-bit member count and a display member mode kept as an int code through
 * ScanDirection. parseContent skips any child element, and writeElement always emits all four
 * attributes, turning the flag into "true" or "false" and the count back into text through
 * LongConverter.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DataPilotSource extends AnimationElement {
    private boolean enabled;
    private String dataField;
    /**
     * A long is used so the full unsigned 32-bit range, 0 to 4294967295, stays non-negative.
     */
    private long memberCount;
    private int displayMemberMode;

    private static final NameTable CHILD_ELEMENT_NAMES;

    static {
        CHILD_ELEMENT_NAMES = new NameTable("table:enabled","table:data-field","table:member-count","table:display-member-mode"
            );
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startElementName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        // after a skipped child the reader already stands on the next node
        boolean isUnknownContent = false;
        // A skipped child leaves the reader on the next node, so read() is bypassed for one pass;
        // otherwise that node would be stepped over.
        while ((isUnknownContent && !reader.isEof()) || reader.read())
        {
            isUnknownContent = false;
            // node type 15: end element
            if (reader.getNodeType() == 15
                && StringHelper.equals(reader.getLocalName(), startElementName))
            {
                break;
            }

            // node type 1: element
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                default:
                    reader.skip();
                    isUnknownContent = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // The full prefixed name is matched, e.g. "table:member-count" gives index 2; unknown
            // attributes are ignored and fields keep their prior values.
            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getName())) {
                case 0:
                    enabled = LongConverter.toBoolean(reader.getValue());
                    break;
                case 1:
                    dataField = reader.getValue();
                    break;
                case 2:
                    // stored as an unsigned 32-bit value
                    memberCount = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
                    break;
                case 3:
                    // Int code from ScanDirection.parse; writeElement turns it back with
                    // ScanDirection.format.
                    displayMemberMode = ScanDirection.parse(reader.getValue());
                    break;
            }
        }

        reader.moveToElement();
    }

    public DataPilotSource(XmlReader reader)
    {
        initFromReader(reader);
    }

    public DataPilotSource()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Display mode starts at code 0, so an element without that attribute still writes it,
        // formatted from code 0.
        this.displayMemberMode = 0;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        // The flag is always written, as "true" or "false", even when false.
        writer.writeAttributeString("table:enabled",
            enabled ? "true" : "false");
        writer.writeAttributeString("table:data-field", dataField);
        writer.writeAttributeString("table:member-count",
            LongConverter.toString(memberCount));
        writer.writeAttributeString("table:display-member-mode",
            ScanDirection.format(displayMemberMode));

        writer.writeEndElement();
    }

    public static abstract class AddDelegate extends Delegate {}

    public static abstract class AppendDelegate extends Delegate {}
}
