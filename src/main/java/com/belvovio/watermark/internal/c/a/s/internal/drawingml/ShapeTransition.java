/*
 * Holds a shape id and a speed for a shape transition element, reading both from attributes and
 * skipping every child element. writeElement always emits the shape id and writes the speed only
 * when it differs from the medium default.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ShapeTransition extends XmlElementBase {
    private String shapeId;
    private int speed;

    public static final int defaultSpeed = SpeedConverter.parse("medium");

    @Override
    protected void parseContent(XmlReader xmlReader) {
        String endElementName = xmlReader.getName();
        readAttributes(xmlReader);

        if (xmlReader.isEmptyElement())
            return;

        boolean raiseEvent = false;
        // after a skipped element the reader already stands on the next node
        while ((raiseEvent && !xmlReader.isEof()) || xmlReader.read()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), endElementName))
                return;

            raiseEvent = false;

            if (xmlReader.getNodeType() == 1) {
                // The table holds only attribute names, so every child reaches the default case
                // and is skipped with its subtree.
                switch (attributeNames.indexOf(xmlReader.getName())) {
                    default:
                        xmlReader.skip();
                        raiseEvent = true;
                        break;
                }
            }
        }
    }

    private static final NameTable attributeNames = new NameTable(
            new String[]{"draw:shape-id", "presentation:speed"});

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            // Attributes are matched by full prefixed name. presentation:speed goes through
            // SpeedConverter, and a repeated attribute keeps its last value.
            switch (attributeNames.indexOf(xmlReader.getName())) {
                case 0:
                    shapeId = xmlReader.getValue();
                    break;

                case 1:
                    speed = SpeedConverter.parse(xmlReader.getValue());
                    break;

                default:
                    break;
            }
        }

        xmlReader.moveToElement();
    }

    public ShapeTransition(XmlReader xmlReader) {
        super.initFromReader(xmlReader);
    }

    public ShapeTransition() {
        super.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Speed starts at the parsed medium value, so an element without presentation:speed is
        // written back without it.
        speed = defaultSpeed;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter xmlWriter, String objectName) {
        xmlWriter.writeStartElement(nsPrefix, objectName, null);

        // The shape id is written with no null check, while speed is first compared with
        // defaultSpeed.
        xmlWriter.writeAttributeString("draw:shape-id", shapeId);
        if (speed != defaultSpeed)
            xmlWriter.writeAttributeString("presentation:speed", SpeedConverter.format(speed));
        xmlWriter.writeEndElement();
    }
}
