/*
 * Models an axis units element: an optional unit attribute plus optional unitsLabel and extLst
 * children, parsed from an XML reader and written back. Attributes are read first, then child
 * elements are dispatched by local name through the shared name table. The third entry of that
 * table serves the attribute rather than a child. The unit is held as an int from
 * AxisUnitConverter, and 0 means absent, both as the default and when writing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class AxisUnitsElement extends XmlElementBase {
    /**
     * Zero doubles as "not set": writeElement omits the attribute when unit is 0.
     */
    private int unit;
    private ChartExTextElement unitsLabel;
    private ExtensionListParser extLst;
    
    @Override
    protected void parseContent(final XmlReader reader) {
        // The qualified name of the opening element; the loop below ends at the node of type 15
        // that carries it.
        final String endElement = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean move2Node = false;
        // && binds tighter than ||, so after a skip() the node already reached is handled without
        // reading again, unless the reader is at end of input.
        while (move2Node && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endElement)) {
                return;
            }
            move2Node = false;
            if (reader.getNodeType() == 1) {
                // Cases 0 and 1 are unitsLabel and extLst. An element named "unit" maps to index
                // 2, which has no case here, so it is skipped like any unknown element.
                switch (AxisUnitsElement.axisUnitsNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        // A second unitsLabel replaces the first, so only the last one read is
                        // kept.
                        this.unitsLabel = new ChartExTextElement(reader);
                        break;
                    }
                    case 1: {
                        this.extLst = new ExtensionListParser(reader);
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
     * Walks every attribute and passes over namespace declarations. Only index 2, "unit", is
     * stored; names at indices 0 and 1 or outside the table are ignored.
     */
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            final String attr = readLocalName(reader);
            switch (AxisUnitsElement.axisUnitsNames.indexOf(attr)) {
                case 2: {
                    // If the converter yields 0, the result cannot be told apart from a missing
                    // attribute, and writeElement drops it.
                    this.unit = AxisUnitConverter.parse(reader.getValue());
                    break;
                }
            }
        }
        // Returns the reader from the last attribute to the element, so isEmptyElement and the
        // child loop in parseContent see the element itself.
        reader.moveToElement();
    }
    
    public AxisUnitsElement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public AxisUnitsElement() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // Starts unit at 0, the value treated as absent on write.
        this.unit = 0;
    }
    
    /**
     * These handlers only report fixed identifier strings; none of them changes this element's
     * fields.
     */
    @Override
    protected void initDelegates() {
        this.unitsLabelAdder = new ChartExTextElement.SpPrCreatorBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsElementData.AddUnitsLabelInternal()";
            }
        };
        this.unitsLabelSetter = new ChartExTextElement.SpPrSetterBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsElementData.SetUnitsLabelInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsLabelElementData)";
            }
        };
        this.extLstAdder = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsElementData.AddExtLstInternal()";
            }
        };
        this.extLstSetter = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisUnitsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // The unit attribute is written straight after the start element, before any child
        // element.
        if (this.unit != 0) {
            writer.writeAttributeString("unit", AxisUnitConverter.toXml(this.unit));
        }
        if (this.unitsLabel != null) {
            this.unitsLabel.writeElement("cx", writer, "unitsLabel");
        }
        if (this.extLst != null) {
            this.extLst.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }
    
    private ChartExTextElement.SpPrCreatorBase unitsLabelAdder;
    private ChartExTextElement.SpPrSetterBase unitsLabelSetter;
    private ExtensionListParser.AddExtLstDelegate extLstAdder;
    private ExtensionListParser.SetExtLstDelegate extLstSetter;
    
    private static final NameTable axisUnitsNames;

    static {
        // Indices 0 and 1 are child element names and index 2 is the attribute name; both switches
        // depend on this order.
        axisUnitsNames = new NameTable("unitsLabel", "extLst", "unit");
    }
    
    public abstract static class AxisUnitsLabelUpdate extends Delegate
    {
    }
    
    public abstract static class AxisUnitsLabelInit extends Delegate
    {
    }
}
