/*
 * Holds a font reference element: a byte idx attribute, an optional mods attribute, at most one
 * color child of six kinds and an optional styleClr child. parseContent reads the attributes
 * through readAttributes and then the children, and writeElement emits them back in a fixed order.
 * createColor, reached through the elementFactory delegate, sets the single color and refuses a
 * second one. One NameTable serves both the child names (indexes 0 to 6) and the attribute names
 * (7 and 8).
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class FontReferenceColor extends XmlElementBase
{
    /**
     * Parsed from idx and always written. Since initDefaults does not set it, an element read
     * without idx writes 0.
     */
    private byte index;
    /**
     * Raw mods text, stored and written back unchanged. Null means the attribute is omitted on
     * write.
     */
    private String mods;

    /**
     * The single color child. Parsing replaces it when a second color child appears, while
     * createColor throws instead.
     */
    private ColorChoice2 colorChoice;
    /**
     * The styleClr child is kept apart from colorChoice, so an element may have both.
     */
    private StyleColorElement styleColor;
    private ColorChoice2.ElementFactory elementFactory;
    private StyleColorElement.Getter styleColorFactory;
    private StyleColorElement.Setter styleColorSetter;

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean skipElement = false;
        // Same loop shape as the other parsers. After a skip, hasMore is not evaluated, so the
        // reader position left by skipElement is examined directly.
        while ((skipElement && !reader.isCompleted()) || reader.hasMore())
        {
            skipElement = false;
            // 15: end element
            if (reader.getEventType() == 15 && StringHelper.equals(reader.getName(), startName))
            {
                break;
            }

            // 1: start element
            if (reader.getEventType() == 1)
            {
                // Local-name lookup. A child named idx or mods yields 7 or 8, matches no case here
                // and is skipped like any unknown child.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 0:
                    {
                        // Each color branch assigns colorChoice outright, so when there are two
                        // color children the last one in the document wins.
                        colorChoice = ColorChoice2.create("scrgbClr", new SrgbColor2(reader));
                        break;
                    }
                    case 1:
                    {
                        colorChoice = ColorChoice2.create("srgbClr", new SrgbColor(reader));
                        break;
                    }
                    case 2:
                    {
                        colorChoice = ColorChoice2.create("hslClr", new HslColorElement(reader));
                        break;
                    }
                    case 3:
                    {
                        colorChoice = ColorChoice2.create("sysClr", new SystemColor(reader));
                        break;
                    }
                    case 4:
                    {
                        colorChoice = ColorChoice2.create("schemeClr", new SchemeColor(reader));
                        break;
                    }
                    case 5:
                    {
                        colorChoice = ColorChoice2.create("prstClr", new PresetColor(reader));
                        break;
                    }
                    case 6:
                    {
                        // styleClr is parsed independently of the color branches, and a later
                        // styleClr replaces an earlier one.
                        styleColor = new StyleColorElement(reader);
                        break;
                    }
                    default:
                    {
                        reader.skipElement();
                        skipElement = true;
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        // Attribute names go through the same table as child names, but only indexes 7 (idx) and 8
        // (mods) are handled, so any other attribute is ignored.
        while (reader.hasNextAttribute())
        {
            // Only an attribute whose name is exactly xmlns is passed over here.
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            switch (elementNames.indexOf(readLocalName(reader)))
            {
                case 7:
                {
                    // idx is parsed into a Java byte, whose range is -128 to 127.
                    index = ByteConverter.parseByte(reader.getAttributeValue());
                    break;
                }
                case 8:
                {
                    mods = reader.getAttributeValue();
                    break;
                }
            }
        }

        // Ends attribute reading so parseContent can go on to the empty-element check and the
        // children.
        reader.endAttributes();
    }

    public FontReferenceColor(XmlReader reader)
    {
        initFromReader(reader);
    }

    public FontReferenceColor()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        // createElement forwards to createColor, and getDelegateId returns a fixed identifier
        // string.
        elementFactory = new ColorChoice2.ElementFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_FontReferenceElementData.AddColorInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name)
            {
                return createColor(name);
            }
        };
        // The getter and setter delegates only supply fixed identifier strings.
        styleColorFactory = new StyleColorElement.Getter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_FontReferenceElementData.AddStyleClrInternal()";
            }
        };
        styleColorSetter = new StyleColorElement.Setter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_FontReferenceElementData.SetStyleClrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cs_CT_StyleColorElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(ns, elementName, null);
        // idx is written unconditionally, while mods is written only when non-null.
        writer.writeAttribute("idx", ByteConverter.formatByte(index));
        if (mods != null)
        {
            writer.writeAttribute("mods", mods);
        }
        if (colorChoice != null)
        {
            // The stored name picks the cast and writes the color under prefix a with that name. A
            // name outside the table writes nothing.
            switch (elementNames.indexOf(colorChoice.getName()))
            {
                case 0:
                {
                    ((SrgbColor2) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
                    break;
                }
                case 1:
                {
                    ((SrgbColor) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
                    break;
                }
                case 2:
                {
                    ((HslColorElement) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
                    break;
                }
                case 3:
                {
                    ((SystemColor) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
                    break;
                }
                case 4:
                {
                    ((SchemeColor) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
                    break;
                }
                case 5:
                {
                    ((PresetColor) colorChoice.getValue()).writeElement("a", writer, colorChoice.getName());
                    break;
                }
            }
        }
        if (styleColor != null)
        {
            // styleClr goes under prefix cs and always after the color, whatever order the input
            // had.
            styleColor.writeElement("cs", writer, "styleClr");
        }
        writer.writeEndElement();
    }

    private ColorChoice2 createColor(String name)
    {
        // Enforces the one-color rule for programmatic creation. Parsing sets colorChoice directly
        // and is not checked.
        if (colorChoice != null)
        {
            throw new BaseException("Color already is initialized.");
        }

        // For example, createColor("styleClr") yields index 6, hits default and throws "Wrong
        // element: styleClr". idx, mods and unknown names throw the same way.
        switch (elementNames.indexOf(name))
        {
            case 0:
            {
                colorChoice = ColorChoice2.create("scrgbClr", new SrgbColor2());
                break;
            }
            case 1:
            {
                colorChoice = ColorChoice2.create("srgbClr", new SrgbColor());
                break;
            }
            case 2:
            {
                colorChoice = ColorChoice2.create("hslClr", new HslColorElement());
                break;
            }
            case 3:
            {
                colorChoice = ColorChoice2.create("sysClr", new SystemColor());
                break;
            }
            case 4:
            {
                colorChoice = ColorChoice2.create("schemeClr", new SchemeColor());
                break;
            }
            case 5:
            {
                colorChoice = ColorChoice2.create("prstClr", new PresetColor());
                break;
            }
            default:
            {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }

        return colorChoice;
    }

    public final byte getIndex()
    {
        return index;
    }

    public final ColorChoice2 getColorChoice()
    {
        return colorChoice;
    }

    public final StyleColorElement getStyleColor()
    {
        return styleColor;
    }

    /**
     * Indexes 0 to 5 are the color kinds, 6 is the styleClr child, and 7 and 8 are the idx and
     * mods attributes. The case labels in parseContent, readAttributes, writeElement and
     * createColor depend on this order.
     */
    private static final NameTable elementNames = new NameTable("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "styleClr",
            "idx", "mods");
}
