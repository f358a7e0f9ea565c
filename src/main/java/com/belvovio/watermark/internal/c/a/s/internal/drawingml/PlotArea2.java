/*
 * Models a plot area element made of one plotAreaRegion, a list of Axis children, and optional
 * shape properties and extension list. parseContent builds each known child from the shared
 * reader: it appends every axis, replaces the single-valued children, and skips anything else.
 * writeElement emits the region, then the axes in order, then spPr and extLst when present, all
 * under the cx prefix. The shape-properties factory and setter delegates route through
 * createShapeProperties and setShapeProperties, which guard and replace the single spPr child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

/*
Plot area element: a plot area region, any number of axes, optional shape properties and extension list.
*/
public class PlotArea2 extends XmlElementBase {
    /**
     * writeElement uses this without a null check, so it must be set before writing. An empty
     * instance gets a fresh PlotArea from initEmptyState; a parsed one has it only if a
     * plotAreaRegion child was read.
     */
    private PlotArea plotAreaRegion;
    /**
     * Axes in document order, created in initDefaults.
     */
    private GenericList<Axis> axes;
    private ShapeProperties shapeProperties;
    private ExtensionListParser extensionList;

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
                // A second plotAreaRegion, spPr or extLst replaces the first, while each axis is
                // appended.
                switch (attributeKeys.indexOf(reader.getLocalName())) {
                    case 0:
                        plotAreaRegion = new PlotArea(reader);
                        break;
                    case 1:
                        Axis axis = new Axis(reader);
                        axes.addItem(axis);
                        break;
                    case 2:
                        shapeProperties = new ShapeProperties(reader);
                        break;
                    case 3:
                        extensionList = new ExtensionListParser(reader);
                        break;
                    default:
                        // Unknown children are dropped, so writeElement does not reproduce them.
                        reader.skipElement();
                        skipedCurrentElement = true;
                }
            }
        }
    }

    /**
     * Nothing is read from this element's attributes.
     */
    private void readAttributes(XmlReader reader) {}

    /**
     * Child element names only; the order must match the case numbers in parseContent.
     */
    private static final NameTable attributeKeys = new NameTable("plotAreaRegion", "axis", "spPr", "extLst");

    public PlotArea2(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public PlotArea2() {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        axes = new GenericList<Axis>();
    }

    private Axis.AxisAdder addAxisDelegate;
    private Axis.AxisSetter appendAxisDelegate;

    private ShapeProperties.ShapePropertiesFactory addShapePropertiesDelegate;
    private ShapeProperties.ShapePropertiesSetter setShapePropertiesDelegate;

    private ExtensionListParser.AddExtLstDelegate addExtensionListDelegate;
    private ExtensionListParser.SetExtLstDelegate setExtensionListDelegate;

    /**
     * Builds the delegate objects, each returning a fixed identifier string. The shape-properties
     * pair also does work: the factory creates spPr through createShapeProperties, and the setter
     * assigns it through setShapeProperties.
     */
    @Override
    protected void initDelegates() {
        addAxisDelegate = new Axis.AxisAdder() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaElementData.AddAxisInternal()"; } };
        appendAxisDelegate = new Axis.AxisSetter() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaElementData.AppendAxisInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_AxisElementData)"; } };

        addShapePropertiesDelegate = new ShapeProperties.ShapePropertiesFactory() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaElementData.AddSpPrInternal()"; }
            @Override
            public ShapeProperties create() {
                return createShapeProperties(); } };
        setShapePropertiesDelegate = new ShapeProperties.ShapePropertiesSetter() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)"; }
            @Override
            public void apply(ShapeProperties value) {
                setShapeProperties(value);
            }
                };

        addExtensionListDelegate = new ExtensionListParser.AddExtLstDelegate() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaElementData.AddExtLstInternal()"; } };
        setExtensionListDelegate = new ExtensionListParser.SetExtLstDelegate() { @Override public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_PlotAreaElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)"; } };
    }

    @Override
    protected void initEmptyState() {
        plotAreaRegion = new PlotArea();
    }

    /**
     * Output order is fixed as region, axes, spPr, extLst, regardless of the order in the source.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        plotAreaRegion.writeElement("cx", writer, "plotAreaRegion");
        // Disposed in finally when the iterator implements Disposable, so it is released even if
        // an axis fails to write.
        Iterator enumerator = this.axes.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                Axis axis = (Axis) enumerator.next();
                axis.writeElement("cx", writer, "axis");
            }
        } finally {
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        if (shapeProperties != null) {
            shapeProperties.writeElement("cx", writer, "spPr");
        }
        if (extensionList != null) {
            extensionList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Creates the spPr child at most once. If one already exists, whether from parsing, an earlier
     * call or setShapeProperties, it throws BaseException instead of replacing it.
     */
    private ShapeProperties createShapeProperties() {
        if (this.shapeProperties != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        this.shapeProperties = new ShapeProperties();
        return this.shapeProperties;
    }

    /**
     * Unlike createShapeProperties, this replaces any existing value without a check. A null value
     * makes writeElement leave spPr out.
     */
    private void setShapeProperties(ShapeProperties value) {
        this.shapeProperties = value;
    }

}
