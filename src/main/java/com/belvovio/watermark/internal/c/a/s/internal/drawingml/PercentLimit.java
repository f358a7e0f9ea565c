/*
 * Holds one optional percentage limit, read from the lim attribute and written back in
 * thousandths. The NaN set by initDefaults means no limit, and writeElement then leaves lim out.
 * Any child elements are read past and dropped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PercentLimit extends XmlElementBase {
    /**
     * Float.NaN while unset; otherwise a value such as 80.0 from lim="80000".
     */
    private float limit;

    public final float getLimit() {
        return this.limit;
    }

    public final void setLimit(float value) {
        this.limit = value;
    }

    @Override
    protected void initDefaults() {
        // NaN rather than 0 keeps an explicit zero limit distinguishable from an absent attribute.
        this.limit = Float.NaN;
    }

    @Override
    protected void initDelegates() {

    }

    /**
     * The single entry lim sits at index 0. It is also consulted for child names, where every
     * child reaches the skip branch.
     */
    private static final StringSwitchMap attributeNames = new StringSwitchMap("lim");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 0: {
                    // A trailing '%' gives the percentage directly, otherwise the value is in thousandths.
                    this.limit = reader.getValue().charAt(reader.getValue().length() - 1) == '%'
                            ? (float) LongConverter.parsePercent(
                            StringHelper.substring(reader.getValue(), 0, reader.getValue().length() - 1))
                            : ((float) LongConverter.parseInt(reader.getValue())
                            / 1000f);
                    break;
                }
            }
        }
        reader.moveToElement();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String tagName = reader.getLocalName();

        parseAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean needNext = false;

        // After a skipped child the reader already stands on the next node, so it is not read again.
        while ((needNext == true && reader.isEof() == false || reader.read())
                && (reader.getNodeType() != 15 || StringHelper.equals(reader.getLocalName(), tagName) == false)) {
            needNext = false;
            if (reader.getNodeType() == 1) {

                switch (attributeNames.indexOf(reader.getLocalName())) {
                    default: {
                        reader.skip();
                        needNext = true;
                        break;
                    }
                }
            }
        }
    }

    public PercentLimit(XmlReader reader) {
        initFromReader(reader);
    }

    public PercentLimit() {
        initEmpty();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {

        writer.writeStartElement(prefix, localName, null);
        // The check uses isNaN because NaN never equals itself, so comparing with Float.NaN could
        // not detect the unset state.
        if (DoubleHelper.isNaN(this.getLimit()) == false) {

            // Multiplied by 1000, rounded with roundToEven and formatted as an int, so 80.0 writes
            // lim="80000". A value read with a '%' suffix is still written in this plain form.
            String lim = LongConverter.formatInt(Convert.toInt32(MathHelper.roundToEven(this.getLimit() * 1000), 14));

            writer.writeAttribute("lim", lim);
        }

        writer.writeEndElement();
    }

}
