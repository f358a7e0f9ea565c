package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
/**
 * The c:secondPieSize element of a pie-of-pie or bar-of-pie chart: the size of the second plot as
 * a percentage of the first (ST_SecondPieSize, 5 to 200), read from the val attribute. Child
 * elements are skipped and never kept.
 */
public class SecondPieSizeElement extends XmlElementBase {

    private int value;

    /**
     * The schema default of the val attribute, 75.
     */
    public static final int defaultValue;

    static {
        defaultValue = 75;
    }

    private static final NameTable nameTable = new NameTable(
            "val");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // Node type 1 is an element start, 15 an end element; a skipped child has already moved
        // the reader.
        boolean exit = false;
        while ((exit && !reader.isEof()) || reader.read()) {
            exit = false;
            if (reader.getNodeType() == 1) {
                reader.skip();
                exit = true;
            } else if (reader.getNodeType() == 15
                    && StringHelper.equals(reader.getLocalName(), elementName))
                return;
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            switch (nameTable.indexOf(readLocalName(reader))) {
                case 0:
                    value = LongConverter.parseUShort(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public SecondPieSizeElement(XmlReader reader) {
        initFromReader(reader);
    }

    public SecondPieSizeElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        value = defaultValue;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String formatPrefix, XmlWriter writer,
                             String elementName) {
        writer.writeStartElement(formatPrefix, elementName, null);
        // val is written only when it differs from the default, as for the other val elements.
        if (value != defaultValue)
            writer.writeAttributeString("val", LongConverter.formatUShort(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public abstract static class Factory extends Delegate {
        public abstract SecondPieSizeElement create();
    }

    public abstract static class Setter extends Delegate {
    }
}
