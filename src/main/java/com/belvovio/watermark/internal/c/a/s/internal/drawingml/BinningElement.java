/*
 * Represents a binning element: three optional attributes, intervalClosed, underflow and overflow,
 * plus one value. That value is either a binSize double or a binCount unsigned integer, kept in a
 * single ColorChoice2 tagged with the element name. Parsing reads the attributes first, then for
 * each binSize or binCount child reads its text and replaces the choice, so the last child read
 * wins. Writing emits the attributes that are set, then the chosen value as a text element,
 * picking the format from the stored name. addValue creates a default-valued choice only when none
 * exists.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class BinningElement extends XmlElementBase {
    /**
     * Stored as the converter's int, where 0 means not set and the attribute is not written.
     */
    private int intervalClosed;
    /**
     * underflow and overflow keep the raw attribute text without parsing; null means the attribute
     * is not written.
     */
    private String underflow;
    private String overflow;
    /**
     * Holds whichever of binSize or binCount was read last, tagged with its element name. It is
     * null when neither is present.
     */
    private ColorChoice2 binning;
    
    @Override
    protected void parseContent(XmlReader reader) {
        String endElement = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean move2Node = false;
        while (move2Node && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endElement)) {
                return;
            }
            move2Node = false;
            if (reader.getNodeType() == 1) {
                switch (binningNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // read() moves from the start tag to the node after it, so getValue
                        // returns the element's text content.
                        reader.read();
                        double binSize = parseDouble(reader.getValue());
                        this.binning = ColorChoice2.create("binSize", binSize);
                        break;
                    }
                    case 1: {
                        reader.read();
                        // binCount is an unsigned 32-bit value
                        long binCount = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
                        // Replaces any choice already held, including a binSize read earlier, so
                        // only one value survives.
                        this.binning = ColorChoice2.create("binCount", binCount);
                        break;
                    }
                    default:
                        reader.skip();
                        move2Node = true;
                        break;
                }
            }
        }
        
    }
    
    /**
     * Indices 2 to 4 are the attributes. Names at 0 or 1, or outside the table, are ignored, and
     * namespace declarations are skipped.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            final String attr = readLocalName(reader);
            switch (binningNames.indexOf(attr)) {
                case 2: {
                    this.intervalClosed = IntervalClosedConverter.parse(reader.getValue());
                    break;
                }
                case 3: {
                    this.underflow = reader.getValue();
                    break;
                }
                case 4: {
                    this.overflow = reader.getValue();
                    break;
                }
            }
        }
        // Puts the reader back on the element so parseContent's empty-element check and child loop
        // apply to it.
        reader.moveToElement();
    }
    
    public BinningElement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public BinningElement() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // 0 is the not-set value that writeElement checks before writing intervalClosed.
        this.intervalClosed = 0;
    }
    
    @Override
    protected void initDelegates() {
        // The factory's createElement forwards to addValue, so it obeys the same single-value rule
        // and throws on a name other than binSize or binCount.
        this.valueAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_BinningElementData.AddValueInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String elementName) {
                return BinningElement.this.addValue(elementName);
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.intervalClosed != 0) {
            writer.writeAttributeString("intervalClosed", IntervalClosedConverter.toXml(this.intervalClosed));
        }
        if (this.underflow != null) {
            writer.writeAttributeString("underflow", this.underflow);
        }
        if (this.overflow != null) {
            writer.writeAttributeString("overflow", this.overflow);
        }
        if (this.binning != null) {
            // The choice's name selects the cast. A binSize choice must hold a Double and a
            // binCount choice a Long, which is how both parsing and addValue store them.
            switch (binningNames.indexOf(this.binning.getName())) {
                case 0: {
                    writeTextElement("cx", writer, "binSize", LongConverter.formatDouble(((Double)this.binning.getValue()).doubleValue()), false);
                    break;
                }
                case 1: {
                    writeTextElement("cx", writer, "binCount", LongConverter.formatLong(((Long)this.binning.getValue()).longValue()), false);
                    break;
                }
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Throws BaseException if a value already exists, whether it was parsed or added. Otherwise it
     * creates the named choice with the type's default value and returns it, and any name other
     * than binSize or binCount throws.
     */
    private ColorChoice2 addValue(final String elementName) {
        if (this.binning != null) {
            throw new BaseException("Value already is initialized.");
        }
        switch (binningNames.indexOf(elementName)) {
            case 0: {
                // The value comes from TypeUtils' default for the primitive double type, unboxed
                // from the returned Double.
                this.binning = ColorChoice2.create("binSize", ((Double)TypeUtils.getDefaultValue(Double.TYPE)).doubleValue());
                break;
            }
            case 1: {
                this.binning = ColorChoice2.create("binCount", ((Long)TypeUtils.getDefaultValue(Long.TYPE)).longValue());
                break;
            }
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", elementName));
            }
        }
        return this.binning;
    }
    
    private ColorChoice2.ElementFactory valueAdder;
    
    private static final NameTable binningNames;
    
    static {
        // Positions 0 and 1 are child element names and 2 to 4 are attribute names; parseContent,
        // readAttributes, writeElement and addValue all switch on these positions.
        binningNames = new NameTable("binSize", "binCount", "intervalClosed", "underflow", "overflow");
    }
}
