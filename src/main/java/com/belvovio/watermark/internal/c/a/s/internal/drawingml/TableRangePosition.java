/*
 * Holds three integer positions of a table range. They are read from attributes with
 * LongConverter.parseInt and written back with formatInt. Zero stands for absent: initDefaults
 * sets all three to 0, and writeElement leaves out any attribute whose value is 0. Child elements
 * are skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TableRangePosition extends XmlElementBase {
    /**
     * Signed int values. A position given explicitly as 0 cannot be told apart from a missing one
     * and is not written.
     */
    private int position;
    private int startPosition;
    private int endPosition;
    /**
     * Qualified attribute names. Indices 0, 1 and 2 map to position, start and end.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("table:position", "table:start-position", "table:end-position");

    @Override
    protected void parseContent(XmlReader reader) {
        String phase = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean unknownPhase = false;
        // After a skip, the flag lets the loop test the node it landed on before calling
        // hasMoreContent again.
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
            // Each attribute overwrites only its own field, so if a name repeats, the last value
            // wins.
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    this.position = LongConverter.parseInt(reader.getAttributeValue());
                    break;

                case 1:
                    this.startPosition = LongConverter.parseInt(reader.getAttributeValue());
                    break;

                case 2:
                    this.endPosition = LongConverter.parseInt(reader.getAttributeValue());
                    break;
            }
        }

        // Returns the reader to the element from its attributes, so parseContent can check
        // isEmptyElement.
        reader.moveToElement();
    }

    public TableRangePosition(XmlReader reader) {
        initFromReader(reader);
    }


    public TableRangePosition() {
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
        // Zero matches writeElement's omission test, so default values never appear in the output.
        this.position = 0;
        this.startPosition = 0;
        this.endPosition = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        // For example, position 3, start 0 and end 7 write only table:position="3" and
        // table:end-position="7".
        if (this.position != 0)
            writer.writeAttribute("table:position", LongConverter.formatInt(this.position));
        if (this.startPosition != 0)
            writer.writeAttribute("table:start-position", LongConverter.formatInt(this.startPosition));
        if (this.endPosition != 0)
            writer.writeAttribute("table:end-position", LongConverter.formatInt(this.endPosition));
        writer.endElement();
    }
}
