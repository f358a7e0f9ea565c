package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TabStop extends XmlElementBase {
    private String styleName;
    private char leaderChar;
    private int type;
    private String position;
    private static final NameTable attributeNames = new NameTable("text:style-name", "style:leader-char", "style:type", "style:position");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) { return; }

        boolean needReadNode = false;

        while ((needReadNode && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) { break; }

            needReadNode = false;
            switch (reader.getNodeType()) {
                case 1:
                    switch (attributeNames.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            needReadNode = true;
                            break;
                    }
                default:
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) { continue; }

            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    styleName = reader.getValue();
                    break;
                case 1:
                    leaderChar = LongConverter.toChar(reader.getValue());
                    break;
                case 2:
                    type = TabStopTypeCodec.parse(reader.getValue());
                    break;
                case 3:
                    position = reader.getValue();
                    break;
                default:
                    break;
            }
        }

        reader.moveToElement();
        return;
    }

    public TabStop(XmlReader reader) {
        initFromReader(reader);
    }

    public TabStop() {
        initNew();
    }

    @Override
    protected void initDefaults() {

        leaderChar = '\u0000';
        type = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsPrefix, elementName, null);

        if (styleName != null) {
            writer.writeAttributeString("text:style-name", styleName);
        }
        if (leaderChar != '\u0000') {
            writer.writeAttributeString("style:leader-char", LongConverter.formatChar(leaderChar));
        }
        writer.writeAttributeString("style:type", TabStopTypeCodec.format(type));
        writer.writeAttributeString("style:position", position);

        writer.writeEndElement();
    }
}
