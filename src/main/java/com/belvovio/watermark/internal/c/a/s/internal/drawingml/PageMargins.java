/*
 * Holds six margin values read as doubles from the l, r, t, b, header and footer attributes. Every
 * field starts as NaN, so NaN marks a value that was never read; parsing replaces the values whose
 * attributes appear. Every child element is skipped. writeElement checks each value through Trace
 * before writing it, and emits all six attributes in one fixed order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class PageMargins extends XmlElementBase {
    private double left; // 'l' attribute
    private double right; // 'r' attribute
    private double top; // 't' attribute
    private double bottom; // 'b' attribute
    private double header; // 'header' attribute
    private double footer; // 'footer' attribute

    @Override
    protected void parseContent(XmlReader reader) {
        String currentElementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipedCurrentElement = false;
        // node type 15 is an end element, 1 a start element
        while (skipedCurrentElement && !reader.isEof() || reader.moveToNextNode()) {
            skipedCurrentElement = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), currentElementName)) {
                break; // end of this element
            }
            if (reader.getNodeType() == 1) {
                // The switch has only a default branch, so every child element is skipped and none
                // is kept for writing.
                switch (attributeKeys.indexOf(reader.getName())) {
                    default:
                        reader.skipElement();
                        skipedCurrentElement = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Attributes are matched by local name against positions 0 to 5 and parsed with the
            // inherited parseDouble. A repeated attribute overwrites the earlier value.
            switch (attributeKeys.indexOf(readLocalName(reader))) {
                case 0:
                    left = parseDouble(reader.getValue());
                    break;
                case 1:
                    right = parseDouble(reader.getValue());
                    break;
                case 2:
                    top = parseDouble(reader.getValue());
                    break;
                case 3:
                    bottom = parseDouble(reader.getValue());
                    break;
                case 4:
                    this.header = parseDouble(reader.getValue());
                    break;
                case 5:
                    footer = parseDouble(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        reader.endAttributes();
    }

    /**
     * Positions 0 to 5 map to the six fields in the order the switch expects.
     */
    private static final NameTable attributeKeys = new NameTable("l", "r", "t", "b", "header", "footer");

    public PageMargins(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public PageMargins() {
        super();
        initEmpty();
    }

    /**
     * NaN marks a margin as unset; writeElement tests each value for it before writing.
     */
    @Override
    protected void initDefaults() {
        left = Double.NaN;
        right = Double.NaN;
        top = Double.NaN;
        bottom = Double.NaN;
        header = Double.NaN;
        footer = Double.NaN;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Checks and writes alternate, so attributes always come out as l, r, t, b, header, footer
     * whatever their order in the source. The result of a failed check depends on
     * Trace.assertTrueWithMessage.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(left), "Required property \"L\" is uninitialized.");
        writer.writeAttribute("l", LongConverter.formatDouble(left));
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(right), "Required property \"R\" is uninitialized.");
        writer.writeAttribute("r", LongConverter.formatDouble(right));
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(top), "Required property \"T\" is uninitialized.");
        writer.writeAttribute("t", LongConverter.formatDouble(top));
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(bottom), "Required property \"B\" is uninitialized.");
        writer.writeAttribute("b", LongConverter.formatDouble(bottom));
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(header), "Required property \"Header\" is uninitialized.");
        writer.writeAttribute("header", LongConverter.formatDouble(header));
        Trace.assertTrueWithMessage(!DoubleHelper.isNaN(footer), "Required property \"Footer\" is uninitialized.");
        writer.writeAttribute("footer", LongConverter.formatDouble(footer));
        writer.writeEndElement();
    }

    /**
     * Marker delegate types with no members of their own; PrintSettings declares its margin
     * delegate fields with them.
     */
    public abstract static class PageMarginsSetter extends Delegate {}

    public abstract static class PageMarginsAdder extends Delegate {}
}
