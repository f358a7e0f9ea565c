/*
 * Reads and writes a number-format element. It has five optional attributes (decimal replacement,
 * display factor, decimal places, minimum integer digits, grouping) and an ordered list of
 * embedded-text children. readAttributes maps each attribute through the shared name table, and
 * parseContent then collects embedded-text elements and skips all others. writeElement writes back
 * only the attributes that differ from the defaults set in initDefaults, followed by the embedded
 * texts under the "number" prefix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class OdfNumberStyleParser extends XmlElementBase {

    /**
     * Null means the attribute was never read or set; writeElement writes it only when it is
     * non-null.
     */
    private String decimalReplacement;
    private double displayFactor;
    private int decimalPlaces;
    private int minIntegerDigits;
    private boolean grouping;

    /**
     * Filled in document order by parseContent and written back in that same order.
     */
    private ResizableList<PositionElement> embeddedTexts;
    private PositionElement.PositionChildA addEmbeddedTextCreator;
    private PositionElement.PositionChildB appendEmbeddedTextAppender;

    /**
     * Index 0 names the child element. Indexes 1 to 5 name attributes and are matched only in
     * readAttributes, so an element with one of those names falls to parseContent's default branch
     * and is skipped.
     */
    private static final NameTable names = new NameTable(
        "embedded-text",
        "number:decimal-replacement",
        "number:display-factor",
        "number:decimal-places",
        "number:min-integer-digits",
        "number:grouping"
    );

    /**
     * Reads each attribute of the current element. Attributes named exactly xmlns are ignored, and
     * so are names that map to index 0 or match no entry. A repeated attribute leaves the last
     * value.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (names.getIndex(this.readLocalName(reader))) {
                case 1:
                    this.decimalReplacement = reader.getAttributeValue();
                    break;
                case 2:
                    this.displayFactor = this.parseDouble(reader.getAttributeValue());
                    break;
                case 3:
                    this.decimalPlaces = LongConverter.parseInt(reader.getAttributeValue());
                    break;
                case 4:
                    this.minIntegerDigits = LongConverter.parseInt(reader.getAttributeValue());
                    break;
                case 5:
                    this.grouping = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }
        reader.moveToContent();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are read so that the loop stops only at this element's
        // own end tag.
        String localName = reader.getName();

        this.readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        boolean bFailed = false;

        while ((bFailed && !reader.isAtElementEnd()) || reader.hasNextNode()) {
            bFailed = false;
            // node type 15 is an end element
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getName(), localName)) break;
                continue;
            }

            // node type 1 is an element
            if (reader.getNodeType() != 1) continue;
            switch (names.getIndex(reader.getLocalName())) {
                case 0:
                    // Only embedded-text children are kept, each appended after the ones already
                    // read.
                    this.embeddedTexts.addItem(new PositionElement(reader));
                    break;
                default:
                    // The skip sets bFailed, so the next pass tests isAtElementEnd before calling
                    // hasNextNode.
                    reader.skipElement();
                    bFailed = true;
                    break;
            }
        }
    }

    public OdfNumberStyleParser(XmlReader reader) {
        this.initFromReader(reader);
    }

    public OdfNumberStyleParser() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults also serve as the omission test in writeElement: a value equal to its
        // default is not written. For example, number:decimal-places="0" read from the input is
        // dropped on output.
        this.displayFactor = 1.0D;
        this.decimalPlaces = 0;
        this.minIntegerDigits = 0;
        this.grouping = (false);

        this.embeddedTexts = new ResizableList<PositionElement>();
    }

    @Override
    protected void initDelegates() {
        this.addEmbeddedTextCreator = new PositionElement.PositionChildA() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_NumberElementData.AddEmbeddedTextInternal()";
            }
        };
        this.appendEmbeddedTextAppender = new PositionElement.PositionChildB() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_NumberElementData.AppendEmbeddedTextInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_EmbeddedTextElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (this.decimalReplacement != null) {
            writer.writeAttribute("number:decimal-replacement", this.decimalReplacement);
        }
        // An exact comparison with 1.0. A factor of 1000.0 is written through formatDouble, while
        // 1.0 is left out.
        if (this.displayFactor != 1.0D) {
            writer.writeAttribute("number:display-factor", LongConverter.formatDouble(this.displayFactor));
        }
        if (this.decimalPlaces != 0) {
            writer.writeAttribute("number:decimal-places", LongConverter.formatInt(this.decimalPlaces));
        }
        if (this.minIntegerDigits != 0) {
            writer.writeAttribute("number:min-integer-digits", LongConverter.formatInt(this.minIntegerDigits));
        }
        // Written only when true, so the value written is always "true". False is the default and
        // is omitted.
        if (this.grouping == (true)) {
            writer.writeAttribute("number:grouping", this.grouping ? "true" : "false");
        }

        // Embedded texts follow the attributes, each with the fixed "number" prefix and the name
        // "embedded-text". The iterator is disposed only if it implements Disposable.
        Iterator iterator = this.embeddedTexts.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((PositionElement) iterator.next()).writeElement("number", writer, "embedded-text");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

}
