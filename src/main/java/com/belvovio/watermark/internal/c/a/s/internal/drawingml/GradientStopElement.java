/*
 * Reads and writes a gradient-stop XML element with three svg-prefixed attributes: offset, stop
 * color and stop opacity. Offset and color stay as raw text, while opacity is parsed into a double
 * that uses NaN to mean not set. Every child node is skipped. writeElement always writes the
 * offset and writes color and opacity only when they are present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class GradientStopElement extends XmlElementBase {
    private String offset;
    private String stopColor;
    /**
     * NaN marks an opacity that was not read, so 0.0 remains a real, writable value.
     */
    private double stopOpacity;

    public static abstract class AddDelegate extends Delegate {
    }

    public static abstract class SetDelegate extends Delegate {
    }

    private static final NameTable ATTRIBUTE_NAMES;

    static {
        // All three names are attributes; with no child names in the table, every child node is
        // skipped.
        ATTRIBUTE_NAMES = new NameTable("svg:offset",
                "svg:stop-color", "svg:stop-opacity");
    }

    @Override
    protected void parseContent(XmlReader xmlReader) {
        boolean unknownElement = false;
        String localName = xmlReader.getLocalName();
        readAttributes(xmlReader);
        // An empty element has no end node to stop at, so returning early keeps the loop inside
        // this element.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // After skip() the reader is already on the next node, so that node is tested without
        // another read().
        while (unknownElement && !xmlReader.isEof() || xmlReader.read()) {
            // node type 15 with this element's name ends its content
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), localName)) {
                break;
            }
            unknownElement = false;

            if (xmlReader.getNodeType() != 1) {
                continue;
            }

            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {

                default:
                    xmlReader.skip();
                    unknownElement = true;
                    continue;
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix()))
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getName())) {
                case 0: {
                    offset = xmlReader.getValue();
                    break;
                }
                case 1: {
                    stopColor = xmlReader.getValue();
                    break;
                }
                case 2: {
                    // parseDouble comes from the base class; whatever value it returns replaces
                    // the NaN default.
                    stopOpacity = parseDouble(xmlReader.getValue());
                    break;
                }
            }
        }
        xmlReader.moveToElement();
    }

    public GradientStopElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public GradientStopElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Sets the not-set marker that writeElement checks before writing the opacity.
        stopOpacity = Double.NaN;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        xmlWriter.writeAttributeString("svg:offset", offset);
        if (stopColor != null)
            xmlWriter.writeAttributeString("svg:stop-color", stopColor);
        // A NaN check is needed here because NaN never compares equal, not even to itself.
        if (!DoubleHelper.isNaN(stopOpacity))
            xmlWriter.writeAttributeString("svg:stop-opacity", LongConverter.formatDouble(stopOpacity));
        xmlWriter.writeEndElement();
    }

}
