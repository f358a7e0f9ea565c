package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Threshold Effect
 */
public class ThresholdEffect2 extends AnimationElement {

    // Threshold Effect
    private float threshold;

    /**
     * All data comes from the thresh attribute. Every child element is skipped.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmpty())
            return;

        // set when skip() has already moved the reader to the next node
        boolean textTagProcceded = false;
        // Loop condition as in the other elements: after skip() only EOF is tested, so the node
        // skip() landed on is still examined.
        while (textTagProcceded && !reader.isEof() || reader.hasNext()) {
            textTagProcceded = false;
            // node type 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), elementName)))
                break;

            // node type 1: element
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        textTagProcceded = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0: {// "thresh"
                    // A trailing % parses the number before it as a percent. Otherwise the integer
                    // is divided by 1000, so "50000" gives 50.0. An empty value makes charAt
                    // throw.
                    this.threshold = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseInt(reader.getAttributeValue()) / 1000F;
                    break;
                }
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of the <see cref='ThresholdEffect2'/> with data reader.
     */
    public ThresholdEffect2(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Initializes a new instance of the <see cref='ThresholdEffect2'/> with empty data.
     */
    public ThresholdEffect2() {
        super();
        initEmpty();
    }

    /**
     * Initializes object with default values.
     */
    @Override
    protected void initDefaults() {
        // Stays NaN when the element carries no thresh attribute and no value is set.
        this.threshold = (float) Float.NaN;
    }

    /**
     * Initializes object with callback delegates.
     */
    @Override
    protected void initDelegates() {
    }

    /**
     * Initializes empty object.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes element to <paramref name="writer"/>.
     *
     * @param prefix Writer namespace prefix.
     * @param writer Output XML writer.
     * @param name   Name of element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // thresh is always written, scaled back by 1000 and rounded to an integer: 12.5 becomes
        // 12500.
        writer.writeAttribute("thresh", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(threshold * 1000F), 14)));
        writer.writeEndElement();
    }// Write

    /**
     * Gets Value
     */
    public final float getThreshold() {
        return threshold;
    }

    /**
     * Sets Value
     */
    public final void setThreshold(float value) {
        threshold = value;
    }

    private static final NameTable attributeNames = new NameTable("thresh");
}
