/*
 * Reads, holds and writes a style entry element. It has an optional mods attribute, four
 * references (line, fill, effect and font), an optional numeric line width scale, and optional
 * shape, run, text body and extension property children. parseContent stores each known child by
 * building its type from the reader and skips unknown ones. writeElement always emits the four
 * references and the other parts only when set, in a fixed order under the cs prefix. The
 * delegates built in initDelegates let outside code create a child once through the add methods or
 * replace it through the set methods.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Style entry element: line, fill, effect and font references with an optional line width scale,
/// shape, text and extension properties.
/// </summary>
public class StyleEntryElement extends XmlElementBase {
    /**
     * Raw mods attribute text, written back only when it is non-null.
     */
    private String mods;
    /**
     * lnRef, fillRef, effectRef and fontRef are written without a null check, so they must be set
     * before writeElement runs. initEmptyState creates them for an element built without XML.
     */
    private StyleReference lnRef;
    /**
     * NaN stands for an absent lineWidthScale child; any other value is written out.
     */
    private double lineWidthScale;
    private StyleReference fillRef;
    private StyleReference effectRef;
    private FontReferenceColor fontRef;
    /**
     * spPr, defRPr, bodyPr and extLst are optional children. Null means absent, and writeElement
     * then skips them.
     */
    private ShapeProperties spPr;
    private RunProperties defRPr;
    private TextBodyProperties bodyPr;
    private ExtensionList3 extLst;

    /**
     * Factory and setter delegates handed to outside code. Each one forwards to one of the add or
     * set methods below.
     */
    private ShapeProperties.ShapePropertiesFactory spPrGetter;
    private ShapeProperties.ShapePropertiesSetter spPrSetter;
    private RunProperties.Factory defRPrGetter;
    private RunProperties.Setter defRPrSetter;
    private TextBodyProperties.GetDelegate bodyPrGetter;
    private TextBodyProperties.SetDelegate bodyPrSetter;
    private ExtensionListData.ExtLstFactory extLstGetter;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Indices 0 to 8 are child element names and index 9 is the mods attribute. The switch cases
     * below depend on these positions.
     */
    private static final NameTable childIndex = new NameTable("lnRef", "lineWidthScale", "fillRef", "effectRef", "fontRef", "spPr", "defRPr", "bodyPr", "extLst", "mods");

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before the attributes are read. End tags are compared with this qualified name to
        // find where the entry closes.
        String eltName = reader.getName();
        parseAttributes(reader);

        // A self-closing entry has no end tag, so returning here keeps the loop from running past
        // it.
        if (reader.isEmptyElement())
            return;

        final int StateContent = 0;
        final int StateFinish = 1;
        // StateFinish records that skip has already moved the reader to the next node. The loop
        // condition then does not call moveNext again, which would lose that node.
        int state = StateContent;

        // after a skip the reader already stands on the next node
        while ((state != StateContent && !reader.isEof()) || reader.moveNext())
        {
            state = StateContent;
            if (reader.getNodeType() == 1) // element
            {
                // Children may arrive in any order. A repeated child replaces the earlier one, so
                // only the last occurrence is kept.
                switch (childIndex.indexOf(reader.getLocalName()))
                {
                    case 0: //lnRef
                        this.lnRef = new StyleReference(reader);
                        break;
                    case 2: //fillRef
                        this.fillRef = new StyleReference(reader);
                        break;
                    case 3: //effectRef
                        this.effectRef = new StyleReference(reader);
                        break;
                    case 4: //fontRef
                        this.fontRef = new FontReferenceColor(reader);
                        break;
                    case 5: //spPr
                        this.spPr = new ShapeProperties(reader);
                        break;
                    case 6: //defRPr
                        this.defRPr = new RunProperties(reader);
                        break;
                    case 7: //bodyPr
                        this.bodyPr = new TextBodyProperties(reader);
                        break;
                    case 8: //extLst
                        this.extLst = new ExtensionList3(reader);
                        break;
                    // lineWidthScale carries a number rather than nested elements. The reader
                    // moves one node into it, and the value at that node goes through parseDouble.
                    // The element's own end tag then reaches the end-element branch, where its
                    // name differs from eltName, so it is ignored.
                    case 1:
                        { //lineWidthScale
                            reader.moveNext();
                            String xmlTextOfLineWidthScale = reader.getAttributeValue();
                            this.lineWidthScale = parseDouble(xmlTextOfLineWidthScale);
                            break;
                        }
                    // Unknown children, including a child element named mods, are skipped and so
                    // are missing when the entry is written back.
                    default:
                        {
                            reader.skip();
                            state = StateFinish;
                        }
                        break;
                }
            }
            else if (reader.getNodeType() == 15) // end element
            {
                // Only the end tag matching the captured name ends parsing.
                if (StringHelper.equals(reader.getName(), eltName))
                    return; // end of this element
            }
        }
    }

    /**
     * Keeps only the mods attribute; namespace declarations and all other attributes are dropped.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute())
        {
          if ("xmlns".equals(reader.getAttributePrefix()))
            continue;

          switch (childIndex.indexOf(readLocalName(reader)))
          {
                case 9: //mods
                    this.mods = reader.getAttributeValue();
                    break;
          }
        }
        reader.finishAttributes();
    }

    public StyleEntryElement(XmlReader reader) {
        initFromReader(reader);
    }

    public StyleEntryElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // NaN marks lineWidthScale as absent until a value is parsed. Zero would count as a real
        // value and be written.
        this.lineWidthScale = Double.NaN;
    }

    @Override
    protected void initDelegates() {
        // The spPr, defRPr and extLst delegates route creation to the add methods, which refuse a
        // second child. They route assignment to the set methods, which replace the child with no
        // check.
        this.spPrGetter = new ShapeProperties.ShapePropertiesFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.AddSpPrInternal()";
            }


            @Override
            public ShapeProperties create()
            {
                return addSpPr();
            }
        };
        this.spPrSetter = new ShapeProperties.ShapePropertiesSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.SetSpPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties properties)
            {
                setSpPr(properties);
            }
        };

        this.defRPrGetter = new RunProperties.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.AddDefRPrInternal()";
            }

            @Override
            public RunProperties create()
            {
                return addDefRPr();
            }
        };
        this.defRPrSetter = new RunProperties.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.SetDefRPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextCharacterPropertiesElementData)";
            }

            @Override
            public void apply(RunProperties properties)
            {
                setDefRPr(properties);
            }
        };

        // The two bodyPr delegates override only getDelegateId, so neither one calls into this
        // element's fields.
        this.bodyPrGetter = new TextBodyProperties.GetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.AddBodyPrInternal()";
            }
        };
        this.bodyPrSetter = new TextBodyProperties.SetDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.SetBodyPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyPropertiesElementData)";
            }
        };

        this.extLstGetter = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return addExtLst();
            }
        };
        this.extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleEntryElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionList)
            {
                setExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // The four references are always written, so an element built without XML gets empty ones
        // here.
        this.lnRef = new StyleReference();
        this.fillRef = new StyleReference();
        this.effectRef = new StyleReference();
        this.fontRef = new FontReferenceColor();
    }


    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The outer tag uses the caller's prefix. The children are written with the fixed cs
        // prefix in this order, whatever order they were parsed in.
        writer.writeStartElement(prefix, localName, null);

        if (this.mods != null)
            writer.writeAttributeString("mods", this.mods);

        this.lnRef.writeElement("cs", writer, "lnRef");

        // Written only when a number was parsed. The value is formatted with LongConverter.format.
        if (!DoubleHelper.isNaN(this.lineWidthScale))
            writeTextElement("cs", writer, "lineWidthScale", LongConverter.format(this.lineWidthScale), false);


        this.fillRef.writeElement("cs", writer, "fillRef");

        this.effectRef.writeElement("cs", writer, "effectRef");

        this.fontRef.writeElement("cs", writer, "fontRef");

        if (this.spPr != null)
            this.spPr.writeElement("cs", writer, "spPr");

        if (this.defRPr != null)
            this.defRPr.writeElement("cs", writer, "defRPr");

        if (this.bodyPr != null)
            this.bodyPr.writeElement("cs", writer, "bodyPr");

        if (this.extLst != null)
            this.extLst.writeElement("cs", writer, "extLst");


        writer.writeEndElement();
    }


    /**
     * Creates spPr only once; a second call throws rather than discarding the existing properties.
     * setSpPr is the way to replace them.
     */
    private ShapeProperties addSpPr() {
        if (this.spPr != null)
            throw new BaseException("Only one <spPr> element can be added.");

        this.spPr = new ShapeProperties();
        return this.spPr;
    }


    /**
     * Replaces spPr without any check. Passing null removes it from the output.
     */
    private void setSpPr(ShapeProperties arg) {
        this.spPr = arg;
    }

    /**
     * Same one-time rule as addSpPr: a second call throws instead of replacing the existing run
     * properties.
     */
    private RunProperties addDefRPr() {
        if (this.defRPr != null)
            throw new BaseException("Only one <defRPr> element can be added.");

        this.defRPr = new RunProperties();
        return this.defRPr;
    }


    /**
     * Replaces defRPr without any check. Passing null drops it from the output.
     */
    private void setDefRPr(RunProperties arg) {
        this.defRPr = arg;
    }

    /**
     * Creates an ExtensionList3 but returns it as ExtensionListData, the type the delegate
     * expects. A second call throws.
     */
    private ExtensionListData addExtLst() {
        if (this.extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");

        this.extLst = new ExtensionList3();
        return this.extLst;
    }


    /**
     * The argument must be an ExtensionList3, or the cast throws ClassCastException. Null passes
     * the cast and removes the list from the output.
     */
    private void setExtLst(ExtensionListData arg) {
        this.extLst = (ExtensionList3)arg;
    }

    /**
     * Returns the stored reference itself rather than a copy, so changes a caller makes to it show
     * up in the next writeElement.
     */
    public final StyleReference getLnRef() {
        return this.lnRef;
    }

    public final StyleReference getFillRef() {
        return this.fillRef;
    }

    public final StyleReference getEffectRef() {
        return this.effectRef;
    }

    public final FontReferenceColor getFontRef() {
        return this.fontRef;
    }

    /**
     * Null when no spPr was parsed or added.
     */
    public final ShapeProperties getSpPr() {
        return this.spPr;
    }

    public static abstract class Setter extends Delegate {

    }

    public static abstract class Getter extends Delegate {

    }
}
