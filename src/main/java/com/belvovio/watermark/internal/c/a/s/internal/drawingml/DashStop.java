/*
 * Holds one dash-and-gap pair as two floats that are read from the d and sp attributes of an
 * element and written back to them. Parsing reads the attributes first and then skips every child
 * element. Both values start as NaN and keep that until an attribute, a setter or a caller changes
 * them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class DashStop extends XmlElementBase {
    /**
     * Dash length as stored: a plain attribute value divided by 1000, so "250000" becomes 250.0,
     * or the parsePercent result for a value ending in '%'.
     */
    private float dash;
    private float space;
    private static final NameTable attributeNames = new NameTable("d", "sp");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        boolean wasSkipped = false;
        // After skipNode, if reader.wasSkipped() reports false, hasNextNode is not called and the
        // loop examines the node the skip left the reader on; otherwise hasNextNode decides
        // whether the loop goes on.
        while ((wasSkipped && !(reader.wasSkipped())) || (reader.hasNextNode())) {
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), startName))
                break;

            wasSkipped = false;
            if (reader.getNodeType() == 1) {
                // Child names are looked up in the attribute name table and only a default branch
                // exists, so every child element, even one named d or sp, is skipped and not kept.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skipNode();
                        wasSkipped = true;
                        break;
                }
            }
        }
        return;
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            // A trailing '%' marks a percentage; otherwise the value is in thousandths
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0: {
                    dash = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%') ? ((float) LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))) : (LongConverter.parseInt(reader.getAttributeValue()) / 1000F);
                    break;
                }

                case 1: {
                    space = (reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%') ? ((float) LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1))) : (LongConverter.parseInt(reader.getAttributeValue()) / 1000F);
                    break;
                }
            }
        }
        // moveToElement runs after the attribute loop and before parseContent goes on to
        // isEmptyElement and the child loop.
        reader.moveToElement();
        return;
    }

    public DashStop(XmlReader reader) {
        initFromReader(reader);
    }

    public DashStop() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.dash = Float.NaN;
        this.space = Float.NaN;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each value is multiplied by 1000 and rounded to even before conversion, so 250.0 is
        // written as 250000. A value read from a percentage is also written as a plain number.
        // Both attributes are written every time, whatever they hold.
        writer.writeAttributeString("d", LongConverter.format(TypeUtils.toInt32(MathUtils.roundToEven(dash * 1000F), 14)));
        writer.writeAttributeString("sp", LongConverter.format(TypeUtils.toInt32(MathUtils.roundToEven(space * 1000F), 14)));
        writer.writeEndElement();
        return;
    }

    public final float getDash() {
        return dash;
    }

    public final void setDash(float value) {
        dash = value;
    }

    public final float getSpace() {
        return space;
    }

    public final void setSpace(float value) {
        space = value;
    }

    /**
     * Delegate whose createDashStop hands back a stop; DashStopList implements it to append a new
     * stop to its own list.
     */
    public static abstract class DashStopFactory extends Delegate {
        public abstract DashStop createDashStop();

    }

    public static abstract class DashStopAppender extends Delegate {
    }

}
