/*
 * Holds a table cell's properties: four margins, text direction, anchoring, overflow, six border
 * lines, an optional cell3D child, one fill choice and an extension list. parseContent reads the
 * attributes through readAttributes, converting margins from EMU to points, then walks the child
 * elements and stores each recognised one in its field. writeElement does the reverse, converting
 * margins back and leaving out each attribute that equals its default. ELEMENT_NAMES is shared by
 * parsing, writing and addFillProperties, and its index picks the case that runs; children can
 * also be built in code through delegate objects made in initDelegates, whose add methods refuse a
 * second instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
* Table cell properties element data: margins, anchoring, border lines, fill and extension list.
*/
public class TableCellProperties2 extends XmlElementBase
{
    
    /**
     * Margins are held in points while the XML carries EMU, at 12700 EMU per point, so
     * marL="91440" becomes 91440 / 12700.0 = 7.2.
     */
    private double marginLeft;
    private double marginRight;
    private double marginTop;
    private double marginBottom;
    /**
     * vertical, anchor and horzOverflow hold byte codes produced by TextDirectionCodec, TextAnchor
     * and OverflowType, and writeElement compares them with the constants below to decide whether
     * to omit them.
     */
    private byte vertical;
    private byte anchor;
    private boolean anchorCenter;
    private byte horzOverflow;
    /**
     * Each border line stays null until it is read, added or set, and a null line is not written.
     */
    private LineProperties lineLeft;
    private LineProperties lineRight;
    private LineProperties lineTop;
    private LineProperties lineBottom;
    private LineProperties lineTlToBr;
    private LineProperties lineBlToTr;
    private Cell3D cell3D;
    /**
     * Pairs the fill's element name with its element, so only one fill is kept, whichever of the
     * six fill kinds it is.
     */
    private ColorChoice2 fillProperties;
    private ExtensionList3 extLst;
    /**
     * Delegate objects built in initDelegates, each forwarding to one private add or set method of
     * this same instance.
     */
    private LineProperties.LinePropertiesCreator lineLeftCreator;
    private LineProperties.LinePropertiesSetter lineLeftSetter;
    private LineProperties.LinePropertiesCreator lineRightCreator;
    private LineProperties.LinePropertiesSetter lineRightSetter;
    private LineProperties.LinePropertiesCreator lineTopCreator;
    private LineProperties.LinePropertiesSetter lineTopSetter;
    private LineProperties.LinePropertiesCreator lineBottomCreator;
    private LineProperties.LinePropertiesSetter lineBottomSetter;
    private LineProperties.LinePropertiesCreator lineTlToBrCreator;
    private LineProperties.LinePropertiesSetter lineTlToBrSetter;
    private LineProperties.LinePropertiesCreator lineBlToTrCreator;
    private LineProperties.LinePropertiesSetter lineBlToTrSetter;
    private UnsupportedOuterXmlElementData.Adder cell3DCreator;
    private UnsupportedOuterXmlElementData.Setter cell3DSetter;
    private ColorChoice2.ElementFactory fillCreator;
    private ExtensionListData.ExtLstFactory extLstCreator;
    private ExtensionListData.ExtLstSetter extLstSetter;
        
    /**
     * Default codes, decoded once from their XML text, which writeElement compares against so that
     * default attributes are left out.
     */
    public static final byte VERT_HORZ =
        TextDirectionCodec.parseTextDirection("horz");
    public static final byte ANCHOR_TOP =
        TextAnchor.parseAnchor("t");
    public static final byte OVERFLOW_CLIP =
        OverflowType.parseOverflow("clip");
        
    /**
     * Child element names (indexes 0-13) followed by attribute names (indexes 14-21).
     */
    private static final NameTable ELEMENT_NAMES = new NameTable(
        "lnL", 
        "lnR", 
        "lnT", 
        "lnB", 
        "lnTlToBr", 
        "lnBlToTr", 
        "cell3D", 
        "noFill", 
        "solidFill", 
        "gradFill", 
        "blipFill", 
        "pattFill", 
        "grpFill", 
        "extLst",
        "marL",
        "marR",
        "marT",
        "marB",
        "vert",
        "anchor",
        "anchorCtr",
        "horzOverflow");
    
    
    
    
    
    
    
    
    
    
    /**
     * the method parses xml content
     * 
     * @param reader                the xmlReader
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        // The element's own name is captured before the reader moves, because the loop ends on the
        // node of type 15 that carries this same name.
        String elemName = reader.getLocalName();
        // Attributes come first; readAttributes returns the reader to the element, so the
        // empty-element test below still sees the element itself.
        readAttributes(reader);

        // A self-closing element has no children, so every child field keeps its value.
        if (reader.isEmptyElement())
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is read only when nothing was skipped
        boolean flag = false;
        // When flag is true and input remains, the condition skips read() and examines the current
        // node; otherwise it reads the next node. The loop stops when read() fails or on this
        // element's closing node of type 15.
        while ((flag && !reader.isEOF() ||
            reader.read()) && 
            !(reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), elemName)))
        {
            flag = false;

            // Only nodes of type 1 are dispatched by name; text, comments and other node kinds are
            // passed over.
            if (reader.getNodeType() == 1)
            {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
                {
                    // lnL
                    case 0:
                    {
                            // A repeated lnL replaces the earlier one, because parsing, unlike
                            // addLineLeft, does not reject duplicates; the other five lines behave
                            // the same way.
                            this.lineLeft =
                                new LineProperties(reader);
                            
                        break;
                    }
                    // lnR
                    case 1:
                    {
                            this.lineRight =
                                new LineProperties(reader);
                            
                        break;
                    }
                    // lnT
                    case 2:
                    {
                            this.lineTop =
                                new LineProperties(reader);
                            
                        break;
                    }
                    // lnB
                    case 3:
                    {
                            this.lineBottom =
                                new LineProperties(reader);
                            
                        break;
                    }
                    // lnTlToBr
                    case 4:
                    {
                            this.lineTlToBr =
                                new LineProperties(reader);
                            
                        break;
                    }
                    // lnBlToTr
                    case 5:
                    {
                            this.lineBlToTr =
                                new LineProperties(reader);
                            
                        break;
                    }
                    // cell3D
                    case 6:
                    {
                        // Unlike the other children, cell3D sets flag, so the next loop test looks
                        // at the current node without reading, just as after a skip.
                        this.cell3D =
                            new Cell3D(reader);
                        flag = true;
                        break;
                    }
                    // noFill
                    case 7:
                    {
                            // Every fill kind writes the same field, so when several fill children
                            // appear the last one wins. The name passed to create is what
                            // writeElement later switches on.
                            this.fillProperties = ColorChoice2.create("noFill", 
                                new NoFill(reader));
                        break;
                    }
                    // solidFill
                    case 8:
                    {
                            this.fillProperties = ColorChoice2.create("solidFill", 
                                new ColorChoice3(reader));
                        break;
                    }
                    // gradFill
                    case 9:
                    {
                            this.fillProperties = ColorChoice2.create("gradFill", 
                                new GradientFillProperties(reader));
                        break;
                    }
                    // blipFill
                    case 10:
                    {
                            this.fillProperties = ColorChoice2.create("blipFill", 
                                new BlipFillElement(reader));
                        break;
                    }
                    // pattFill
                    case 11:
                    {
                            this.fillProperties = ColorChoice2.create("pattFill", 
                                new PatternFill(reader));
                        break;
                    }
                    // grpFill
                    case 12:
                    {
                            this.fillProperties = ColorChoice2.create("grpFill", 
                                new GroupFill(reader));
                        break;
                    }
                    // extLst
                    case 13:
                    {
                            // A later extLst replaces an earlier one in the same way.
                            this.extLst = new ExtensionList3(reader);
                            
                        break;
                    }
                    // Unrecognised children, including ones named like an attribute at indexes
                    // 14-21, are skipped and not kept, so they are missing when the element is
                    // written back.
                    default:
                    {
                        reader.skip();
                        flag = true;
                        break;
                    }
                }
            }
        }
    }

     /**
     * The method reads attributes
     * @param reader                the xmlReader
     */
    private void readAttributes(XmlReader reader)
    {
        // Each attribute is visited once. An attribute that never appears leaves its field at the
        // value it held before parsing.
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations carry no cell property and are passed over.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            
            String ln = readLocalName(reader);
            
            // Only indexes 14-21 match here, so an attribute named like a child element falls to
            // default and is ignored.
            switch (ELEMENT_NAMES.indexOf(ln))
            {
                // marL, stored in points (12700 EMU per point)
                case 14:
                {
                    // Example: marL="114300" gives 114300 / 12700.0 = 9.0 points.
                    marginLeft = 
                        LongConverter.parseLong(reader.getValue()) / 12700.0;
                    
                    break;
                }
                // marR
                case 15:
                {
                    marginRight = 
                        LongConverter.parseLong(reader.getValue()) / 12700.0;
                    
                    break;
                }
                // marT
                case 16:
                {
                    marginTop = 
                        LongConverter.parseLong(reader.getValue()) / 12700.0;
                    
                    break;
                }
                // marB
                case 17:
                {
                    marginBottom = 
                        LongConverter.parseLong(reader.getValue()) / 12700.0;
                    
                    break;
                }
                // vert
                case 18:
                {
                        // The text becomes a byte code here, and writeElement turns it back with
                        // formatTextDirection.
                        vertical =
                            TextDirectionCodec.parseTextDirection(reader.getValue());
                            
                    break;
                }
                // anchor
                case 19:
                {
                        anchor = TextAnchor.parseAnchor(reader.getValue());
                            
                        break;
                }
                // anchorCtr
                case 20:
                {
                    // The attribute text is decoded by parseBoolean; writeElement emits "1" only
                    // when the result is true.
                    anchorCenter = LongConverter.parseBoolean(reader.getValue());
                    
                    break;
                }
                // horzOverflow
                case 21:
                {
                        horzOverflow = OverflowType.parseOverflow(reader.getValue());
                            
                    break;
                }
                default:
                {
                	break;
                }
            }
        }

        // Puts the reader back on the element after the attribute walk, since the isEmptyElement
        // check and the child loop in parseContent start from there.
        reader.moveToElement();
    }
    
    
        

    /**
     * Initializes a new instance of the object
     * @param reader                xmlReader
     */
    public TableCellProperties2(XmlReader reader)
    {
        // Parsing is left to the inherited initFromReader; parseContent and readAttributes in this
        // class define what is read.
        initFromReader(reader);
    }
    
    
    /**
     * Initializes a new instance of the object
     */
    public TableCellProperties2()
    {
        initEmpty();
    }

    /**
    Initializes properties and attributes which has default value.
    */
    @Override
    protected void initDefaults()
    {
        // 7.2 points is 91440 EMU and 3.6 points is 45720 EMU. writeElement omits a margin exactly
        // equal to these values, so only changed margins reach the output.
        this.marginLeft = 7.2D;
        this.marginRight = 7.2D;
        this.marginTop = 3.6D;
        this.marginBottom = 3.6D;
        // These must stay equal to the constants writeElement compares against, or default values
        // would be written out explicitly.
        this.vertical = VERT_HORZ;
        this.anchor = ANCHOR_TOP;
        this.anchorCenter = false;
        this.horzOverflow = OVERFLOW_CLIP;
    }
    
    /**
    Initializes methods-delegates which represent public methods in the object.
    */
    @Override
    protected void initDelegates()
    { 
        // Each delegate's getDelegateId returns a fixed identifier string for the operation, and
        // its working method forwards to the matching private method of this instance.
        lineLeftCreator = new LineProperties.LinePropertiesCreator() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnLInternal()";
            }

            @Override
            public LineProperties createLineProperties()
            {
                return addLineLeft();
            }
        };

        // Setter delegates replace the field directly, with no duplicate check, so passing null
        // clears a line.
        lineLeftSetter = new LineProperties.LinePropertiesSetter() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetLnLInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }

            @Override
            public void apply(LineProperties ld)
            {
                setLineLeft(ld);
            }
        };

        lineRightCreator = new LineProperties.LinePropertiesCreator() {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnRInternal()";
            }

            @Override
            public LineProperties createLineProperties()
            {
                return addLineRight();
            }
        };

        lineRightSetter = new LineProperties.LinePropertiesSetter() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetLnRInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }

            @Override
            public void apply(LineProperties ld)
            {
                setLineRight(ld);
            }
        };

        lineTopCreator = new LineProperties.LinePropertiesCreator() {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnTInternal()";
            }

            @Override
            public LineProperties createLineProperties()
            {
                return addLineTop();
            }
        };

        lineTopSetter = new LineProperties.LinePropertiesSetter() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetLnTInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }

            @Override
            public void apply(LineProperties ld)
            {
                setLineTop(ld);
            }
        };

        lineBottomCreator = new LineProperties.LinePropertiesCreator() {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnBInternal()";
            }

            @Override
            public LineProperties createLineProperties()
            {
                return addLineBottom();
            }
        };

        lineBottomSetter = new LineProperties.LinePropertiesSetter() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetLnBInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }

            @Override
            public void apply(LineProperties ld)
            {
                setLineBottom(ld);
            }
        };

        lineTlToBrCreator = new LineProperties.LinePropertiesCreator() {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnTlToBrInternal()";
            }

            @Override
            public LineProperties createLineProperties()
            {
                return addLineTlToBr();
            }
        };

        lineTlToBrSetter = new LineProperties.LinePropertiesSetter() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetLnTlToBrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }

            @Override
            public void apply(LineProperties ld)
            {
                setLineTlToBr(ld);
            }
        };

        lineBlToTrCreator = new LineProperties.LinePropertiesCreator() {

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddLnBlToTrInternal()";
            }

            @Override
            public LineProperties createLineProperties()
            {
                return addLineBlToTr();
            }
        };

        lineBlToTrSetter = new LineProperties.LinePropertiesSetter() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetLnBlToTrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_LinePropertiesElementData)";
            }

            @Override
            public void apply(LineProperties ld)
            {
                setLineBlToTr(ld);
            }
        };

        // The cell3D adder overrides only getDelegateId and forwards to no method of this class.
        cell3DCreator = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddCell3DInternal()";
            }
        };

        // Routes to setCell3D, which casts its argument to Cell3D.
        cell3DSetter = new UnsupportedOuterXmlElementData.Setter() {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetCell3DInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
            }

            @Override
            public void set(UnsupportedOuterXmlElementData ul)
            {
                setCell3D(ul);
            }
        };
        
        // Passes the requested element name on to addFillProperties, which picks the fill type
        // from it.
        fillCreator = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddFillPropertiesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                return addFillProperties(name);
            }
        };

        extLstCreator = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return addExtLst();
            }
        };

        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableCellPropertiesElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData el)
            {
                setExtLst(el);
            }
        };
    }
    
    /**
     * An empty instance needs no state beyond what initDefaults sets.
     */
    @Override
    protected void initEmptyState()
    {

    }


    @Override
    public void writeElement(String element, XmlWriter writer, String rootNamespace)
    {
        // Attributes must be written before any child element, while the start tag is still open.
        // Example: marginLeft 9.0 gives 9.0 * 12700 = 114300.0, rounded by MathUtils.roundToEven
        // and converted by TypeUtils.toLong, so the output is marL="114300"; at exactly 7.2 the
        // attribute is omitted.
        writer.writeStartElement(element, rootNamespace, null);
    
        // margins are written back in EMU
        if (this.marginLeft != 7.2D)
            writer
                .writeAttributeString(
                    "marL", 
                    LongConverter.formatLong(
                        TypeUtils.toLong(
                            MathUtils.roundToEven(this.marginLeft * 12700.0D), 14)));
      
        if (this.marginRight != 7.2D)
            writer
                .writeAttributeString(
                    "marR", 
                    LongConverter.formatLong(
                        TypeUtils.toLong(
                            MathUtils.roundToEven(this.marginRight * 12700.0D), 14)));
      
        // Top and bottom margins are compared against 3.6, not 7.2.
        if (this.marginTop != 3.6D)
            writer
                .writeAttributeString(
                    "marT", 
                    LongConverter.formatLong(
                        TypeUtils.toLong(
                            MathUtils.roundToEven(this.marginTop * 12700.0D), 14)));
      
        if (this.marginBottom != 3.6D)
            writer
                .writeAttributeString(
                    "marB", 
                    LongConverter.formatLong(
                        TypeUtils.toLong(
                            MathUtils.roundToEven(this.marginBottom * 12700.0D), 14)));
      
        // Byte codes are turned back into attribute text only when they differ from the default
        // constants.
        if (this.vertical != VERT_HORZ)
            writer
                .writeAttributeString("vert", TextDirectionCodec.formatTextDirection(this.vertical));
      
        if (this.anchor != ANCHOR_TOP)
            writer
                .writeAttributeString("anchor", TextAnchor.formatAnchor(this.anchor));
      
        // anchorCtr is written only when true, so the text written is always "1", and false is
        // left to the default.
        if (this.anchorCenter)
            writer
                .writeAttributeString("anchorCtr", this.anchorCenter ? "1" : "0");
      
        if (this.horzOverflow != OVERFLOW_CLIP)
            writer
                .writeAttributeString("horzOverflow", 
                    OverflowType.formatOverflow(this.horzOverflow));
      
        // Children follow in a fixed order: the four edge lines, both diagonals, cell3D, the fill,
        // then extLst. Each child is passed "a" and its element name, and null children are left
        // out.
        if (this.lineLeft != null)
            this.lineLeft.writeElement("a", writer, "lnL");

        if (this.lineRight != null)
            this.lineRight.writeElement("a", writer, "lnR");

        if (this.lineTop != null)
            this.lineTop.writeElement("a", writer, "lnT");

        if (this.lineBottom != null)
            this.lineBottom.writeElement("a", writer, "lnB");

        if (this.lineTlToBr != null)
            this.lineTlToBr.writeElement("a", writer, "lnTlToBr");

        if (this.lineBlToTr != null)
            this.lineBlToTr.writeElement("a", writer, "lnBlToTr");

        if (this.cell3D != null)
            this.cell3D.writeElement("a", writer, "cell3D");

        if (this.fillProperties != null)
        {
            // The stored name picks the case, and each cast matches because parseContent and
            // addFillProperties both pair every name with its element type. A name outside indexes
            // 7-12 writes no fill.
            switch(ELEMENT_NAMES.indexOf(this.fillProperties.getName()))
            {
                case 7:
                {
                    ((NoFill)this.fillProperties.getElement())
                        .writeElement("a", writer, this.fillProperties.getName());
                    
                    break;
                }
              
                case 8:
                {
                    ((ColorChoice3)this.fillProperties.getElement())
                        .writeElement("a", writer, this.fillProperties.getName());
                    
                    break;
                }
              
                case 9:
                {
                    ((GradientFillProperties)this.fillProperties.getElement())
                        .writeElement("a", writer, this.fillProperties.getName());
                    
                    break;
                }
              
                case 10:
                {
                    ((BlipFillElement)this.fillProperties.getElement())
                        .writeElement("a", writer, this.fillProperties.getName());
                    
                    break;
                }
              
                case 11:
                {
                    ((PatternFill)this.fillProperties.getElement())
                        .writeElement("a", writer, this.fillProperties.getName());
                    
                    break;
                }
              
                case 12:
                {
                    ((GroupFill)this.fillProperties.getElement())
                        .writeElement("a", writer, this.fillProperties.getName());
                    
                    break;
                }
              
            }
        }

        if (this.extLst != null)
            this.extLst.writeElement("a", writer, "extLst");
    
        // Closes the element opened at the top, after all of its attributes and children.
        writer.writeEndElement();
    }

    /**
     * Delegate type whose implementations supply a new TableCellProperties2 instance.
     */
    public static abstract class CellPropertiesFactory extends Delegate
    {
        public abstract TableCellProperties2 createCellProperties();
    }

    /**
     * Delegate type that declares no method of its own.
     */
    public static abstract class CellPropertiesSetter extends Delegate
    {
    }

    /**
     * Exposes the delegate that adds a left border line; the other line creators below follow the
     * same pattern for their own line.
     */
    public final LineProperties.LinePropertiesCreator getLineLeftCreator()
    {
        return this.lineLeftCreator;
    }

    /**
     * Throws BaseException when a left line already exists; otherwise it stores a new empty
     * LineProperties and returns it for the caller to fill in.
     */
    private LineProperties addLineLeft()
    {
        if (this.lineLeft != null)
            throw new BaseException("Only one <lnL> element can be added.");

        this.lineLeft = new LineProperties();
        return this.lineLeft;
    }

    /**
     * Replaces the left line with no duplicate check, and null removes it from the output.
     */
    private void setLineLeft(LineProperties lineProperties)
    {
        this.lineLeft = lineProperties;
    }

    public final LineProperties.LinePropertiesCreator getLineRightCreator()
    {
        return this.lineRightCreator;
    }

    /**
     * Same one-only rule as addLineLeft, applied to the right line.
     */
    private LineProperties addLineRight()
    {
        if (this.lineRight != null)
            throw new BaseException("Only one <lnR> element can be added.");

        this.lineRight = new LineProperties();
        return this.lineRight;
    }

    private void setLineRight(LineProperties lineProperties)
    {
        this.lineRight = lineProperties;
    }

    public final LineProperties.LinePropertiesCreator getLineTopCreator()
    {
        return this.lineTopCreator;
    }

    /**
     * Same one-only rule, applied to the top line.
     */
    private LineProperties addLineTop()
    {
        if (this.lineTop != null)
            throw new BaseException("Only one <lnT> element can be added.");

        this.lineTop = new LineProperties();
        return this.lineTop;
    }

    private void setLineTop(LineProperties lineProperties)
    {
        this.lineTop = lineProperties;
    }

    public final LineProperties.LinePropertiesCreator getLineBottomCreator()
    {
        return this.lineBottomCreator;
    }

    /**
     * Same one-only rule, applied to the bottom line.
     */
    private LineProperties addLineBottom()
    {
        if (this.lineBottom != null)
            throw new BaseException("Only one <lnB> element can be added.");

        this.lineBottom = new LineProperties();
        return this.lineBottom;
    }

    private void setLineBottom(LineProperties lineProperties)
    {
        this.lineBottom = lineProperties;
    }

    public final LineProperties.LinePropertiesCreator getLineTlToBrCreator()
    {
        return this.lineTlToBrCreator;
    }

    /**
     * Same one-only rule, applied to the top-left to bottom-right diagonal.
     */
    private LineProperties addLineTlToBr()
    {
        if (this.lineTlToBr != null)
            throw new BaseException("Only one <lnTlToBr> element can be added.");

        this.lineTlToBr = new LineProperties();
        return this.lineTlToBr;
    }

    private void setLineTlToBr(LineProperties lineProperties)
    {
        this.lineTlToBr = lineProperties;
    }

    public final LineProperties.LinePropertiesCreator getLineBlToTrCreator()
    {
        return this.lineBlToTrCreator;
    }

    /**
     * Same one-only rule, applied to the bottom-left to top-right diagonal.
     */
    private LineProperties addLineBlToTr()
    {
        if (this.lineBlToTr != null)
            throw new BaseException("Only one <lnBlToTr> element can be added.");

        this.lineBlToTr = new LineProperties();
        return this.lineBlToTr;
    }

    private void setLineBlToTr(LineProperties lineProperties)
    {
        this.lineBlToTr = lineProperties;
    }

    /**
     * Exposes the setter delegate for cell3D, which forwards to setCell3D.
     */
    public final UnsupportedOuterXmlElementData.Setter getCell3DSetter()
    {
        return this.cell3DSetter;
    }

    /**
     * A non-null argument that is not a Cell3D makes the cast throw ClassCastException, while null
     * clears the field.
     */
    private void setCell3D(UnsupportedOuterXmlElementData ul)
    {
        this.cell3D = (Cell3D)ul;
    }
    
    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return this.extLstSetter;
    }

    /**
     * Allows one extension list; a second call throws BaseException until setExtLst clears the
     * field.
     */
    private ExtensionListData addExtLst()
    {
        if (this.extLst != null)
        {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        this.extLst = new ExtensionList3();
        return this.extLst;
    }

    private void setExtLst(ExtensionListData el)
    {
        // The same cast rule holds here: only an ExtensionList3 or null is accepted.
        this.extLst = (ExtensionList3)el;
    }
    
    public final ColorChoice2.ElementFactory getFillCreator()
    {
        return this.fillCreator;
    }

    /**
     * Any existing fill, even one of the same kind, makes this throw, so each instance gets one
     * fill through this path.
     */
    private ColorChoice2 addFillProperties(String localName)
    {
        if (this.fillProperties != null)
        {
            throw new BaseException("FillProperties already is initialized.");
        }

        // Example: "gradFill" maps to index 9 and stores an empty GradientFillProperties, while
        // "lnL" maps to index 0, which is not a fill, and falls to default.
        switch(ELEMENT_NAMES.indexOf(localName))
        {
            case 7:
            {
                this.fillProperties = ColorChoice2.create("noFill", new NoFill());

                break;
            }
            case 8:
            {
                this.fillProperties = ColorChoice2.create("solidFill", new ColorChoice3());

                break;
            }
            case 9:
            {
                this.fillProperties = ColorChoice2.create("gradFill", new GradientFillProperties());

                break;
            }
            case 10:
            {
                this.fillProperties = ColorChoice2.create("blipFill", new BlipFillElement());

                break;
            }
            case 11:
            {
                this.fillProperties = ColorChoice2.create("pattFill", new PatternFill());

                break;
            }
            case 12:
            {
                this.fillProperties = ColorChoice2.create("grpFill", new GroupFill());

                break;
            }
            default:
            {
                // Any name outside the six fill names throws here and leaves fillProperties null.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));

            }
        }
        // Returns the pair so the caller can fill in the new element through getElement.
        return this.fillProperties;
    }

    /**
     * Margin accessors work in points. The setters store any value unchecked, and writeElement
     * multiplies it by 12700 to get EMU, so setMarginLeft(10) yields marL="127000".
     */
    public final double getMarginLeft()
    {
        return this.marginLeft;
    }

    public final void setMarginLeft(double marginLeft)
    {
        this.marginLeft = marginLeft;
    }

    public final double getMarginRight()
    {
        return this.marginRight;
    }

    public final void setMarginRight(double marginRight)
    {
        this.marginRight = marginRight;
    }

    public final double getMarginTop()
    {
        return this.marginTop;
    }

    public final void setMarginTop(double marginTop)
    {
        this.marginTop = marginTop ;
    }

    public final double getMarginBottom()
    {
        return this.marginBottom;
    }

    public final void setMarginBottom(double marginBottom)
    {
        this.marginBottom = marginBottom;
    }

    /**
     * Returns the byte code from TextDirectionCodec.parseTextDirection; setVertical stores any
     * byte without checking it.
     */
    public final byte getVertical()
    {
        return this.vertical;
    }

    public final void setVertical(byte vertical)
    {
        this.vertical = vertical;
    }

    /**
     * Anchor codes come from TextAnchor.parseAnchor and are compared with ANCHOR_TOP when writing.
     */
    public final byte getAnchor()
    {
        return this.anchor;
    }

    public final void setAnchor(byte anchor)
    {
        this.anchor = anchor;
    }

    public final boolean isAnchorCenter()
    {
        return this.anchorCenter;
    }

    public final void setAnchorCenter(boolean anchorCtr)
    {
        this.anchorCenter = anchorCtr;
    }

    /**
     * Overflow codes come from OverflowType.parseOverflow and are compared with OVERFLOW_CLIP when
     * writing.
     */
    public final byte getHorzOverflow()
    {
        return this.horzOverflow;
    }

    public final void setHorzOverflow(byte horzOverflow)
    {
        this.horzOverflow = horzOverflow;
    }

    /**
     * Each line getter returns null when that line has not been read, added or set.
     */
    public final LineProperties getLineLeft()
    {
        return this.lineLeft;
    }

    public final LineProperties getLineRight()
    {
        return this.lineRight;
    }

    public final LineProperties getLineTop()
    {
        return this.lineTop;
    }

    public final LineProperties getLineBottom()
    {
        return this.lineBottom;
    }

    public final LineProperties getLineTlToBr()
    {
        return this.lineTlToBr;
    }

    public final LineProperties getLineBlToTr()
    {
        return lineBlToTr;
    }

    /**
     * Returns null unless a cell3D child was parsed or set.
     */
    public final Cell3D getCell3D() 
    {
        return this.cell3D;
    }

    /**
     * Returns null when there is no fill; getName on the pair tells which of the six kinds it
     * holds.
     */
    public final ColorChoice2 getFillProperties()
    {
        return this.fillProperties;
    }

    /**
     * Declared as ExtensionListData, though the field always holds an ExtensionList3 or null.
     */
    public final ExtensionListData getExtLst()
    {
        return this.extLst;
    }
}
