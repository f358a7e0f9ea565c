/*
 * Reads and writes a chart title element made of an optional text, shape properties, text
 * properties and extension list as child elements, plus pos, align and overlay attributes.
 * parseContent first pulls the attributes through readAttributes, then walks the children and
 * builds one typed object per recognised child, replacing any earlier child of the same kind.
 * writeElement emits each attribute only when it differs from its default, then writes the
 * children in a fixed order. The private add and set methods are reached through accessor objects
 * built in initDelegates, and each add method refuses to create a second instance of a child that
 * is already present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChartTitle extends XmlElementBase {
    /**
     * Creates an empty title; the reading constructor further down builds one from an XmlReader
     * instead.
     */
    public ChartTitle() {
        initEmpty();
    }

    /**
     * Position and alignment hold the integer codes produced by PositionCodec and AlignCodec, not
     * the attribute strings.
     */
    private int position;
    private int align;
    private boolean overlay;
    private TextElement text;
    private ShapeProperties shapeProperties;
    private TextBody textProperties;
    private ExtensionListParser extensionList;

    /**
     * Each accessor reports a fixed identifier through getDelegateId; the shape-property and
     * text-property ones also forward to the private add and set methods below, while the text and
     * extension-list ones carry only an identifier.
     */
    private TextElement.SetHandler addTextAccessor;
    private TextElement.AddHandler setTextAccessor;
    private ShapeProperties.ShapePropertiesFactory addShapePropertiesAccessor;
    private ShapeProperties.ShapePropertiesSetter setShapePropertiesAccessor;
    private TextBody.Factory addTextPropertiesAccessor;
    private TextBody.Visitor setTextPropertiesAccessor;
    private ExtensionListParser.AddExtLstDelegate addExtensionListAccessor;
    private ExtensionListParser.SetExtLstDelegate setExtensionListAccessor;


    /**
     * Assigned in the static block at the end of the class by parsing "t" and "ctr"; writeElement
     * compares against them, so a title read with pos="t" writes no pos attribute back.
     */
    public final static int DEFAULT_POSITION;
    public final static int DEFAULT_ALIGN;

    /**
     * One table serves both children and attributes: indices 0 to 3 are child element names and 4
     * to 6 are attribute names, so each switch below matches only its own range.
     */
    private static final NameTable CHILD_NAMES =
            new NameTable("tx", "spPr", "txPr", "extLst", "pos", "align", "overlay");

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are read, so the loop can recognise the closing node of
        // this same element by name.
        String saved_elementName = reader.getName();

        readAttributes(reader);

        // A self-closing title has no children to walk, so only the attributes are kept.
        if (reader.isEmptyElement()) return;

        // The flag records that the previous step called skip(); while it is set and
        // hasNextChild() is false, the loop re-examines the current node instead of calling
        // moveToNextChild(), and otherwise it continues only while moveToNextChild() returns true.
        boolean detectChild = false;

        // after skip() the reader already stands on the next node
        while ((detectChild && !reader.hasNextChild()) || reader.moveToNextChild()) {
            // Breaks only when the node type is 15 and its name equals the saved element name,
            // that is when both inner tests are false; an end node of a nested child with a
            // different name never stops the loop.
            if ((reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), saved_elementName)) == false)
                break;

            detectChild = false;

            // Only node type 1 is dispatched; nodes of other types pass through the loop with no
            // action.
            if (reader.getNodeType() == 1) {
                // A repeated child such as a second tx replaces the first, since each case assigns
                // the field. A child element named pos gets index 4, matches no case here and is
                // skipped like any unknown element.
                switch (CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        text = new TextElement(reader);
                        break;
                    case 1:
                        shapeProperties = new ShapeProperties(reader);
                        break;
                    case 2:
                        textProperties = new TextBody(reader);
                        break;
                    case 3:
                        extensionList = new ExtensionListParser(reader);
                        break;
                    // skip() moves past the whole unknown subtree, and the flag tells the loop
                    // condition not to advance again.
                    default:
                        reader.skip();
                        detectChild = true;
                        break;
                }
            }
        }
    }

    /**
     * Attributes are matched by local name against the shared table; an attribute named tx gets
     * index 0, matches none of the cases and is ignored, as is any name whose index is not 4, 5 or
     * 6.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            switch (CHILD_NAMES.indexOf(readLocalName(reader))) {
                case 4:
                    position = PositionCodec.parse(reader.readValue());
                    break;
                case 5:
                    align = AlignCodec.parse(reader.readValue());
                    break;
                case 6:
                    overlay = LongConverter.parseBoolean(reader.readValue());
                    break;
            }
        }

        // Returns the reader from the last attribute to the element node, so parseContent can test
        // isEmptyElement and walk the children.
        reader.moveToElement();
    }

    /**
     * Builds a title from the element the reader currently stands on.
     */
    public ChartTitle(XmlReader reader) {
        initFromReader(reader);
    }

    @Override
    protected void initDefaults() {
        // These values equal the ones writeElement omits, so an untouched title writes no pos,
        // align or overlay attribute.
        position = DEFAULT_POSITION;
        align = DEFAULT_ALIGN;
        overlay = false;
    }

    @Override
    protected void initDelegates() {
        // The text accessors only return identifier strings and hold no reference to the text
        // field.
        this.addTextAccessor = new TextElement.SetHandler() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData" +
                                ".AddTxInternal()";
            }
        };

        this.setTextAccessor = new TextElement.AddHandler() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData.SetTxInternal" +
                                "(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TextElementData)";
            }
        };

        // create() goes through addShapeProperties, so it throws when spPr is already set.
        this.addShapePropertiesAccessor = new ShapeProperties.ShapePropertiesFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData.AddSpPrInternal()";
            }

            @Override
            public ShapeProperties create() {
                return addShapeProperties();
            }
        };

        // apply() overwrites shapeProperties unconditionally, including with null.
        this.setShapePropertiesAccessor = new ShapeProperties.ShapePropertiesSetter() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData.SetSpPrInternal" +
                                "(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapePropertiesElementData)";
            }

            @Override
            public void apply(ShapeProperties value) {
                setShapeProperties(value);
            }
        };

        this.addTextPropertiesAccessor = new TextBody.Factory() {

            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData.AddTxPrInternal()";
            }

            @Override
            public TextBody createOwner() {
                return addTextProperties();
            }

        };

        this.setTextPropertiesAccessor = new TextBody.Visitor() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData.SetTxPrInternal" +
                                "(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextBodyElementData)";
            }

            @Override
            public void visit(TextBody value) {
                setTextProperties(value);
            }
        };

        this.addExtensionListAccessor = new ExtensionListParser.AddExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData.AddExtLstInternal()";
            }
        };

        this.setExtensionListAccessor = new ExtensionListParser.SetExtLstDelegate() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ChartTitleElementData.SetExtLstInternal" +
                                "(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Children are written under the cx prefix in the order tx, spPr, txPr, extLst, whatever order
     * they were read in; absent ones are left out.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (position != DEFAULT_POSITION)
            writer.writeAttribute("pos", PositionCodec.format(position));

        if (align != DEFAULT_ALIGN)
            writer.writeAttribute("align", AlignCodec.format(align));

        // Only reached when overlay is true, so the attribute is always written as "1".
        if (overlay)
            writer.writeAttribute("overlay", overlay ? "1" : "0");

        if (text != null)
            text.writeElement("cx", writer, "tx");

        if (shapeProperties != null)
            shapeProperties.writeElement("cx", writer, "spPr");

        if (textProperties != null)
            textProperties.writeElement("cx", writer, "txPr");

        if (extensionList != null)
            extensionList.writeElement("cx", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Creates the single spPr child on demand; a second call throws BaseException rather than
     * replacing the existing object.
     */
    private ShapeProperties addShapeProperties() {
        if (shapeProperties != null)
            throw new BaseException("Only one <spPr> element can be added.");

        shapeProperties = new ShapeProperties();

        return shapeProperties;
    }

    /**
     * Unlike the add method, this replaces any existing value without a check.
     */
    private void setShapeProperties(ShapeProperties shapeProperties) {
        this.shapeProperties = shapeProperties;
    }

    /**
     * Applies the same single-instance rule as addShapeProperties, here to txPr.
     */
    private TextBody addTextProperties() {

        if (textProperties != null)
            throw new BaseException("Only one <txPr> element can be added.");

        textProperties = new TextBody();

        return textProperties;
    }


    private void setTextProperties(TextBody textProperties) {
        this.textProperties = textProperties;
    }

    static {
        // Runs after the other static fields are set and before any instance exists, so
        // initDefaults and writeElement see the parsed codes.
        DEFAULT_POSITION = PositionCodec.parse("t");
        DEFAULT_ALIGN = AlignCodec.parse("ctr");
    }

    /**
     * Empty Delegate subclasses with no members of their own.
     */
    public abstract static class SetAccessor extends Delegate {
    }

    public abstract static class AddAccessor extends Delegate {
    }

    /** The title's text (c:tx), null when the title has none of its own. */
    public final TextElement getText() {
        return text;
    }

    /** The title's text properties (c:txPr), null when absent. */
    public final TextBody getTextProperties() {
        return textProperties;
    }
}
