package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * The c:shape element of a bar series or 3-D bar chart: one ST_Shape value read from the val
 * attribute. Child elements are skipped and never kept.
 */
public class BarShapeElement extends XmlElementBase {

    private int value;

    /**
     * The schema default of the val attribute, "box".
     */
    public static final int defaultValue;

    static {
        defaultValue = BarShapeCodec.parse("box");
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
                    value = BarShapeCodec.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public BarShapeElement(XmlReader reader) {
        initFromReader(reader);
    }

    public BarShapeElement() {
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
            writer.writeAttributeString("val", BarShapeCodec.format(value));
        writer.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public abstract static class Adder extends Delegate {
        public abstract BarShapeElement create();
    }

    public abstract static class Setter extends Delegate {
    }
}
