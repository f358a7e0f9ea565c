package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/*
 * Radius Effect
 */
public class RadiusEffect extends AnimationElement {

    /*
     * Radius Effect
     */
    private double radius;

    /**
     * All data comes from the rad attribute. Child elements are skipped.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmpty())
            return;

        // set when skip() has already moved the reader to the next node
        boolean textTagProcceded = false;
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
                case 0: {// "rad"
                    // rad is in EMUs. Dividing by 12700, the EMUs in one point, stores the radius
                    // in points: "25400" gives 2.0.
                    this.radius = LongConverter.parseDouble(reader.getAttributeValue()) / 12700D;
                    break;
                }
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of the <see cref='RadiusEffect'/> with data reader.
     */
    public RadiusEffect(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Initializes a new instance of the <see cref='RadiusEffect'/> with empty data.
     */
    public RadiusEffect() {
        super();
        initEmpty();
    }

    /**
     * Initializes object with default values.
     */
    @Override
    protected void initDefaults() {
        // A zero radius is the default and is left out on write.
        this.radius = 0D;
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
        // This is an exact comparison with zero, so any nonzero radius, however small, is written.
        if (radius != 0D) {
            // The radius is converted back to EMUs and rounded to a long: 1.5 points becomes
            // 19050.
            writer.writeAttribute("rad", LongConverter.formatLong(TypeUtils.toLong(MathUtils.roundToEven(radius * 12700D), 14)));
        }
        writer.writeEndElement();
    }

    private static final NameTable attributeNames = new NameTable("rad");
}
