/*
 * Models one chart data point element by parsing its eight known child elements from an XmlReader
 * into fields and writing them back in a fixed order, leaving out null ones except idx. Code that
 * builds a point instead of parsing one goes through the delegate objects made in initDelegates.
 * Each creating delegate makes an empty child, stores it in its field and throws BaseException if
 * that field is already set. Each setting delegate overwrites its field with no check. idx is the
 * only child made up front, in initEmptyState, because writeElement writes it without a null
 * check.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * <xsd:complexType name="CT_DPt">
 */
public class DataPointElement2 extends XmlElementBase
{
    public abstract static class Parser extends Delegate
    {
    }

    /**
     * Delegate type whose create returns a DataPointElement2; the construction is left to the
     * implementing subclass.
     */
    public abstract static class Factory extends Delegate
    {
        public abstract DataPointElement2 create();
    }

    /**
     * <xsd:element name="idx"/>
     */
    private PtCount idx;
    /**
     * <xsd:element name="invertIfNegative"/>
     */
    private BooleanElementData invertIfNegative;
    /**
     * <xsd:element name="marker"/>
     */
    private Marker marker;
    /**
     * <xsd:element name="bubble3D"/>
     */
    private BooleanElementData bubble3D;
    /**
     * <xsd:element name="explosion"/>
     */
    private PtCount explosion;
    /**
     * <xsd:element name="spPr"/>
     */
    private ShapeProperties spPr;
    /**
     * <xsd:element name="pictureOptions"/>
     */
    private ChartElementData pictureOptions;
    /**
     * <xsd:element name="extLst"/>
     */
    private ExtensionList4 extLst;

    /**
     * Delegates built in initDelegates, each closing over this instance and forwarding to one
     * private create or set method, with a fixed identifier string from getDelegateId that plays
     * no part in creating or setting.
     */
    private BooleanElementData.Adder invertIfNegativeFactory;
    private BooleanElementData.Setter invertIfNegativeSetter;
    private Marker.Factory markerFactory;
    private Marker.Base markerSetter;
    private BooleanElementData.Adder bubble3DFactory;
    private BooleanElementData.Setter bubble3DSetter;
    private PtCount.ElementFactory explosionFactory;
    private PtCount.PtCountSetter explosionSetter;
    private ShapeProperties.ShapePropertiesFactory spPrFactory;
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    private InnerXmlElementData.Creator pictureOptionsFactory;
    private InnerXmlElementData.Setter pictureOptionsSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Maps a child's local name to its position in this list; parseContent switches on that index,
     * so the order here must match the case labels 0 to 7, and a name not in the table falls to
     * the default branch.
     */
    private static final NameTable ELEMENT_KEYS = new NameTable("idx", "invertIfNegative", "marker", "bubble3D", "explosion", "spPr", "pictureOptions", "extLst");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The point's own name is saved so the loop stops at the end tag carrying that name; end
        // tags of differently named children are passed by.
        String parentName = reader.getName();
        readAttributes(reader);
        // A self-closing point has no children and no end tag, so parsing ends after the attribute
        // step.
        if (reader.isEmptyElement()) return;
        // Set after a branch that already left the reader on the next node: the loop then only
        // checks for end of input and skips read(), which would otherwise step over that node
        // unexamined.
        boolean fastForward = false;
        while ((fastForward && !reader.isEof()) || reader.read())
        {
            fastForward = false;
            // end element
            if (reader.getNodeType() == 15)
            {
                if (StringHelper.equals(reader.getName(), parentName))
                {
                    break;
                }
            }
            // element
            if (reader.getNodeType() == 1)
            {
                // Matching is on the local name, so a child with a c: prefix and one without a
                // prefix reach the same case.
                switch (ELEMENT_KEYS.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // A repeated child overwrites the earlier one, so the last occurrence read
                        // is kept; the one-only rule of the create methods does not apply while
                        // parsing.
                        this.idx = new PtCount(reader);
                        break;
                    case 1:
                        this.invertIfNegative = new BooleanElementData(reader);
                        break;
                    case 2:
                        this.marker = new Marker(reader);
                        break;
                    case 3:
                        this.bubble3D = new BooleanElementData(reader);
                        break;
                    case 4:
                        this.explosion = new PtCount(reader);
                        break;
                    case 5:
                        this.spPr = new ShapeProperties(reader);
                        break;
                    case 6:
                        this.pictureOptions = new ChartElementData(reader);
                        // Handled like a skipped element: the loop resumes on the current node
                        // without calling read() first.
                        fastForward = true;
                        break;
                    case 7:
                        this.extLst = new ExtensionList4(reader);
                        break;
                    default:
                        // Unknown children are skipped together with their content, and
                        // fastForward makes the loop examine the node the reader lands on.
                        reader.skip();
                        fastForward = true;
                        break;
                }
            }
        }
    }

    /**
     * Empty, so any attributes on the point element are ignored.
     */
    private void readAttributes(XmlReader reader)
    {

    }

    /**
     * Builds the point through the inherited initFromReader; the reader should sit on the point's
     * start element, since parseContent takes the element name from it to find the matching end
     * tag.
     */
    public DataPointElement2(XmlReader reader)
    {
        super();
        initFromReader(reader);
    }

    /**
     * Builds a point with no XML behind it through the inherited initEmpty.
     */
    public DataPointElement2()
    {
        super();
        initEmpty();
    }

    /**
     * Nothing to set: every optional child starts null and is written only once it has been
     * parsed, created or set.
     */
    @Override
    protected void initDefaults()
    {

    }

    @Override
    protected void initDelegates()
    {
        // Creating through this delegate fills this point's invertIfNegative field, so a second
        // call throws BaseException.
        invertIfNegativeFactory = new BooleanElementData.Adder()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddInvertIfNegativeInternal()";
            }

            @Override
            public BooleanElementData create()
            {
                return createInvertIfNegative();
            }
        };
        invertIfNegativeSetter = new BooleanElementData.Setter()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.SetInvertIfNegativeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element)
            {
                setInvertIfNegative(element);
            }
        };
        markerFactory = new Marker.Factory()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddMarkerInternal()";
            }

            @Override
            public Marker create()
            {
                return createMarker();
            }
        };
        markerSetter = new Marker.Base()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.SetMarkerInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_MarkerElementData)";
            }
        };
        bubble3DFactory = new BooleanElementData.Adder()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddBubble3DInternal()";
            }

            @Override
            public BooleanElementData create()
            {
                return createBubble3D();
            }
        };
        bubble3DSetter = new BooleanElementData.Setter()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.SetBubble3DInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }

            @Override
            public void apply(BooleanElementData element)
            {
                setBubble3D(element);
            }
        };
        explosionFactory = new PtCount.ElementFactory()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddExplosionInternal()";
            }

            @Override
            public PtCount create()
            {
                return createExplosion();
            }
        };
        explosionSetter = new PtCount.PtCountSetter()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.SetExplosionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UnsignedIntElementData)";
            }
        };
        spPrFactory = new ShapeProperties.ShapePropertiesFactory()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create()
            {
                return createSpPr();
            }
        };
        spPrSetter = new ShapeProperties.ShapePropertiesSetter()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties element)
            {
                setSpPr(element);
            }
        };
        // Creates a ChartElementData but exposes it as InnerXmlElementData, the type this delegate
        // works with.
        pictureOptionsFactory = new InnerXmlElementData.Creator()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddPictureOptionsInternal()";
            }

            @Override
            public InnerXmlElementData create()
            {
                return createPictureOptions();
            }
        };
        pictureOptionsSetter = new InnerXmlElementData.Setter()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.SetPictureOptionsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedXmlDocumentElementDataParser)";
            }

            @Override
            public void set(InnerXmlElementData element)
            {
                setPictureOptions(element);
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                // Qualified with the outer instance because an unqualified call would resolve to
                // this anonymous class's own createExtLst and recurse without end.
                return DataPointElement2.this.createExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter()
        {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DPtElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData element)
            {
                setExtLst(element);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    // Gives an empty point an index object so writeElement, which writes idx unconditionally, has
    // something to write.
    this.idx = new PtCount();

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String nodeName)
    {
        // The point itself uses the caller's prefix and name, while every child is written under
        // the c prefix in this fixed sequence, whatever order the children were read in.
        writer.writeStartElement(prefix, nodeName, null);
        // Requires idx to be non-null: this holds after the empty constructor, and after parsing
        // only if the input had an idx child.
        this.idx.writeElement("c", writer, "idx");
        if (this.invertIfNegative != null)
        {
            this.invertIfNegative.writeElement("c", writer, "invertIfNegative");
        }
        if (this.marker != null)
        {
            this.marker.writeElement("c", writer, "marker");
        }
        if (this.bubble3D != null)
        {
            this.bubble3D.writeElement("c", writer, "bubble3D");
        }
        if (this.explosion != null)
        {
            this.explosion.writeElement("c", writer, "explosion");
        }
        if (this.spPr != null)
        {
            this.spPr.writeElement("c", writer, "spPr");
        }
        if (this.pictureOptions != null)
        {
            this.pictureOptions.writeElement("c", writer, "pictureOptions");
        }
        if (this.extLst != null)
        {
            this.extLst.writeElement("c", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final BooleanElementData.Adder getInvertIfNegativeFactory()
    {
    return this.invertIfNegativeFactory;
    }

    /**
     * Creates and stores an empty child, and throws BaseException if one is already present,
     * whether it was parsed or created earlier; setInvertIfNegative, used by the setter delegate,
     * overwrites with no such check.
     */
    private BooleanElementData createInvertIfNegative()
    {
    if (this.invertIfNegative != null)
    {
    throw new BaseException("Only one <invertIfNegative> element can be added.");
    }
    this.invertIfNegative = new BooleanElementData();
    return this.invertIfNegative;
    }

    private void setInvertIfNegative(BooleanElementData element)
    {
    this.invertIfNegative = element;
    }

    public final Marker.Factory getMarkerFactory()
    {
    return this.markerFactory;
    }

    /**
     * Same one-only rule as the other create methods; a marker read by parseContent also counts as
     * present.
     */
    private Marker createMarker()
    {
    if (this.marker != null)
    {
    throw new BaseException("Only one <marker> element can be added.");
    }
    this.marker = new Marker();
    return this.marker;
    }

    public final BooleanElementData.Adder getBubble3DFactory()
    {
    return this.bubble3DFactory;
    }

    /**
     * Throws BaseException when bubble3D was already parsed or created, otherwise stores and
     * returns a new empty child.
     */
    private BooleanElementData createBubble3D()
    {
    if (this.bubble3D != null)
    {
    throw new BaseException("Only one <bubble3D> element can be added.");
    }
    this.bubble3D = new BooleanElementData();
    return this.bubble3D;
    }

    private void setBubble3D(BooleanElementData element)
    {
    this.bubble3D = element;
    }

    public final PtCount.ElementFactory getExplosionFactory()
    {
    return this.explosionFactory;
    }

    /**
     * Throws BaseException when explosion was already parsed or created, otherwise stores and
     * returns a new empty PtCount.
     */
    private PtCount createExplosion()
    {
    if (this.explosion != null)
    {
    throw new BaseException("Only one <explosion> element can be added.");
    }
    this.explosion = new PtCount();
    return this.explosion;
    }

    public final ShapeProperties.ShapePropertiesFactory getSpPrFactory()
    {
    return this.spPrFactory;
    }

    /**
     * Throws BaseException when spPr was already parsed or created, otherwise stores and returns a
     * new empty ShapeProperties.
     */
    private ShapeProperties createSpPr()
    {
    if (this.spPr != null)
    {
    throw new BaseException("Only one <spPr> element can be added.");
    }
    this.spPr = new ShapeProperties();
    return this.spPr;
    }

    private void setSpPr(ShapeProperties element)
    {
    this.spPr = element;
    }

    /**
     * For pictureOptions and extLst only the setter delegates are exposed; their creating
     * delegates stay private to this class.
     */
    public final InnerXmlElementData.Setter getPictureOptionsSetter()
    {
    return this.pictureOptionsSetter;
    }

    /**
     * Throws BaseException when pictureOptions was already parsed or created, otherwise stores and
     * returns a new empty ChartElementData.
     */
    private InnerXmlElementData createPictureOptions()
    {
    if (this.pictureOptions != null)
    {
    throw new BaseException("Only one <pictureOptions> element can be added.");
    }
    this.pictureOptions = new ChartElementData();
    return this.pictureOptions;
    }

    private void setPictureOptions(InnerXmlElementData element)
    {
    // The cast means only a ChartElementData can be stored; any other InnerXmlElementData throws
    // ClassCastException.
    this.pictureOptions = (ChartElementData) element;
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
    return this.extLstSetter;
    }

    private ExtensionListData createExtLst()
    {
    if (this.extLst != null)
    {
    throw new BaseException("Only one <extLst> element can be added.");
    }
    // Throws BaseException above when extLst was already parsed or created, otherwise stores a new
    // empty ExtensionList4.
    this.extLst = new ExtensionList4();
    return this.extLst;
    }

    private void setExtLst(ExtensionListData element)
    {
    // The cast means only an ExtensionList4 can be stored; any other ExtensionListData throws
    // ClassCastException.
    this.extLst = (ExtensionList4) element;
    }

    //Properties
    public final PtCount getIdx()
    {
    // Null after parsing input that had no idx child.
    return this.idx;
    }

    public final BooleanElementData getInvertIfNegative()
    {
    return this.invertIfNegative;
    }

    public final Marker getMarker()
    {
    return this.marker;
    }

    public final BooleanElementData getBubble3D()
    {
    return this.bubble3D;
    }

    public final PtCount getExplosion()
    {
    return this.explosion;
    }

    public final ShapeProperties getSpPr()
    {
    return this.spPr;
    }

    public final ChartElementData getPictureOptions()
    {
    return this.pictureOptions;
    }

    /**
     * Returns the stored ExtensionList4 typed as its base ExtensionListData.
     */
    public final ExtensionListData getExtLst()
    {
    return this.extLst;
    }


}
