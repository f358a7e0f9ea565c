/*
 * Represents one tab stop with a position and an alignment code, both taken from attributes.
 * readAttributes divides pos by 12700 and turns algn into an int through TabAlignMode;
 * writeElement reverses both and leaves out any attribute still at its unset value. TabStopList
 * builds these from its tab children and can also create empty ones for callers to fill.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TabStop2 extends AnimationElement {

    /**
     * Position after division by 12700; NaN when no pos was read or set.
     */
    private double position;

    /**
     * Code returned by TabAlignMode.parse; 0 counts as unset and is not written.
     */
    private int alignment;

    @Override
    protected void parseContent(XmlReader reader) {
        String rootElement = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipNextRead = false;
        while ((skipNextRead && !reader.isEndElement()) || reader.hasNextNode()) {
            skipNextRead = false;
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getLocalName(), rootElement)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                default:
                    reader.skipElement();
                    skipNextRead = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader))) {
            case 0:
                // The text is parsed as a long before the division, so pos="25400" gives 2.0.
                position = LongConverter.parseLong(reader.getAttributeValue()) / 12700.0;
                break;
            case 1:
                alignment = TabAlignMode.parse(reader.getAttributeValue());
                break;
            default:
                break;
            }
        }
        reader.moveToElement();
    }

    public TabStop2(XmlReader reader) {
        initFromReader(reader);
    }

    public TabStop2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN and 0 are the markers that writeElement checks, so a stop that was never given
        // values writes neither attribute.
        position = Double.NaN;
        alignment = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsAlias, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsAlias, elementName, null);
        if (!DoubleExtensions.isNaN(position)) {
            // Multiplies back and rounds: 2.0 becomes 25400, and 2.00001 gives 25400.127, which is
            // rounded to 25400.
            writer.writeAttributeString("pos", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(position * 12700.0), 14)));
        }
        if (alignment != 0) {
            // A parsed algn whose code is 0 is dropped on write, so only non-zero codes survive a
            // round trip.
            writer.writeAttributeString("algn", TabAlignMode.nameOf(alignment));
        }
        writer.writeEndElement();
    }

    public final double getPosition() {
        return position;
    }

    public final void setPosition(double position) {
        this.position = position;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    static {
        attributeNames = new NameTable(new String[]{
                "pos", "algn"});
    }


    private static final NameTable attributeNames;

    public static abstract class TabStopFactory extends Delegate {
        public abstract TabStop2 createInstance();
    }

    public static abstract class TabStopReader extends Delegate {
    }
}
