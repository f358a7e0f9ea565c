/*
 * Reads and writes an element that holds just two attributes: an orientation code and a numeric
 * position. readAttributes parses "orient" through ShapeOrientConverter and scales "pos" into the
 * position field. parseContent then skips every child element. writeElement writes each attribute
 * only when it differs from its default, scaling the position back to a whole number.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class OrientedPosition extends XmlElementBase {
    /**
     * A code from ShapeOrientConverter; it defaults to the code for "vert".
     */
    private byte orientation;
    /**
     * Holds the attribute value scaled down, not the raw value.
     */
    private double position;
    public static final byte DEFAULT_ORIENTATION = ShapeOrientConverter.parse("vert");
    /**
     * Used only for attributes: index 0 is "orient" and index 1 is "pos". No child names share it.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("orient", "pos");

    public abstract static class OrientedPositionBaseA extends Delegate {
    }

    public abstract static class OrientedPositionBaseB extends Delegate {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        // set when skip() has already moved the reader to the next node
        boolean skipUnknownElement = false;
        while ((skipUnknownElement && !reader.isEndElement() || reader.hasPendingContent())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipUnknownElement = false;
            switch (reader.getNodeType()) {
                case 1:
                    // No case matches here, so every child element is skipped, whatever its name.
                    switch (ATTRIBUTE_NAMES.getIndex(reader.getName())) {
                        default:
                            reader.skip();
                            skipUnknownElement = true;
                            break;
                    }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // An attribute named exactly "xmlns" is passed over; unknown names fall through with
            // no effect.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            } else {
                switch (ATTRIBUTE_NAMES.getIndex(readLocalName(reader))) {
                    case 0:
                        this.orientation = ShapeOrientConverter.parse(reader.getAttributeValue());
                        break;
                    case 1:
                        // the attribute value is divided by 12700 when read and multiplied back when written
                        this.position = LongConverter.parse(reader.getAttributeValue()) / 12700.0d;
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    public OrientedPosition(XmlReader reader) {
        initFromReader(reader);
    }

    public OrientedPosition() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults match the values writeElement leaves out, so a defaulted instance writes
        // a bare element.
        this.orientation = DEFAULT_ORIENTATION;
        this.position = 0.0d;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String namespacePrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(namespacePrefix, localName, null);
        // An orientation equal to the default is omitted on write.
        if (this.orientation != DEFAULT_ORIENTATION) {
            writer.writeAttribute("orient", ShapeOrientConverter.format(this.orientation));
        }
        if (this.position != 0.0d) {
            // Example: 2.0 * 12700 = 25400 is written back as "25400". A value of 1.00005 gives
            // 12700.635, which rounds to 12701. A position of exactly 0 is omitted.
            writer.writeAttribute("pos", LongConverter.format(TypeUtils.toLong(MathUtils.roundToEven(this.position * 12700.0d), 14)));
        }
        writer.writeEndElement();
    }

    /**
     * Declares no members of its own.
     */
    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class Visitor extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
