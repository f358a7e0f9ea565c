/*
 * Reads and writes an element that keeps one colour child, chosen among six colour kinds. Parsing
 * looks up each child's local name in elementNames, builds the matching colour class from the
 * reader, and wraps it with its element name in a ColorChoice2. Writing reads that stored name
 * back to pick the same class and writes the colour under prefix "a". The factory set up in
 * initDelegates exposes createColor, which builds an empty colour by name and refuses a second
 * one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Element holding a single color choice.
 */
public class AlphaInverseEffect extends AnimationElement {

    /**
     * Null until a colour child is parsed or created; when it is null, writeElement emits an empty
     * element.
     */
    private ColorChoice2 color;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmpty())
            return;

        // set when skip() has already moved the reader to the next node
        boolean textTagProcceded = false;
        // Short-circuit order matters: when the flag is set and input remains, the reader is not
        // advanced, so the node that skip() landed on is examined rather than passed over.
        while (textTagProcceded && !reader.isEof() || reader.hasNext()) {
            textTagProcceded = false;
            // node type 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), elementName)))
                break;

            // node type 1: element
            if (reader.getNodeType() == 1) {
                // The index follows elementNames, so "hslClr" gives case 2, and any name outside
                // the table falls to the default branch.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0: {// "scrgbClr"
                        // Each parsed colour replaces the earlier one, so with two colour
                        // children, for example srgbClr then schemeClr, only the schemeClr is
                        // kept.
                        color = ColorChoice2.of("scrgbClr", new SrgbColor2(reader));
                        break;
                    }
                    case 1: {// "srgbClr"
                        color = ColorChoice2.of("srgbClr", new SrgbColor(reader));
                        break;
                    }
                    case 2: {// "hslClr"
                        color = ColorChoice2.of("hslClr", new HslColorElement(reader));
                        break;
                    }
                    case 3: {// "sysClr"
                        color = ColorChoice2.of("sysClr", new SystemColor(reader));
                        break;
                    }
                    case 4: {// "schemeClr"
                        color = ColorChoice2.of("schemeClr", new SchemeColor(reader));
                        break;
                    }
                    case 5: {// "prstClr"
                        color = ColorChoice2.of("prstClr", new PresetColor(reader));
                        break;
                    }
                    default: {
                        // skip() passes over the unknown element with all its children, and the
                        // flag keeps the loop from reading past the node after it.
                        reader.skip();
                        textTagProcceded = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
    }

    /**
     * Initializes a new instance of the <see cref='ColorChoice'/> with data reader.
     */
    public AlphaInverseEffect(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Initializes a new instance of the <see cref='ColorChoice'/> with empty data.
     */
    public AlphaInverseEffect() {
        super();
        initEmpty();
    }

    /**
     * Initializes object with default values.
     */
    @Override
    protected void initDefaults() {
    }

    /**
     * Initializes object with callback delegates.
     */
    @Override
    protected void initDelegates() {
        // Wraps createColor so that code holding only the factory can add the colour by element
        // name.
        this.colorFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AlphaInverseEffectElementData.AddColorInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createColor(name);
            }
        };
    }

    /**
     * Initializes empty object.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes element to <paramref name="writer"/>.
     *
     * @param prefix Writer namespace prefix.
     * @param writer Output XML writer.
     * @param name   Name of element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The switch key comes from the stored name. Each cast below must match the class that
        // parse and createColor build for the same index, or a ClassCastException follows.
        if (color != null)
            switch (elementNames.indexOf(color.getName())) {
                case 0: {// "scrgbClr"
                    ((SrgbColor2) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                }
                case 1: {// "srgbClr"
                    ((SrgbColor) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                }
                case 2: {// "hslClr"
                    ((HslColorElement) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                }
                case 3: {// "sysClr"
                    ((SystemColor) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                }
                case 4: {// "schemeClr"
                    ((SchemeColor) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                }
                case 5: {// "prstClr"
                    ((PresetColor) color.getValue()).writeElement("a", writer, color.getName());
                    break;
                }
                default: {
                    // A name outside the table writes no child, leaving an empty element.
                    break;
                }
            }
        writer.writeEndElement();
    }

    private ColorChoice2.ElementFactory colorFactory;

    /**
     * Gets the ChildFactory delegate.
     */
    public final ColorChoice2.ElementFactory getColorFactory() {
        return colorFactory;
    }

    private ColorChoice2 createColor(String name) {
        // Only one colour may be created: a second call throws even for the same name, unlike
        // parsing, which replaces.
        if (this.color != null)
            throw new BaseException("Color already is initialized.");
        switch (elementNames.indexOf(name)) {
            case 0: {// "scrgbClr"
                color = ColorChoice2.of("scrgbClr", new SrgbColor2());
                break;
            }
            case 1: {// "srgbClr"
                color = ColorChoice2.of("srgbClr", new SrgbColor());
                break;
            }
            case 2: {// "hslClr"
                color = ColorChoice2.of("hslClr", new HslColorElement());
                break;
            }
            case 3: {// "sysClr"
                color = ColorChoice2.of("sysClr", new SystemColor());
                break;
            }
            case 4: {// "schemeClr"
                color = ColorChoice2.of("schemeClr", new SchemeColor());
                break;
            }
            case 5: {// "prstClr"
                color = ColorChoice2.of("prstClr", new PresetColor());
                break;
            }
            default:
                // Names outside the table throw rather than falling back, for example "Wrong
                // element: foo".
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // Returns the same object now held in color, so the caller fills in the instance this
        // element writes.
        return color;
    }

    /**
     * Gets the ColorChoice2 with accordance to an inner item type.
     */
    public final ColorChoice2 getColor() {
        return color;
    }

    /**
     * The order here is the case numbering for the parse, write and create switches; reordering or
     * inserting a name shifts all three.
     */
    private static final NameTable elementNames = new NameTable("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");
}
