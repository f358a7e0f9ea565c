/*
 * Holds one optional shape-properties child that is read from XML and written back. parseContent
 * walks the element's children, builds a ShapeProperties from each spPr start tag and skips any
 * other subtree; writeElement emits the start tag, then the stored spPr if there is one, then the
 * end tag. Outside code can also fill the child through the adder delegate set up in
 * initDelegates, which creates it through createShapeProperties and refuses a second one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartLines extends AnimationElement {

    /**
     * Null until an spPr child is read, created or set; writeElement leaves the child out while it
     * stays null.
     */
    private ShapeProperties shapeProperties;

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can recognise the matching closing tag and stop there instead of
        // reading past this element.
        String rootElement = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no children, so the loop never runs and shapeProperties stays
        // null.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipNextRead = false;
        // After skipElement, the flag makes the loop look at the current node again without
        // calling hasNextNode, so the node after a skipped subtree is not passed over; if that
        // node is an end element, hasNextNode advances as usual.
        while ((skipNextRead && !reader.isEndElement()) || reader.hasNextNode()) {
            skipNextRead = false;
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringExtensions.equals(reader.getLocalName(), rootElement)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (elementNames.indexOf(reader.getLocalName())) {
                case 0:
                    // A second spPr child replaces the first here, unlike createShapeProperties,
                    // which throws.
                    shapeProperties = new ShapeProperties(reader);
                    break;
                default:
                    reader.skipElement();
                    skipNextRead = true;
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public ChartLines(XmlReader reader) {
        initFromReader(reader);
    }

    public ChartLines() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // The anonymous delegates are bound to this instance, so each ChartLines has its own adder
        // and setter pointing back at its own field.
        shapePropertiesAdder = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return ChartLines.this.createShapeProperties();
            }

        };
        shapePropertiesSetter = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties shapeProperties) {
                ChartLines.this.setShapeProperties(shapeProperties);
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsAlias, XmlWriter writer, String elementName) {
        writer.writeStartElement(nsAlias, elementName, null);
        if (shapeProperties != null) {
            // The child is always written with prefix "c" and name "spPr", whatever alias and name
            // this element itself was written with.
            shapeProperties.writeElement("c", writer, "spPr");
        }
        writer.writeEndElement();
    }

    private ShapeProperties.ShapePropertiesFactory shapePropertiesAdder;

    private ShapeProperties.ShapePropertiesSetter shapePropertiesSetter;

    public final ShapeProperties.ShapePropertiesFactory getShapePropertiesAdder() {
        return shapePropertiesAdder;
    }

    /**
     * Creates the child at most once; for example, a second call through the adder throws
     * BaseException and keeps the first child.
     */
    private ShapeProperties createShapeProperties() {
        if (shapeProperties != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        shapeProperties = new ShapeProperties();
        return shapeProperties;
    }

    /**
     * Replaces or clears the child without the one-only check that createShapeProperties makes.
     */
    private void setShapeProperties(ShapeProperties shapeProperties) {
        this.shapeProperties = shapeProperties;
    }

    public final ShapeProperties getShapeProperties() {
        return shapeProperties;
    }

    public static abstract class ChartLinesFactory extends Delegate {
        public abstract ChartLines createInstance();
    }

    public static abstract class ChartLinesReader extends Delegate {
    }

    public static abstract class ChartLinesWriter extends Delegate {
    }


    static {
        // Index 0 in this table is what case 0 in parseContent matches, so the order of the names
        // must stay in step with the switch.
        elementNames = new NameTable(new String[]{
                "spPr"});
    }


    private static final NameTable elementNames;
}
