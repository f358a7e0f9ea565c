/*
 * Models a linear shade element with two optional attributes, an angle and a scaled flag, that are
 * read from XML and written back. readAttributes scales the stored ang value and writeElement
 * reverses the scaling. The sentinels NaN for the angle and -1 for scaled mark an attribute as
 * absent, so it is left out on write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class LinearShade extends XmlElementBase {
    private float angle;
    /**
     * -1 means unset. On write, 1 gives "1" and any other value gives "0".
     */
    private byte scaled;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("ang", "scaled");

    @Override
    protected void parseContent(XmlReader reader) {
        String closingTag = reader.getLocalName();
        this.readAttributes(reader);
        if (!reader.isEmpty()) {
            // set when the reader already stands past the child just handled
            boolean endElement = false;
            while ((endElement && !reader.isEof() || reader.hasNext()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), closingTag))) {
                endElement = false;
                if (reader.getNodeType() == 1) {
                    // The switch has only a default branch, so every child element is skipped and
                    // none is kept.
                    switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                        default:
                            reader.skip();
                            endElement = true;
                    }
                }
            }

        }
    }

    private void readAttributes(XmlReader reader) {
        while(reader.hasNextAttribute()) {
            // Attributes named xmlns are passed over, and names outside ATTRIBUTE_NAMES match no
            // case and are ignored.
            if (!"xmlns".equals(reader.getAttributeName())) {
                switch(ATTRIBUTE_NAMES.indexOf(this.readLocalName(reader))) {
                    case 0:
                        // stored in 60000ths of a degree
                        this.angle = LongConverter.parseLong(reader.getAttributeValue()) / 60000.0F;
                        break;
                    case 1:
                        this.scaled = this.parseBoolean(reader.getAttributeValue());
                }
            }
        }

        reader.endAttributes();
    }

    public LinearShade(XmlReader reader) {
        this.initFromReader(reader);
    }

    public LinearShade() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN marks ang as absent until a value is parsed or set.
        this.angle = Float.NaN;
        this.scaled = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        writer.writeStartElement(ns, localName, null);
        if (!FloatExtensions.isNaN(this.angle)) {
            // Reverses the parse scaling, so 90.0 becomes 5400000. roundToEven settles an exact
            // half toward the even integer, so a product of 2.5 gives 2 and 3.5 gives 4.
            writer.writeAttributeString("ang", LongConverter.formatLong(TypeUtils.toInt32(MathUtils.roundToEven(this.angle * 60000.0F), 14)));
        }

        if (this.scaled != -1) {
            writer.writeAttributeString("scaled", this.scaled == 1 ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final float getAngle() {
        return this.angle;
    }

    /**
     * Passing NaN removes ang from the output.
     */
    public final void setAngle(float value) {
        this.angle = value;
    }

    public final byte getScaled() {
        return this.scaled;
    }

    /**
     * Passing -1 removes scaled from the output.
     */
    public final void setScaled(byte value) {
        this.scaled = value;
    }
}
