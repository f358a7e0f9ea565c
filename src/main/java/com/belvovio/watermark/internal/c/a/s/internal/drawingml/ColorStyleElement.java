/*
 * Reads and writes a color style element holding a meth attribute, an optional unsigned 32-bit id,
 * an ordered list of colors of six kinds, an ordered list of variations and an optional extension
 * list. Each color is stored as a ColorChoice2 that pairs its element name with its value.
 * parseContent builds the value from the reader and tags it with that name, and writeElement
 * switches on the name to cast the value back before writing it. The lists made in initDefaults
 * must exist before parsing or addColor append to them. Output always puts all colors before all
 * variations, keeping the order within each list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.IllegalOperationException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;

import java.util.Iterator;

public class ColorStyleElement extends AnimationElement {
    /**
     * Method code parsed and formatted by ColorStyleMethod; it defaults to 0 and is always
     * written, even when the input had no meth attribute.
     */
    private int meth;
    /**
     * 4294967295 means absent and leaves the id attribute out on write.
     */
    private long id;

    /**
     * Colors in document order, each tagged with the name it was read under; the tag decides the
     * cast in writeElement.
     */
    private GenericList<ColorChoice2> colors;
    private GenericList<ColorTransformList> variations;

    private ExtensionList3 extLst;

    private ColorChoice2.ElementFactory colorFactory;
    private ColorTransformList.ColorTransformFactoryBase variationFactory;
    private ColorTransformList.ColorTransformNodeBase variationSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Indices 0 to 5 are the color kinds and must match the parse, write and addColor switches
     * alike; 6 is variation, 7 is extLst, and 8 and 9 are the attributes.
     */
    private static final StringSwitchMap ELEMENT_NAMES = new StringSwitchMap(
        "scrgbClr",
        "srgbClr",
        "hslClr",
        "sysClr",
        "schemeClr",
        "prstClr",
        "variation",
        "extLst",
        "meth",
        "id"
    );

    @Override
    protected void parseContent(XmlReader reader)
    {
        String nodeName = reader.getLocalName();
        boolean skipElement = false;

        // Attributes come first so that a self-closing element still gets meth and id.
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node; 15 is the end element node type
        while ((skipElement && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), nodeName))) {
            skipElement = false;

            // 1 is the element node type
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Colors and variations may be interleaved in the input, but each goes to its own
            // list, so the interleaving is lost on write; for example, scheme, variation, srgb
            // comes back as scheme, srgb, variation.
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                {
                    // The value class and tag name chosen here must agree with the cast in
                    // writeElement case 0, or writing throws ClassCastException.
                    SrgbColor2 _color = new SrgbColor2(reader);
                    colors.addItem(ColorChoice2.create("scrgbClr", _color));
                    break;
                }

                case 1:
                {
                    SrgbColor _color = new SrgbColor(reader);
                    colors.addItem(ColorChoice2.create("srgbClr", _color));
                    break;
                }

                case 2:
                {
                    HslColorElement _color = new HslColorElement(reader);
                    colors.addItem(ColorChoice2.create("hslClr", _color));
                    break;
                }

                case 3:
                {
                    SystemColor _color = new SystemColor(reader);
                    colors.addItem(ColorChoice2.create("sysClr", _color));
                    break;
                }

                case 4:
                {
                    SchemeColor _color = new SchemeColor(reader);
                    colors.addItem(ColorChoice2.create("schemeClr", _color));
                    break;
                }

                case 5:
                {
                    PresetColor _color = new PresetColor(reader);
                    colors.addItem(ColorChoice2.create("prstClr", _color));
                    break;
                }

                case 6:
                {
                    ColorTransformList _variation = new ColorTransformList(reader);
                    variations.addItem(_variation);
                    break;
                }

                // A second extLst child replaces the first, since the one-only check applies only
                // in createExtLst.
                case 7:
                    extLst = new ExtensionList3(reader);
                    break;

                // Skips unknown children with their content; the flag keeps the loop from reading
                // past the node that skip landed on.
                default:
                    reader.skip();
                    skipElement = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            String localName = readLocalName(reader);
            switch (ELEMENT_NAMES.indexOf(localName))
            {
                case 8:
                    meth = ColorStyleMethod.parse(reader.getValue());
                    break;

                case 9:
                    // Masked to 32 bits, so for example "3" gives 3.
                    id = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL; // unsignedInt
                    break;
            }
        }
        // Returns to the element node so parseContent can test for an empty element and read the
        // children.
        reader.moveToElement();
    }

    public ColorStyleElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ColorStyleElement() { initEmpty(); }

    @Override
    protected void initDefaults()
    {
        // A missing meth leaves 0, which writeElement still outputs; a missing id leaves
        // 4294967295, which writeElement omits.
        meth = 0;
        id = 4294967295L;

        // parseContent and addColor append to these lists, so they must exist before either one
        // runs.
        colors = new GenericList<ColorChoice2>();
        variations = new GenericList<ColorTransformList>();
    }

    @Override
    protected void initDelegates()
    {
        // colorFactory forwards creation to addColor with the requested node name; the other
        // delegates report identifiers, and the extLst pair forwards to createExtLst and
        // applyExtLst.
        colorFactory = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ColorStyleElementData.AddColorInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String fromNodeName)
            {
                return ColorStyleElement.this.addColor(fromNodeName);
            }
        };

        variationFactory = new ColorTransformList.ColorTransformFactoryBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ColorStyleElementData.AddVariationInternal()";
            }
        };

        variationSetter = new ColorTransformList.ColorTransformNodeBase()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ColorStyleElementData.AppendVariationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ColorStyleVariationElementData)";
            }
        };

        extLstFactory = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ColorStyleElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return ColorStyleElement.this.createExtLst();
            }
        };

        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_ColorStyleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData inst)
            {
                ColorStyleElement.this.applyExtLst(inst);
            }
        };
    }

    /**
     * Nothing needs creating here, because the lists come from initDefaults and extLst is
     * optional.
     */
    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String name, XmlWriter writer, String localName)
    {
        writer.writeStartElement("cs", localName, "http://schemas.microsoft.com/office/drawing/2012/chartStyle");

        if (writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }

        // Always written, so an element read without meth gains meth for value 0 on output.
        writer.writeAttribute("meth", ColorStyleMethod.format(meth));

        if ((id & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute("id", LongConverter.longToString(id));
        }

        // writing elements
        Iterator iter = colors.getEnumerator();
        // Each enumerator is disposed in finally when it implements Disposable, even if a write
        // throws.
        try {
            while (iter.hasNext()) {
                ColorChoice2 color = (ColorChoice2)iter.next();

                // A color whose tag is not one of the six names matches no case and is silently
                // left out of the output.
                switch(ELEMENT_NAMES.indexOf(color.getName()))
                {
                    case 0:
                        SrgbColor2 _scrgbClr = (SrgbColor2)color.getValue();
                        _scrgbClr.writeElement("a", writer, color.getName());
                        break;

                    case 1:
                        SrgbColor _srgbClr = (SrgbColor)color.getValue();
                        _srgbClr.writeElement("a", writer, color.getName());
                        break;

                    case 2:
                        HslColorElement _hslClr = (HslColorElement)color.getValue();
                        _hslClr.writeElement("a", writer, color.getName());
                        break;

                    case 3:
                        SystemColor _sysClr = (SystemColor)color.getValue();
                        _sysClr.writeElement("a", writer, color.getName());
                        break;

                    case 4:
                        SchemeColor _schemeClr = (SchemeColor)color.getValue();
                        _schemeClr.writeElement("a", writer, color.getName());
                        break;

                    case 5:
                        PresetColor _prstClr = (PresetColor)color.getValue();
                        _prstClr.writeElement("a", writer, color.getName());
                        break;
                }
            }
        } finally { if (TypeUtils.isInstanceOf(iter, Disposable.class)) { ((Disposable)iter).dispose(); }}

        // Variations are written after every color, each under the name "variation".
        iter = variations.getEnumerator();
        try {
            while (iter.hasNext()) {
                ColorTransformList variation = (ColorTransformList)iter.next();
                variation.writeElement("cs", writer, "variation");
            }
        } finally { if (TypeUtils.isInstanceOf(iter, Disposable.class)) { ((Disposable)iter).dispose(); }}

        if (extLst != null) {
            extLst.writeElement("cs", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * At most one extension list; a second call throws IllegalOperationException and leaves the
     * existing one in place.
     */
    private ExtensionListData createExtLst()
    {
        if (extLst != null) {
            throw new IllegalOperationException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * Replaces any current list without the one-only check; a non-ExtensionList3 argument fails
     * the cast.
     */
    private void applyExtLst(ExtensionListData inst)
    {
        extLst = (ExtensionList3)inst;
    }

    /**
     * Creates an empty color of the named kind, appends it to colors and returns it for the caller
     * to fill; for example, "hslClr" adds an HslColorElement, while "variation" (index 6) or any
     * unknown name throws IllegalOperationException with "Wrong element: " plus the name and adds
     * nothing.
     */
    private ColorChoice2 addColor(String fromNodeName)
    {
        ColorChoice2 obj = null;
        switch(ELEMENT_NAMES.indexOf(fromNodeName))
        {
            case 0:
                obj = ColorChoice2.create("scrgbClr", new SrgbColor2());
                break;

            case 1:
                obj = ColorChoice2.create("srgbClr", new SrgbColor());
                break;

            case 2:
                obj = ColorChoice2.create("hslClr", new HslColorElement());
                break;

            case 3:
                obj = ColorChoice2.create("sysClr", new SystemColor());
                break;

            case 4:
                obj = ColorChoice2.create("schemeClr", new SchemeColor());
                break;

            case 5:
                obj = ColorChoice2.create("prstClr", new PresetColor());
                break;

            default:
                throw new IllegalOperationException(StringHelper.concat("Wrong element: ", fromNodeName));
        }

        colors.addItem(obj);
        return obj;
    }

    public final int getMeth() { return meth; }

    /**
     * Returns the colors in list order, that is, the order in which they were read or added.
     */
    public final ColorChoice2[] getColors()
    {
        return colors.toArray(new ColorChoice2[0]);
    }

    public final ColorTransformList[] getVariations()
    {
        return variations.toArray(new ColorTransformList[0]);
    }
}
