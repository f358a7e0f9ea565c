/*
 * Represents one lvl entry of a numeric dimension: a point count, an optional format code and
 * name, and an ordered list of NumericValue2 points. Parsing reads the three attributes, then
 * turns every pt child into a NumericValue2 and skips any other child. Writing always emits
 * ptCount, emits the other two attributes only when set, then writes each point as cx:pt.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/*
The child level for a numeric dimension source data.
*/
public class NumericLevel extends XmlElementBase {
    /**
     * Unsigned 32-bit count kept in a long. It is 0 unless a ptCount attribute was read, and it is
     * written on every call to writeElement.
     */
    private long ptCount;
    /**
     * Null means the attribute was absent, and writeElement then leaves it out; name follows the
     * same rule.
     */
    private String formatCode;
    private String name;
    /**
     * Points in document order, created in initDefaults before any parsing or writing.
     */
    private GenericList<NumericValue2> points;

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
                // Index 0, pt, is the only child kept. A child whose name matches an attribute
                // position, or any unknown child, is skipped.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        NumericValue2 numericValue = new NumericValue2(reader);
                        this.points.addItem(numericValue);
                        break;
                    default:
                        reader.skipElement();
                        skipedCurrentElement = true;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            // Only positions 1 to 3 are attributes; an attribute named pt is ignored.
            switch (attributeKeys.indexOf(readLocalName(reader))) {
                case 1:
                    // The mask keeps the low 32 bits as a non-negative long, so a parsed result of
                    // -1 becomes 4294967295 rather than staying negative.
                    ptCount = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 2:
                    formatCode = reader.getValue();
                    break;
                case 3:
                    name = reader.getValue();
                    break;
                default:
                    break;
            }
        }
        reader.endAttributes();
    }

    /**
     * Position 0 is a child element name and positions 1 to 3 are attribute names; both switch
     * statements depend on this order.
     */
    private static final NameTable attributeKeys = new NameTable("pt", "ptCount", "formatCode", "name");

    public NumericLevel(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public NumericLevel() {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        points = new GenericList<NumericValue2>();
    }

    private NumericValue2.NumericValueAdder addPtDelegate;
    private NumericValue2.NumericValueSetter appendPtDelegate;

    @Override
    protected void initDelegates() {
        addPtDelegate = new NumericValue2.NumericValueAdder() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericLevelElementData.AddPtInternal()"; } };
        appendPtDelegate = new NumericValue2.NumericValueSetter() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericLevelElementData.AppendPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_NumericValueElementData)"; } };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * The ptCount written is the stored field, not the size of the points list, so adding or
     * removing points does not change it.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("ptCount", LongConverter.formatUnsignedInt(ptCount));
        if (formatCode != null) {
            writer.writeAttribute("formatCode", formatCode);
        }
        if (name != null) {
            writer.writeAttribute("name", name);
        }
        // Disposed in finally when the iterator implements Disposable, even if a point fails to
        // write.
        Iterator enumerator = this.points.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                NumericValue2 numericValue = (NumericValue2) enumerator.next();
                numericValue.writeElement("cx", writer, "pt");
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Marker delegate types with no members of their own; NumericDimension declares its level
     * delegate fields with them.
     */
    public abstract static class NumericLevelSetter extends Delegate {}

    public abstract static class NumericLevelAdder extends Delegate {}
}
