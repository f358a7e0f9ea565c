/*
 * Reads and writes a number text-style element: its style and number attributes, an optional
 * text-properties child, an ordered mix of text-content and text children, and any number of map
 * children. One name table serves both child local names (indices 0 to 3) and qualified attribute
 * names (4 to 12). The defaults set in initDefaults are what writeElement omits, so unchanged
 * transliteration settings and an unset volatile flag are not written. text-content and text
 * children share one list of ColorChoice2 items tagged by name, which keeps their relative order
 * and tells writeElement how to write each one. The creator delegates route to
 * createTextProperties and createTextContent so this content can be built outside parsing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class TextStyleElement extends XmlElementBase {
    /**
     * Unlike every other attribute, writeElement writes style:name with no null or default check.
     */
    private String styleName;

    private String language;

    private String country;

    private String title;

    // -1 means unset, 1 means true, anything else false.
    private byte volatileFlag;

    /**
     * Defaults to the string 1 and is written only when it differs from that value.
     */
    private String transliterationFormat;

    private String transliterationLanguage;

    private String transliterationCountry;

    /**
     * Holds the code that StyleEnumCodec.parse returns. The default SHORT_INDEX is left out on
     * write, and any other code is turned back into text with StyleEnumCodec.format.
     */
    private int transliterationStyle;

    private TextPropertiesElement textProperties;

    /**
     * Holds text-content and text children in input order. Each is wrapped with its element name
     * so writeElement can tell them apart: the value is a TextContentElement for text-content and
     * a String for text.
     */
    private ResizableList<ColorChoice2> textContents;

    /**
     * Every map child is appended and written back in input order under the style prefix.
     */
    private ResizableList<MapElement> maps;

    private TextPropertiesElement.Creator _addTextPropertiesDelegate;

    private TextPropertiesElement.Loader _setTextPropertiesDelegate;

    private ColorChoice2.ElementFactory _addTextContentDelegate;

    private MapElement.Creator _addMapDelegate;

    private MapElement.Loader _setMapDelegate;
    /**
     * The code for short, which serves both as the initDefaults value of transliterationStyle and
     * as the value writeElement compares against before writing that attribute.
     */
    public static final int SHORT_INDEX = StyleEnumCodec.parse("short");
    /**
     * The case numbers in parseContent, parseAttributes, writeElement and createTextContent all
     * index into this order. Changing it shifts every one of those switches.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable(

            "text-properties", "text-content", "text", "map", "style:name", "number:language", "number:country", "number:title", "style:volatile",
            "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style");

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean needRead = false;
        // Walk the child nodes until the matching end element (node type 15) is reached.
        while ((needRead && !reader.isEndOfInput()) || reader.hasNextNode()) {
            needRead = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))
                break;
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so any prefix is accepted. parseAttributes
                // instead uses the qualified name, so attributes must carry exactly the listed
                // prefix.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A second text-properties child replaces the first.
                        this.textProperties = new TextPropertiesElement(reader);
                        break;
                    case 1:
                        TextContentElement content = new TextContentElement(reader);
                        this.textContents.addItem(ColorChoice2.create("text-content", content));
                        break;
                    case 2:
                        // Advances once past the text start tag so that the following readValue
                        // reads the next node, which is the element's content.
                        reader.hasNextNode();
                        this.textContents.addItem(ColorChoice2.createText("text", reader.readValue()));
                        break;
                    case 3:
                        MapElement map = new MapElement(reader);
                        this.maps.addItem(map);
                        break;
                    default:
                        reader.skipElement();
                        needRead = true;
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 4:
                    this.styleName = reader.readValue();
                    break;
                case 5:
                    this.language = reader.readValue();
                    break;
                case 6:
                    this.country = reader.readValue();
                    break;
                case 7:
                    this.title = reader.readValue();
                    break;
                case 8:
                    // Stored as the byte parseBoolean returns. writeElement treats 1 as true, -1
                    // as not given, and any other value as false.
                    this.volatileFlag = parseBoolean(reader.readValue());
                    break;
                case 9:
                    this.transliterationFormat = reader.readValue();
                    break;
                case 10:
                    this.transliterationLanguage = reader.readValue();
                    break;
                case 11:
                    this.transliterationCountry = reader.readValue();
                    break;
                case 12:
                    this.transliterationStyle = StyleEnumCodec.parse(reader.readValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public TextStyleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public TextStyleElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Each default here matches the check writeElement uses to leave the attribute out. The
        // two lists are created here, so they are empty rather than null when there are no such
        // children.
        this.volatileFlag = -1;
        this.transliterationFormat = "1";
        this.transliterationStyle = SHORT_INDEX;
        this.textContents = new ResizableList<>();
        this.maps = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Of these delegates, only the text-properties creator and the text-content factory do
        // more than name themselves. They defer to createTextProperties and createTextContent.
        this._addTextPropertiesDelegate = new TextPropertiesElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_TextStyleElementData.AddTextPropertiesInternal()";
            }

            @Override
            public TextPropertiesElement create() {
                return TextStyleElement.this.createTextProperties();
            }
        };
        this._setTextPropertiesDelegate = new TextPropertiesElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_TextStyleElementData.SetTextPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData)";
            }
        };
        this._addTextContentDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_TextStyleElementData.AddTextContentAndTextInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return TextStyleElement.this.createTextContent(name);
            }
        };
        this._addMapDelegate = new MapElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_TextStyleElementData.AddMapInternal()";
            }
        };
        this._setMapDelegate = new MapElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_TextStyleElementData.AppendMapInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MapElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        // The element itself takes the caller's prefix, while its children use fixed prefixes:
        // style for text-properties and map, number for text-content and text.
        writer.writeStartElement(ns, localName, null);
        writer.writeAttribute("style:name", this.styleName);
        if (this.language != null)
            writer.writeAttribute("number:language", this.language);
        if (this.country != null)
            writer.writeAttribute("number:country", this.country);
        if (this.title != null)
            writer.writeAttribute("number:title", this.title);
        // The attribute is left out while the flag is unset. Once set, it is written as true for 1
        // and as false for any other value.
        if (this.volatileFlag != -1)
            writer.writeAttribute("style:volatile", (this.volatileFlag == 1) ? "true" : "false");
        if (!"1".equals(this.transliterationFormat))
            writer.writeAttribute("number:transliteration-format", this.transliterationFormat);
        if (this.transliterationLanguage != null)
            writer.writeAttribute("number:transliteration-language", this.transliterationLanguage);
        if (this.transliterationCountry != null)
            writer.writeAttribute("number:transliteration-country", this.transliterationCountry);
        if (this.transliterationStyle != SHORT_INDEX)
            writer.writeAttribute("number:transliteration-style", StyleEnumCodec.format(this.transliterationStyle));
        if (this.textProperties != null)
            this.textProperties.writeElement("style", writer, "text-properties");
        Iterator iterator = this.textContents.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 item = (ColorChoice2) iterator.next();
                // Each item's tag selects how it is written. A tag that is neither text-content
                // nor text matches no case and is silently not written.
                switch (ATTRIBUTE_NAMES.indexOf(item.getName())) {
                    case 1:
                        ((TextContentElement) item.getValue()).writeElement("number", writer, item.getName());
                        continue;
                    case 2:
                        writeTextElement("number", writer, "text", (String) item.getValue(), false);
                        continue;
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        Iterator mapIterator = this.maps.getEnumerator();
        try {
            while (mapIterator.hasNext()) {
                ((MapElement) mapIterator.next()).writeElement("style", writer, "map");
            }
        } finally {
            if (TypeUtils.isInstance(mapIterator, Disposable.class))
                ((Disposable) mapIterator).dispose();
        }
        writer.writeEndElement();
    }

    private TextPropertiesElement createTextProperties() {
        // Only one text-properties child is allowed. A second call throws even if the first came
        // from parsing.
        if (this.textProperties != null)
            throw new BaseException("Only one <text_properties> element can be added.");
        this.textProperties = new TextPropertiesElement();
        return this.textProperties;
    }

    private ColorChoice2 createTextContent(String key) {
        ColorChoice2 choice;
        // The key must be text-content or text, or BaseException is thrown. A text item starts
        // with an empty string as its value.
        switch (ATTRIBUTE_NAMES.indexOf(key)) {
            case 1:
                choice = ColorChoice2.create("text-content", new TextContentElement());
                break;
            case 2:
                choice = ColorChoice2.createText("text", StringHelper.empty);
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", key));
        }
        // The item is added to the list before it is returned, so the caller fills in an entry
        // that is already part of the output order.
        this.textContents.addItem(choice);
        return choice;
    }
}
