/*
 * Models a text style element that carries optional b and i attributes, at most one font choice
 * (font or fontRef), at most one of six color kinds, and an optional extLst. It can be filled by
 * parsing an XmlReader, where parseContent reads the attributes and then dispatches each child
 * element by its index in ELEMENT_NAMES. It can also be built empty and filled through the adder
 * and setter callbacks exposed by the getters. writeElement emits whatever is set, in the order
 * attributes, font choice, color, extension list.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ThemeableTextStyle extends XmlElementBase {
    // Input data:
    private int bold;
    private int italic;
    /**
     * Holds either a "font" or a "fontRef" child, and the stored name selects the cast used when
     * writing; null means no font child.
     */
    private ColorChoice2 fontStyles;
    /**
     * Holds at most one color child, tagged with one of the six color element names at indices 2
     * to 7.
     */
    private ColorChoice2 colorStyle;
    private ExtensionList3 extLst;
    /**
     * Callback objects built in initDelegates; each forwards to a private method of this instance,
     * so outside code can only add children through them.
     */
    private ColorChoice2.ElementFactory fontStylesAdder;
    private ColorChoice2.ElementFactory colorAdder;
    private ExtensionListData.ExtLstFactory extLstGetter;
    private ExtensionListData.ExtLstSetter extLstSetter;
    // Defaults:
    public static final int DEFAULT_BOLD = IntConverter2.parse("def");
    public static final int DEFAULT_ITALIC = IntConverter2.parse("def");
    // Helpings:
    private static final NameTable ELEMENT_NAMES = new NameTable("font",
            "fontRef",
            "scrgbClr",
            "srgbClr",
            "hslClr",
            "sysClr",
            "schemeClr",
            "prstClr",
            "extLst",
            "b",
            "i");
    // Constructors:
    public ThemeableTextStyle(XmlReader reader) {
        // Delegates to the inherited initialization, which is expected to call the overridden init
        // and parse hooks below.
        initFromReader(reader);
    }

    public ThemeableTextStyle() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both attributes start at the value parsed from the same literal, so an unset attribute
        // is never written back out.
        bold = DEFAULT_BOLD;
        italic = DEFAULT_ITALIC;
    }

    @Override
    protected void initDelegates() {
        // The getDelegateId strings identify each callback; the createElement and apply methods
        // carry the real behaviour.
        fontStylesAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData.AddThemeableFontStylesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return ThemeableTextStyle.this.addThemeableFontStyles(name);
            }
        };

        colorAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData.AddColorInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return ThemeableTextStyle.this.addColor(name);
            }
        };

        extLstGetter = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return ThemeableTextStyle.this.addExtLst();
            }
        };

        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TableStyleTextStyleElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionList) {
                ThemeableTextStyle.this.applyExtLst(extensionList);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        // Attributes are read first because readAttributes finishes with moveToElement, which puts
        // the reader back on the element so that isEmptyElement answers for the element itself.
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Set only after skipping an unknown child, so that the next loop test advances the reader
        // once before checking content again.
        boolean shouldRead = false;
        // Reads child nodes until the closing tag of this element (node type 15)
        while ((shouldRead && !reader.read() || reader.hasContent())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), elementName))) {
            shouldRead = false;
            // Element <a>
            if (reader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.getIndex(reader.getLocalName())) {
                    case 0:// font element
                        // Each child constructor consumes its own element from the reader, so the
                        // loop continues without reading further; a second font or fontRef child
                        // replaces the first.
                        fontStyles = ColorChoice2.of("font", new FontCollection(reader));
                        continue;

                    case 1:// fontRef element
                        fontStyles = ColorChoice2.of("fontRef", new FontRefStyles(reader));
                        continue;

                    case 2:// scrgbClr element
                        colorStyle = ColorChoice2.of("scrgbClr", new SrgbColor2(reader));
                        continue;

                    case 3:// srgbClr element
                        colorStyle = ColorChoice2.of("srgbClr", new SrgbColor(reader));
                        continue;

                    case 4:// hslClr element
                        colorStyle = ColorChoice2.of("hslClr", new HslColorElement(reader));
                        continue;

                    case 5:// sysClr element
                        colorStyle = ColorChoice2.of("sysClr", new SystemColor(reader));
                        continue;

                    case 6:// schemeClr element
                        colorStyle = ColorChoice2.of("schemeClr", new SchemeColor(reader));
                        continue;

                    case 7:// prstClr element
                        colorStyle = ColorChoice2.of("prstClr", new PresetColor(reader));
                        continue;

                    case 8:// Element <extLst>
                        extLst = new ExtensionList3(reader);
                        continue;

                    default:
                        // An unknown child element, such as one named b or i (indices 9 and 10),
                        // is skipped whole.
                        reader.skip();
                        shouldRead = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are ignored, so only real attributes reach the switch.
            if ("xmlns".equals(reader.getPrefix()))
                continue;
            // Attribute names share the element name table; for example, an attribute named "b"
            // maps to index 9 and sets bold, while any name not in the table, or one such as
            // "font", matches no case and is ignored.
            switch (ELEMENT_NAMES.getIndex(readLocalName(reader))) {
                case 9:
                    // Attribute 'b'
                    bold = IntConverter2.parse(reader.getValue());
                    break;

                case 10:
                    // Attribute 'i'
                    italic = IntConverter2.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    @Override
    public void writeElement(String name, XmlWriter writer, String prefix) {
        writer.writeStartElement(name, prefix, null);
        // An attribute whose value equals its default is omitted, so writing out a parsed style
        // drops b or i attributes that carried that default value.
        if (bold != DEFAULT_BOLD)
            writer.writeAttributeString("b", IntConverter2.format(bold));
        if (italic != DEFAULT_ITALIC)
            writer.writeAttributeString("i", IntConverter2.format(italic));
        if (fontStyles != null)
            switch (ELEMENT_NAMES.getIndex(fontStyles.getName())) {
                case 0:// font
                    ((FontCollection) fontStyles.getValue()).writeElement("a", writer, fontStyles.getName());
                    break;
                case 1:// fontRef
                    ((FontRefStyles) fontStyles.getValue()).writeElement("a", writer, fontStyles.getName());
                    break;
            }
        if (colorStyle != null)
            switch (ELEMENT_NAMES.getIndex(colorStyle.getName())) {
                case 2:// scrgbClr
                    ((SrgbColor2) colorStyle.getValue()).writeElement("a", writer, colorStyle.getName());
                    break;
                case 3:// srgbClr
                    ((SrgbColor) colorStyle.getValue()).writeElement("a", writer, colorStyle.getName());
                    break;
                case 4:// hslClr
                    ((HslColorElement) colorStyle.getValue()).writeElement("a", writer, colorStyle.getName());
                    break;
                case 5:// sysClr
                    ((SystemColor) colorStyle.getValue()).writeElement("a", writer, colorStyle.getName());
                    break;
                case 6:// schemeClr
                    ((SchemeColor) colorStyle.getValue()).writeElement("a", writer, colorStyle.getName());
                    break;
                case 7:// prstClr
                    ((PresetColor) colorStyle.getValue()).writeElement("a", writer, colorStyle.getName());
                    break;
            }
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");

        writer.writeEndElement();
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLst() {
        // Only one extension list is allowed, so a second call fails instead of discarding the
        // first one.
        if (extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");
        extLst = new ExtensionList3();
        return extLst;
    }

    private void applyExtLst(ExtensionListData extensionList) {
        // Unlike addExtLst, this replaces any existing list; an argument that is not an
        // ExtensionList3 fails the cast with ClassCastException.
        extLst = (ExtensionList3) extensionList;
    }

    public final ColorChoice2.ElementFactory getColorAdder() {
        return colorAdder;
    }

    private ColorChoice2 addColor(String name) {
        // The color is single-valued: for example, addColor("srgbClr") on an empty style resolves
        // to index 3 and creates an empty SrgbColor, and any later addColor call throws.
        if (colorStyle != null)
            throw new BaseException("Color already is initialized.");

        // Names outside indices 2 to 7 are rejected; addColor("font") resolves to index 0 and
        // throws "Wrong element: font".
        switch (ELEMENT_NAMES.getIndex(name)) {
            case 2:// scrgbClr
                colorStyle = ColorChoice2.of("scrgbClr", new SrgbColor2());
                break;
            case 3:// srgbClr
                colorStyle = ColorChoice2.of("srgbClr", new SrgbColor());
                break;
            case 4:// hslClr
                colorStyle = ColorChoice2.of("hslClr", new HslColorElement());
                break;
            case 5:// sysClr
                colorStyle = ColorChoice2.of("sysClr", new SystemColor());
                break;
            case 6:// schemeClr
                colorStyle = ColorChoice2.of("schemeClr", new SchemeColor());
                break;
            case 7:// prstClr
                colorStyle = ColorChoice2.of("prstClr", new PresetColor());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        return colorStyle;
    }

    public final ColorChoice2.ElementFactory getFontStylesAdder() {
        return fontStylesAdder;
    }

    private ColorChoice2 addThemeableFontStyles(String name) {
        // Like addColor, this can be called once per instance and accepts only "font" (index 0) or
        // "fontRef" (index 1); any other name throws.
        if (fontStyles != null)
            throw new BaseException("ThemeableFontStyles already is initialized.");

        switch (ELEMENT_NAMES.getIndex(name)) {
            case 0:// font
                fontStyles = ColorChoice2.of("font", new FontCollection());
                break;
            case 1:// fontRef
                fontStyles = ColorChoice2.of("fontRef", new FontRefStyles());
                break;

            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        return fontStyles;
    }

    // Properties Getters/Setters:
    public final int getBold() {
        return this.bold;
    }

    /**
     * Any int is stored without checks; setting the value back to DEFAULT_BOLD makes writeElement
     * omit the b attribute.
     */
    public final void setBold(int value) {
        this.bold = value;
    }

    public final int getItalic() {
        return this.italic;
    }

    public final void setItalic(int value) {
        this.italic = value;
    }

    /**
     * Returns the live choice object, not a copy, so the caller can see both its name and its
     * value; it is null until a font child is parsed or added.
     */
    public final ColorChoice2 getFontStyles() {
        return fontStyles;
    }

    public final ColorChoice2 getColorStyle() {
        return colorStyle;
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }

    // Nested Types:
    public static abstract class FactoryBase extends Delegate {
    }

    /**
     * A callback type whose implementations create a ThemeableTextStyle through createTextStyle.
     */
    public static abstract class DelegateFactory extends Delegate {
        public abstract ThemeableTextStyle createTextStyle();
    }
}
