/*
 * Holds one point of a diagram data model: an ID, a type and a connection ID as attributes, plus
 * optional prSet, spPr, t and extLst children. parseContent reads the attributes first, then hands
 * each known child to the constructor of its own parser, and it stops at the node that closes this
 * element. For code-built points, each child has a factory delegate whose create method refuses a
 * second instance; some children also have a setter delegate that replaces the child without that
 * check. writeElement omits attributes that equal their defaults and writes the children in a
 * fixed order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;

/// Model element.
public class DiagramPoint extends XmlElementBase {
    // Unique identifier.
    private String modelId;
    // Type.
    private int type;
    // Connection ID.
    private String cxnId;
    // Presentation guide variables.
    private PresLayoutVars prSet;
    // Shape properties.
    private ShapeProperties shapeProperties;
    // Text body.
    private TextBody text;
    // Extension list.
    private ExtensionListData extList;
    /**
     * Factory and setter delegates come in pairs per child. Factories go through the matching
     * create method and throw if the child exists; setters, where they define an apply or visit
     * method, replace the child unconditionally.
     */
    private PresLayoutVars.Factory _prSetFactory;
    private PresLayoutVars.Holder _prSetSetter;
    private ShapeProperties.ShapePropertiesFactory _shapePropertiesFactory;
    private ShapeProperties.ShapePropertiesSetter _shapePropertiesSetter;
    private TextBody.Factory _textFactory;
    private TextBody.Visitor _textSetter;
    private ExtensionListData.ExtLstFactory _extListFactory;
    private ExtensionListData.ExtLstSetter _extListSetter;

    /**
     * Used both as the default in initDefaults and as the value that suppresses the type attribute
     * on write.
     */
    public static final int defaultType = NodeTypeLookup.parse("node");
    /**
     * Indices 0 to 3 are child element names, matched by local name; indices 4 to 6 are attribute
     * names, matched through readLocalName.
     */
    private static final NameTable attributeNames = new NameTable("prSet",
            "spPr", "t", "extLst", "modelId", "type", "cxnId");

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is kept so that only the closing node with this same name ends the loop;
        // closing nodes of nested elements are passed over.
        String name = reader.getName();

        parseAttributes(reader);

        // A self-closing point keeps its attribute values and has no children.
        if (reader.isEmptyElement()) return;

        // "read" marks that skip() already moved the reader to the next node
        for (boolean read = false; (read && !reader.isSkipped()) || reader.read(); ) {
            read = false;
            if (reader.getNodeType() == 15) {
                if (StringHelper.equals(reader.getName(), name)) break;
            } else if (reader.getNodeType() == 1) {
                // The match is by local name, so <dgm:spPr> or any other prefix on spPr gives
                // index 1 and is parsed into ShapeProperties. A repeated child replaces the
                // earlier one.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                    {
                        this.prSet = new PresLayoutVars(reader);
                        break;
                    }
                    case 1:
                    {
                        this.shapeProperties = new ShapeProperties(reader);
                        break;
                    }
                    case 2:
                    {
                        this.text = new TextBody(reader);
                        break;
                    }
                    case 3:
                    {
                        // Extension lists are always parsed into the concrete ExtensionList3, the
                        // same type createExtList builds.
                        this.extList = new ExtensionList3(reader);
                        break;
                    }
                    default:
                    {
                        // An unknown child is skipped whole; read is set so the loop condition
                        // does not call read() again unless isSkipped() reports true.
                        reader.skip();
                        read = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) continue;

            // Attributes are keyed by local name through the inherited readLocalName, unlike child
            // elements, which use reader.getLocalName().
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 4:
                {
                    this.modelId = reader.getValue();
                    break;
                }
                case 5:
                {
                    // Both reading and writing go through NodeTypeLookup, so type stays an int
                    // code inside this class.
                    this.type = NodeTypeLookup.parse(reader.getValue());
                    break;
                }
                case 6:
                {
                    this.cxnId = reader.getValue();
                    break;
                }
            }
        }
        reader.finishAttributes();
    }

    public DiagramPoint(XmlReader reader) {
        initFromReader(reader);
    }

    public DiagramPoint() {

        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults are exactly the values that writeElement leaves out. A point that keeps
        // them writes neither type nor cxnId.
        this.type = defaultType;
        this.cxnId = "0";
    }

    @Override
    protected void initDelegates() {
        this._prSetFactory = new PresLayoutVars.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.AddPrSetInternal()";
            }

            @Override
            public PresLayoutVars create() {
                return createPrSet();
            }
        };

        // This holder defines only a delegate ID. Unlike the spPr, t and extLst setters, it has no
        // method that stores a prSet.
        this._prSetSetter = new PresLayoutVars.Holder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.SetPrSetInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ElemPropSetElementData)";
            }
        };

        this._shapePropertiesFactory = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return createShapeProperties();
            }
        };

        this._shapePropertiesSetter = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties shapeProperties) {
                setShapeProperties(shapeProperties);
            }
        };

        this._textFactory = new TextBody.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.AddTInternal()";
            }

            @Override
            public TextBody createOwner() {
                return createText();
            }
        };

        this._textSetter = new TextBody.Visitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.SetTInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody text) {
                setText(text);
            }
        };

        this._extListFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return createExtList();
            }
        };

        this._extListSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_PtElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData list) {
                setExtList(list);
            }
        };
    }

    @Override
    protected void initEmptyState() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The element takes the caller's prefix and no namespace, but its children are always
        // written with "dgm".
        writer.writeStartElement(prefix, name, null);
        // modelId is written on every call, even when it was never set.
        writer.writeAttribute("modelId", this.modelId);
        // Because defaultType is NodeTypeLookup.parse("node"), a point read with type="node"
        // compares equal and is written back with no type attribute.
        if (this.type != defaultType) writer.writeAttribute("type", NodeTypeLookup.format(this.type));

        // A connection ID of "0", which is the default, is left out. Any other value, for example
        // "5", is written as cxnId="5".
        if (!"0".equals(this.cxnId)) writer.writeAttribute("cxnId", this.cxnId);

        // Children are emitted as prSet, spPr, t, extLst no matter what order they were read in.
        if (this.prSet != null) this.prSet.writeElement("dgm", writer, "prSet");

        if (this.shapeProperties != null) this.shapeProperties.writeElement("dgm", writer, "spPr");

        if (this.text != null) this.text.writeElement("dgm", writer, "t");

        if (this.extList != null) this.extList.writeElement("dgm", writer, "extLst");

        writer.writeEndElement();
    }

    public final PresLayoutVars.Factory getPrSetFactory() {
        return this._prSetFactory;
    }

    private PresLayoutVars createPrSet() {
        // The create methods guard against duplicates, so a second factory call throws rather than
        // replacing the child.
        if (this.prSet != null) throw new BaseException("Only one <prSet> element can be added.");

        this.prSet = new PresLayoutVars();
        return this.prSet;
    }

    public final ShapeProperties.ShapePropertiesFactory getShapePropertiesFactory() {
        return this._shapePropertiesFactory;
    }

    private ShapeProperties createShapeProperties() {
        if (this.shapeProperties != null) throw new BaseException("Only one <spPr> element can be added.");

        this.shapeProperties = new ShapeProperties();
        return this.shapeProperties;
    }

    /**
     * Unlike createShapeProperties, this replaces any existing spPr, and it accepts null.
     */
    private void setShapeProperties(ShapeProperties shapeProperties) {
        this.shapeProperties = shapeProperties;
    }

    public final TextBody.Factory getTextFactory() {
        return this._textFactory;
    }

    public final TextBody.Visitor getTextSetter() {
        return this._textSetter;
    }

    private TextBody createText() {
        if (this.text != null) throw new BaseException("Only one <t> element can be added.");

        this.text = new TextBody();
        return this.text;
    }

    private void setText(TextBody text) {
        this.text = text;
    }

    public final ExtensionListData.ExtLstFactory getExtListFactory() {
        return this._extListFactory;
    }

    public final ExtensionListData.ExtLstSetter getExtListSetter() {
        return this._extListSetter;
    }

    private ExtensionListData createExtList() {
        if (this.extList != null) throw new BaseException("Only one <extLst> element can be added.");

        // A new list is created as ExtensionList3 to match what parsing produces.
        this.extList = new ExtensionList3();
        return this.extList;
    }

    private void setExtList(ExtensionListData list) {
        this.extList = (ExtensionListData) list;
    }

    public final String getModelId() {
        return this.modelId;
    }

    public final void setModelId(String value) {
        this.modelId = value;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int value) {
        this.type = value;
    }

    /**
     * cxnId has a setter but no getter here. Setting "0" makes writeElement omit the attribute.
     */
    public final void setCxnId(String value) {
        this.cxnId = value;
    }

    public final PresLayoutVars getPrSet() {
        return this.prSet;
    }

    public final ShapeProperties getShapeProperties() {
        return this.shapeProperties;
    }

    public final TextBody getText() {
        return this.text;
    }

    public final ExtensionListData getExtList() {
        return this.extList;
    }

    /**
     * A delegate base with no methods of its own, for code that creates points.
     */
    public abstract static class PointFactory extends Delegate {}

    /**
     * Subclasses receive a finished point through apply.
     */
    public abstract static class PointSetter extends Delegate {
        public abstract void apply(DiagramPoint point);
    }
}
