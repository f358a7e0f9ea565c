/*
 * Maps one XML element holding a typed cell value to fields and back, along with any character
 * content it contains. Parsing records the element's local name, fills the fields from its
 * attributes through readAttributes, and then collects text while skipping every child element
 * until the matching end tag. Each optional field has an "unset" marker assigned in initDefaults:
 * 0, NaN, EMPTY_DATE, EMPTY_TIME or -1. writeElement emits an attribute only when its field
 * differs from that marker, so unset fields produce no output.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class CellValue extends XmlElementBase
{
    private String name;
    private String formula;
    private int valueType;
    private double value;
    private String currency;
    private DateTime dateValue;
    private TimeSpan timeValue;
    private byte booleanValue;
    private String stringValue;
    private int displayFormat;
    private String dataStyleName;
    private String text;
    public static final DateTime EMPTY_DATE;
    public static final TimeSpan EMPTY_TIME;
    
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("text:name", "text:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "text:display", "style:data-style-name"); 
    
    @Override
    protected void parseContent(final XmlReader reader) {
        // The local name is captured before readAttributes walks the attributes, and is compared
        // later to recognise this element's own end tag.
        final String currentElementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node types: 1 element, 3 text, 13/14 whitespace, 15 end element; after skip() the reader already stands on the next node.
        boolean skipFlag = false;
        // After a skip, the first operand is true and read() is not called, so the node that
        // skip() stopped on is examined. On a normal pass, or at end of file, read() advances
        // instead, and a false result ends the loop.
        while ((skipFlag && !reader.isEof()) || reader.read()) {
            skipFlag = false;
            if (reader.getNodeType() == 1) {
                // Child names are looked up in the attribute table, but with only a default branch
                // every child element, whatever its name, is skipped together with its whole
                // subtree.
                switch (CellValue.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipFlag = true;
                        break;
                }
            }
            else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                // Text and whitespace nodes are appended in document order, so content split
                // across several nodes is joined. This is the only place text is assigned, and
                // writeElement writes content only when text is not null.
                this.text = StringHelper.concat(this.text, reader.getValue());
            }
            else {
                // Only an end tag with this element's own local name stops parsing. Other node
                // types, such as comments or processing instructions, are passed over by the
                // continue.
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), currentElementName)) {
                    break;
                }
                continue;
            }
        }
    }
    
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are attributes too, and are passed over here so they are not
            // matched against the table.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Attributes are matched by their full prefixed name from getName, so a match depends
            // on the prefixes text, office and style exactly as written. A name that is not in the
            // table matches no case and is ignored, and a repeated attribute keeps its last value.
            switch (CellValue.ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0: {
                    this.name = reader.getValue();
                    continue;
                }
                case 1: {
                    this.formula = reader.getValue();
                    continue;
                }
                case 2: {
                    // The value type is stored as an int code from ValueType.parse. writeElement
                    // treats code 0 as unset and converts other codes back to text with
                    // ValueType.format.
                    this.valueType = ValueType.parse(reader.getValue());
                    continue;
                }
                case 3: {
                    // When this attribute is missing, value keeps the NaN from initDefaults, and
                    // that NaN is what writeElement later tests for.
                    this.value = parseDouble(reader.getValue());
                    continue;
                }
                case 4: {
                    this.currency = reader.getValue();
                    continue;
                }
                case 5: {
                    // The parsed date is copied into the existing dateValue holder rather than
                    // replacing it. The invariant culture keeps parsing independent of the
                    // machine's locale settings.
                    DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16).copyTo(this.dateValue);
                    continue;
                }
                case 6: {
                    // Like the date, the parsed duration is copied into the existing timeValue
                    // instance.
                    parseDuration(reader.getValue()).copyTo(this.timeValue);
                    continue;
                }
                case 7: {
                    // The boolean is kept as a byte with three states. writeElement writes "true"
                    // for 1, writes "false" for any other value except -1, and writes nothing for
                    // -1.
                    this.booleanValue = parseBoolean(reader.getValue());
                    continue;
                }
                case 8: {
                    this.stringValue = reader.getValue();
                    continue;
                }
                case 9: {
                    // The display mode is an int code from ValueOrNone.parse, and writeElement
                    // treats 0 as unset.
                    this.displayFormat = ValueOrNone.parse(reader.getValue());
                    continue;
                }
                case 10:
                    this.dataStyleName = reader.getValue();
                    continue;
            }
        }
        // This returns the reader from the last attribute to the element node, so the
        // isEmptyElement test in parseContent checks the element itself.
        reader.moveToElement();
    }
    
    public CellValue(final XmlReader reader) {
        // Both holders are allocated before the base initialisation call, because initDefaults and
        // readAttributes fill them in place with copyTo instead of assigning new objects.
        this.dateValue = new DateTime();
        this.timeValue = new TimeSpan();
        this.initFromReader(reader);
    }
    
    public CellValue() {
        this.dateValue = new DateTime();
        this.timeValue = new TimeSpan();
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.valueType = 0;
        // NaN marks "no number". For example, a cell with office:value="2.5" stores 2.5 and writes
        // the attribute back, while a cell without it keeps NaN and writes nothing.
        this.value = Double.NaN;
        // The shared constants are copied into this instance's own holders, so changing one cell's
        // date or time never touches EMPTY_DATE or EMPTY_TIME.
        CellValue.EMPTY_DATE.copyTo(this.dateValue);
        CellValue.EMPTY_TIME.copyTo(this.timeValue);
        this.booleanValue = -1;
        this.displayFormat = 0;
    }
    
    @Override
    protected void initDelegates() {
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String elementName, final XmlWriter writer, final String parentNamespace) {
        writer.writeStartElement(elementName, parentNamespace, null);
        // Unlike every other attribute here, text:name is written without a null check.
        writer.writeAttributeString("text:name", this.name);
        if (this.formula != null) {
            writer.writeAttributeString("text:formula", this.formula);
        }
        if (this.valueType != 0) {
            writer.writeAttributeString("office:value-type", ValueType.format(this.valueType));
        }
        if (!DoubleHelper.isNaN(this.value)) {
            writer.writeAttributeString("office:value", LongConverter.formatDouble(this.value));
        }
        if (this.currency != null) {
            writer.writeAttributeString("office:currency", this.currency);
        }
        // A date equal to DateTime.MIN_VALUE cannot be told apart from "unset", so such a date is
        // not written.
        if (DateTime.notEquals(this.dateValue, CellValue.EMPTY_DATE)) {
            // The pattern gives seven fractional-second digits followed by the zone designator. A
            // copy of the holder is passed to the formatter, not the field itself.
            writer.writeAttributeString("office:date-value", LongConverter.formatDateTime(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        // A zero duration equals EMPTY_TIME, so it is treated as unset and omitted even if it was
        // present in the input.
        if (TimeSpan.notEquals(this.timeValue, CellValue.EMPTY_TIME)) {
            writer.writeAttributeString("office:time-value", formatDuration(this.timeValue.copy()));
        }
        if (this.booleanValue != -1) {
            writer.writeAttributeString("office:boolean-value", (this.booleanValue == 1) ? "true" : "false");
        }
        if (this.stringValue != null) {
            writer.writeAttributeString("office:string-value", this.stringValue);
        }
        if (this.displayFormat != 0) {
            writer.writeAttributeString("text:display", ValueOrNone.format(this.displayFormat));
        }
        if (this.dataStyleName != null) {
            writer.writeAttributeString("style:data-style-name", this.dataStyleName);
        }
        if (this.text != null) {
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }
    
    static {
        // The markers are private copies of the library constants, so the comparisons in
        // writeElement test against fixed values held by this class.
        EMPTY_DATE = DateTime.MIN_VALUE.copy();
        EMPTY_TIME = TimeSpan.ZERO.copy();
    }
    
}
