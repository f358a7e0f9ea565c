package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/*
 * Amount Effect
 */
public class AmountEffect extends AnimationElement {

    /*
     * Amount Effect
     */
    private float amount;

    /**
     * All data comes from the amt attribute. Child elements are skipped.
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
                case 0: {// "amt"
                    // A trailing % parses the number before it as a percent. Otherwise the integer
                    // is divided by 1000, so "75000" gives 75.0. An empty value makes charAt
                    // throw.
                    this.amount = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float) LongConverter.parsePercent(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseInt(reader.getAttributeValue()) / 1000F;
                    break;
                }
                default:
                    break;
            }
        }
        reader.finishAttributes();
    }

    /**
     * Initializes a new instance of the <see cref='AmountEffect'/> with data reader.
     */
    public AmountEffect(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Initializes a new instance of the <see cref='AmountEffect'/> with empty data.
     */
    public AmountEffect() {
        super();
        initEmpty();
    }

    /**
     * Initializes object with default values.
     */
    @Override
    protected void initDefaults() {
        // 100 is the default. writeElement omits amt while the value is exactly 100.
        this.amount = 100F;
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
        // This is an exact float comparison. A parsed "100000" gives exactly 100.0 and is
        // therefore omitted.
        if (amount != 100F) {
            // The value is scaled back by 1000 and rounded to an integer: 62.5 becomes 62500.
            writer.writeAttribute("amt", LongConverter.formatInt(TypeUtils.toInt32(MathUtils.roundToEven(amount * 1000F), 14)));
        }
        writer.writeEndElement();
    }

    /**
     * Gets Amount.
     */
    public final float getAmount() {
        return amount;
    }

    /**
     * Sets Amount.
     */
    public final void setAmount(float value) {
        amount = value;
    }

    private static final NameTable attributeNames = new NameTable("amt");
}
