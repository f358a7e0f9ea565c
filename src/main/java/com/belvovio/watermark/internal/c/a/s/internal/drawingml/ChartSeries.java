/*
 * Holds one series of an extended chart: five attributes and a set of child element objects, read
 * from an XmlReader and written back through an XmlWriter. While reading, parseContent first fills
 * the attributes through readAttributes, then walks the child nodes and builds one object for each
 * recognised child, appending repeated dataPt and axisId entries to lists. writeElement emits the
 * attributes, leaving out those at their defaults, then writes the children in a fixed order that
 * does not depend on the order they were read. One name table serves both passes: indices 0 to 9
 * are child element names and indices 10 to 14 are attribute names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ChartSeries extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    public abstract static class SeriesExtBase extends com.belvovio.watermark.internal.system.Delegate {

    }

    public abstract static class SeriesBase extends com.belvovio.watermark.internal.system.Delegate {

    }

    /**
     * Read through LayoutIdCodec and, unlike the other attributes, always written, so a series
     * with no layoutId attribute is written with whatever LayoutIdCodec.format gives for 0.
     */
    private int layoutId;
    private boolean hidden;
    /**
     * Unsigned 32-bit index held in a long. The default, 4294967295, is the largest unsigned
     * 32-bit value, and writeElement leaves the attribute out while it holds that value; formatIdx
     * follows the same rule.
     */
    private long ownerIdx;
    private String uniqueId;
    private long formatIdx;
    private TextElement text;
    private ShapeProperties shapeProperties;
    private ValueColors valueColors;
    private ValueColorPositions valueColorPositions;
    /**
     * Holds every dataPt child in document order. This class only appends to it, so duplicates all
     * survive and are written back in the order they were read.
     */
    private ResizableList<DataPointParser> dataPoints;
    private DataLabelsElement dataLabels;
    private UnsignedIntValElement dataId;
    private LayoutProperties layoutProperties;
    /**
     * Stores each axisId child's parsed and masked value, boxed as Long; writeElement emits one
     * axisId element for each entry.
     */
    private ResizableList<Long> axisIds;
    private ExtensionListParser extensionList;

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop can recognise the end node that closes this element; an end node with
        // any other name is passed over.
        String elementName = reader.getName();
        // Attributes are read before the empty-element check, so a self-closing series still gets
        // its attributes; readAttributes moves the reader back to the element first.
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Set after an unknown child is skipped. On the next test the loop examines the node the
        // reader is on instead of advancing, and advances only when the reader reports the end of
        // an element.
        boolean isSkipContents = false;
        while ((isSkipContents && !reader.isEndOfElement()) || reader.moveNextContent()) {
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isSkipContents = false;

            // node type 1: element
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Children are matched by local name. Any index other than 0 to 9, including those of
            // the attribute names, falls to default and is skipped.
            switch (elementNames.indexOf(reader.getLocalName())) {

                case 0:
                    text = new TextElement(reader);
                    break;

                case 1:
                    // Assigned directly, so the one-only check in addShapeProperties does not
                    // apply while parsing, and a second spPr replaces the first; other single
                    // children behave the same way.
                    shapeProperties = new ShapeProperties(reader);
                    break;

                case 2:
                    valueColors = new ValueColors(reader);
                    break;

                case 3:
                    valueColorPositions = new ValueColorPositions(reader);
                    break;

                case 4: {
                    DataPointParser dataPoint = new DataPointParser(reader);
                    dataPoints.addItem(dataPoint);
                }
                break;

                case 5:
                    dataLabels = new DataLabelsElement(reader);
                    break;

                case 6:
                    dataId = new UnsignedIntValElement(reader);
                    break;

                case 7:
                    layoutProperties = new LayoutProperties(reader);
                    break;

                case 8: {
                    // If the reader reports an empty element after the first readText, no id is
                    // added. Otherwise the reader advances and each readText result is appended
                    // until the current node is an end element, and the joined string is then
                    // parsed.
                    String axisIdText = reader.readText();
                    if (reader.isEmptyElement()) {
                        break;
                    }

                    while (reader.getNodeType() != 15) {
                        reader.moveNextContent();
                        axisIdText = StringHelper.concat(axisIdText, reader.readText());
                    }
                    // The mask keeps the low 32 bits, so the stored id lies in 0 to 4294967295;
                    // for example, a parse result of the int -1 becomes 4294967295.
                    long crossAxisId = LongConverter.parseUnsignedInt(axisIdText) & 0xffffffffL;
                    axisIds.addItem(crossAxisId);
                }
                break;

                case 9:
                    extensionList = new ExtensionListParser(reader);
                    break;

                default:
                    // The whole unknown child is skipped, and the flag makes the loop look at the
                    // node the reader is left on before advancing again.
                    reader.skipElement();
                    isSkipContents = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Attributes named exactly xmlns are ignored. Every other attribute is matched by local
        // name against entries 10 to 14 of the shared table, and a name that matches none of these
        // cases is ignored.
        while (reader.moveNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (elementNames.indexOf(readLocalName(reader))) {

                case 10:
                    layoutId = LayoutIdCodec.parse(reader.getAttributeValue());
                    break;

                case 11:
                    hidden = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;

                case 12:
                    ownerIdx = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    break;

                case 13:
                    // Kept as the raw string; writeElement writes it only when it is non-null, so
                    // an absent attribute stays absent.
                    uniqueId = reader.getAttributeValue();
                    break;

                case 14:
                    formatIdx = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    break;
            }
        }
        // Moves the reader back from the last attribute to the element node, where parseContent's
        // empty-element check and content loop expect it.
        reader.moveToElement();
    }

    public ChartSeries(XmlReader reader) {
        initFromReader(reader);
    }

    public ChartSeries() {
        initEmpty();
    }

    /**
     * Sets each attribute to the value that writeElement treats as its default, and creates the
     * two lists. parseContent appends to these lists and writeElement iterates them, so both
     * depend on this method having run.
     */
    @Override
    protected void initDefaults() {
        layoutId = 0;
        hidden = false;
        ownerIdx = 4294967295L;
        formatIdx = 4294967295L;
        dataPoints = new ResizableList<DataPointParser>();
        axisIds = new ResizableList<Long>();
    }

    /**
     * Creates an add and set callback pair for each kind of child, each reporting a fixed
     * identifier through getDelegateId. Only the shape-properties pair does more here: create goes
     * to addShapeProperties and apply goes to setShapeProperties.
     */
    @Override
    protected void initDelegates() {
        addTxCallback = new TextElement.AddHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddTxInternal()";
            }
        };
        setTxCallback = new TextElement.SetHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetTxInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextElementData)";
            }
        };
        addShapePropertiesCallback = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                // Goes through addShapeProperties, so a second create on the same series throws
                // instead of replacing the existing object.
                return addShapeProperties();
            }
        };
        setShapePropertiesCallback = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties shapeProperties) {
                // Calls the outer series' method from inside the anonymous class; unlike create,
                // this replaces any existing value without a check.
                ChartSeries.this.setShapeProperties(shapeProperties);
            }
        };
        addValueColorsCallback = new ValueColors.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddValueColorsInternal()";
            }
        };
        setValueColorsCallback = new ValueColors.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetValueColorsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ValueColorsElementData)";
            }
        };
        addValueColorPositionsCallback = new ValueColorPositions.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddValueColorPositionsInternal()";
            }
        };
        setValueColorPositionsCallback = new ValueColorPositions.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetValueColorPositionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ValueColorPositionsElementData)";
            }
        };
        addDataPtCallback = new DataPointParser.AddDataPtDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataPtInternal()";
            }
        };
        appendDataPtCallback = new DataPointParser.AppendDataPtDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AppendDataPtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataPointElementData)";
            }
        };
        addDataLabelsCallback = new DataLabelsElement.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataLabelsInternal()";
            }
        };
        setDataLabelsCallback = new DataLabelsElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetDataLabelsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelsElementData)";
            }
        };
        addDataIdCallback = new UnsignedIntValElement.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddDataIdInternal()";
            }
        };
        setDataIdCallback = new UnsignedIntValElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetDataIdInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataIdElementData)";
            }
        };
        addLayoutPropertiesCallback = new LayoutProperties.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddLayoutPrInternal()";
            }
        };
        setLayoutPropertiesCallback = new LayoutProperties.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetLayoutPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesLayoutPropertiesElementData)";
            }
        };
        addExtensionListCallback = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.AddExtLstInternal()";
            }
        };
        setExtensionListCallback = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_SeriesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    private TextElement.AddHandler addTxCallback;
    private TextElement.SetHandler setTxCallback;
    private ShapeProperties.ShapePropertiesFactory addShapePropertiesCallback;
    private ShapeProperties.ShapePropertiesSetter setShapePropertiesCallback;
    private ValueColors.Adder addValueColorsCallback;
    private ValueColors.Setter setValueColorsCallback;
    private ValueColorPositions.Adder addValueColorPositionsCallback;
    private ValueColorPositions.Setter setValueColorPositionsCallback;
    private DataPointParser.AddDataPtDelegate addDataPtCallback;
    private DataPointParser.AppendDataPtDelegate appendDataPtCallback;
    private DataLabelsElement.Adder addDataLabelsCallback;
    private DataLabelsElement.Setter setDataLabelsCallback;
    private UnsignedIntValElement.Adder addDataIdCallback;
    private UnsignedIntValElement.Setter setDataIdCallback;
    private LayoutProperties.Adder addLayoutPropertiesCallback;
    private LayoutProperties.Setter setLayoutPropertiesCallback;
    private ExtensionListParser.AddExtLstDelegate addExtensionListCallback;
    private ExtensionListParser.SetExtLstDelegate setExtensionListCallback;

    @Override
    protected void initEmptyState() {
        return;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The series element uses the caller's prefix and name, but every child below is written
        // with the fixed prefix cx.
        writer.writeStartElement(prefix, name, null);
        writer.writeAttribute("layoutId", LayoutIdCodec.format(layoutId));
        // Written only when true, so the value emitted is always 1.
        if (hidden != false) {
            writer.writeAttribute("hidden", hidden ? "1" : "0");
        }
        // The comparison sees the unsigned 32-bit value: an ownerIdx of 7 is written as 7, while
        // the default 4294967295 leaves the attribute out.
        if ((ownerIdx & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("ownerIdx", LongConverter.formatUnsigned(ownerIdx));
        }
        if (uniqueId != null) {
            writer.writeAttribute("uniqueId", uniqueId);
        }
        if ((formatIdx & 0xffffffffL) != 4294967295L) {
            writer.writeAttribute("formatIdx", LongConverter.formatUnsigned(formatIdx));
        }
        // The fixed child order is tx, spPr, valueColors, valueColorPositions, every dataPt,
        // dataLabels, dataId, layoutPr, every axisId and extLst; single children that are null are
        // left out.
        if (text != null) {
            text.writeElement("cx", writer, "tx");
        }
        if (shapeProperties != null) {
            shapeProperties.writeElement("cx", writer, "spPr");
        }
        if (valueColors != null) {
            valueColors.writeElement("cx", writer, "valueColors");
        }
        if (valueColorPositions != null) {
            valueColorPositions.writeElement("cx", writer, "valueColorPositions");
        }
        // The finally block disposes the iterator when it implements Disposable, even if a write
        // throws.
        Iterator iterator = dataPoints.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((DataPointParser) iterator.next()).writeElement("cx", writer, "dataPt");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (dataLabels != null) {
            dataLabels.writeElement("cx", writer, "dataLabels");
        }
        if (dataId != null) {
            dataId.writeElement("cx", writer, "dataId");
        }
        if (layoutProperties != null) {
            layoutProperties.writeElement("cx", writer, "layoutPr");
        }
        Iterator axisIdIterator = axisIds.getEnumerator();
        try {
            while (axisIdIterator.hasNext()) {
                // Each id is unboxed to a long, formatted as unsigned and written as a text-only
                // axisId element.
                writeTextElement("cx", writer, "axisId", LongConverter.formatUnsigned(TypeUtils.castTo(axisIdIterator.next(), long.class).longValue()), false);
            }
        } finally {
            if (TypeUtils.isInstanceOf(axisIdIterator, Disposable.class)) {
                ((Disposable) axisIdIterator).dispose();
            }
        }
        if (extensionList != null) {
            extensionList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * A second call throws BaseException, so replacing an existing value has to go through
     * setShapeProperties.
     */
    private ShapeProperties addShapeProperties() {
        if (shapeProperties != null) {
            throw new BaseException("Only one <spPr> element can be added.");
        }
        shapeProperties = new ShapeProperties();
        return shapeProperties;
    }

    /**
     * No check is made: null is accepted and clears the child, which writeElement then leaves out.
     */
    private void setShapeProperties(ShapeProperties instance) {
        shapeProperties = instance;
        return;
    }

    /**
     * The position of each name is its case number in parseContent (0 to 9) or readAttributes (10
     * to 14), so inserting or reordering names shifts those cases.
     */
    private static final NameTable elementNames = new NameTable("tx",
            "spPr",
            "valueColors",
            "valueColorPositions",
            "dataPt",
            "dataLabels",
            "dataId",
            "layoutPr",
            "axisId",
            "extLst",
            "layoutId",
            "hidden",
            "ownerIdx",
            "uniqueId",
            "formatIdx");
}
