/*
 * Holds a currency number style that is read from XML and written back. Attributes go into fields.
 * The text, number and currency-symbol children go into one list of number parts in document
 * order, map children go into a second list, and one optional text-properties child goes into its
 * own field. parseContent reads the attributes first through readAttributes, then walks the
 * children up to the element's own closing node and skips unknown ones. writeElement emits only
 * the attributes that differ from the defaults set in initDefaults, then the text properties, the
 * number parts in stored order and the map entries. Delegates let outside code add the text
 * properties once or append new empty number parts.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class CurrencyStyleElement extends XmlElementBase {
    /**
     * Indices 0 to 4 are child element local names and 5 to 14 are prefixed attribute names. Every
     * switch in this class depends on this exact order, so inserting a name shifts each later
     * case.
     */
    private static final NameTable elementNames;

    /**
     * This is the default transliteration style. readAttributes may replace it, and writeElement
     * leaves the attribute out while the field still equals this value.
     */
    public static final int SHORT = StyleEnumCodec.parse("short");
    static {
        elementNames = new NameTable("text-properties", "text", "number", "currency-symbol", "map", "style:name", "number:language", "number:country", "number:title", "style:volatile", "number:transliteration-format", "number:transliteration-language", "number:transliteration-country", "number:transliteration-style", "number:automatic-order");
    }

    private String styleName;

    private String language;

    private String country;

    private String title;

    /**
     * Holds three states: -1 means the attribute was absent, 1 is written as true, and any other
     * value is written as false.
     */
    private byte volatileFlag;

    private String transliterationFormat;

    private String transliterationLanguage;

    private String transliterationCountry;

    private int transliterationStyle;

    private boolean automaticOrder;

    private TextPropertiesElement textProperties;

    /**
     * Holds text, number and currency-symbol parts in document order. Each wrapper's name decides
     * how writeElement emits its value, so reordering this list reorders the output.
     */
    private ResizableList<ColorChoice2> numberParts;

    private ResizableList<MapElement> mapEntries;

    /**
     * Its create call adds a new text-properties element and fails if one already exists.
     */
    private TextPropertiesElement.Creator addTextPropertiesDelegate;

    private TextPropertiesElement.Loader setTextPropertiesDelegate;

    /**
     * Turns a part name into a new empty part that is appended to numberParts.
     */
    private ColorChoice2.ElementFactory addCurrencySymbolDelegate;

    /**
     * Like setTextPropertiesDelegate and appendMapDelegate, this delegate only supplies an
     * identifier string and makes no call back into this element.
     */
    private MapElement.AddMapDelegate addMapDelegate;

    private MapElement.AppendMapDelegate appendMapDelegate;

    @Override
    protected void parseContent(XmlReader reader) {
        // The start tag's qualified name is kept so that the loop below can recognise this
        // element's own closing node.
        String startName = reader.getName();
        readAttributes(reader);

        // An empty element has no children, so reading stops after its attributes.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        // When the previous child was skipped, the loop examines the current node without
        // advancing, unless the reader is at the end. In every other case it advances first.
        while ((skip && !reader.isEnd()) || reader.advance()) {
            // Node type 15 with the same name as the start tag ends this element. Any other node
            // clears the skip flag.
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            } else {
                skip = false;
            }

            // Once we know that its a valid child. Start parsing its inner xml.
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so any prefix is accepted. Map entries go to
                // mapEntries, while the other three kinds share numberParts in the order they
                // appear.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // text_properties
                        textProperties = new TextPropertiesElement(reader);
                        break;
                    case 1:
                        // text
                        reader.advance();
                        String text = reader.getAttributeValue();
                        numberParts.addItem(ColorChoice2.ofText("text", text));
                        break;
                    case 2:
                        // number
                        OdfNumberStyleParser numberParser = new OdfNumberStyleParser(reader);
                        numberParts.addItem(ColorChoice2.ofElement("number", numberParser));
                        break;
                    case 3:
                        // currency_symbol
                        TextLanguageElement currencySymbol = new TextLanguageElement(reader);
                        numberParts.addItem(ColorChoice2.ofElement("currency-symbol", currencySymbol));
                        break;
                    case 4:
                        // map
                        MapElement mapEntry = new MapElement(reader);
                        mapEntries.addItem(mapEntry);

                        break;
                    // Unknown children are skipped whole, and skip is set so that the next pass
                    // looks at the current node instead of advancing again.
                    default:
                        reader.skipElement();
                        skip = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // Attributes are matched by their prefixed name, so one written with a different
            // prefix matches no case and is ignored. Names at indices 0 to 4 also fall through
            // without effect.
            switch (elementNames.indexOf(reader.getName())) {
                case 5:
                    // style_name
                    styleName = reader.getAttributeValue();
                    break;
                case 6:
                    // language
                    language = reader.getAttributeValue();
                    break;
                case 7:
                    // country
                    country = reader.getAttributeValue();
                    break;
                case 8:
                    // title
                    title = reader.getAttributeValue();
                    break;
                case 9:
                    // volatile
                    volatileFlag = parseBoolean(reader.getAttributeValue());
                    break;
                case 10:
                    // transliteration_format
                    transliterationFormat = reader.getAttributeValue();
                    break;
                case 11:
                    // transliteration_language
                    transliterationLanguage = reader.getAttributeValue();
                    break;
                case 12:
                    // transliteration_country
                    transliterationCountry = reader.getAttributeValue();
                    break;
                case 13:
                    // transliteration_style
                    transliterationStyle = StyleEnumCodec.parse(reader.getAttributeValue());
                    break;
                case 14:
                    // automatic_order
                    automaticOrder = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }
        // Returns the reader from its last attribute to the element, which the isEmptyElement
        // check in parseContent relies on.
        reader.moveToElement();
    }

    public CurrencyStyleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public CurrencyStyleElement() {
        initEmpty();
    }


    @Override
    protected void initDefaults() {
        // These defaults are the values that writeElement leaves out: -1, "1", SHORT and false
        // produce no attribute.
        this.volatileFlag = -1;
        this.transliterationFormat = "1";
        this.transliterationStyle = SHORT;
        this.automaticOrder = false;
        // numberParts and mapEntries are assigned only here, so this must run before parseContent
        // or addNumberPart adds to them.
        this.numberParts = new ResizableList<ColorChoice2>();
        this.mapEntries = new ResizableList<MapElement>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate returns a fixed identifier string. Only this one and
        // addCurrencySymbolDelegate call back into this element.
        this.addTextPropertiesDelegate = new TextPropertiesElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_CurrencyStyleElementData.AddTextPropertiesInternal()";
            }

            @Override
            public TextPropertiesElement create() {
                return addTextProperties();
            }
        };
        this.setTextPropertiesDelegate = new TextPropertiesElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_CurrencyStyleElementData.SetTextPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData)";
            }
        };
        this.addCurrencySymbolDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_CurrencyStyleElementData.AddCurrencySymbolNumberAndTextInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return addNumberPart(name);
            }
        };
        this.addMapDelegate = new MapElement.AddMapDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_CurrencyStyleElementData.AddMapInternal()";
            }

        };
        this.appendMapDelegate = new MapElement.AppendMapDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_CurrencyStyleElementData.AppendMapInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MapElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String elementPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(elementPrefix, localName, null);

        // style:name is written on every call. Each attribute after it appears only when it
        // differs from its default or absent value.
        writer.writeAttributeString("style:name", styleName);
        if (language != null) {
            writer.writeAttributeString("number:language", language);
        }
        if (country != null) {
            writer.writeAttributeString("number:country", country);
        }
        if (title != null) {
            writer.writeAttributeString("number:title", title);
        }
        // For example, a stored 1 writes true, a stored 0 writes false, and the -1 default writes
        // nothing.
        if (volatileFlag != -1) {
            writer.writeAttributeString("style:volatile", volatileFlag == 1 ? "true" : "false");
        }
        if (!"1".equals(transliterationFormat)) {
            writer.writeAttributeString("number:transliteration-format", transliterationFormat);
        }
        if (transliterationLanguage != null) {
            writer.writeAttributeString("number:transliteration-language", transliterationLanguage);
        }
        if (transliterationCountry != null) {
            writer.writeAttributeString("number:transliteration-country", transliterationCountry);
        }
        // The stored style code is turned back into text by StyleEnumCodec.format before it is
        // written.
        if (transliterationStyle != SHORT) {
            writer.writeAttributeString("number:transliteration-style", StyleEnumCodec.format(transliterationStyle));
        }
        // The attribute is written only when the flag is true, so the ternary below always yields
        // "true".
        if (automaticOrder) {
            writer.writeAttributeString("number:automatic-order", automaticOrder ? "true" : "false");
        }

        if (textProperties != null) {
            this.textProperties.writeElement("style", writer, "text-properties");
        }

        // Parts are written in stored order, and each part's name is looked up in elementNames.
        // Text becomes a number:text element holding the string, while number and currency-symbol
        // values write themselves under the number prefix. A name that matches none of cases 1 to
        // 3 writes nothing.
        Iterator<ColorChoice2> iteratorNumberParts = numberParts.getEnumerator();
        try {
            while (iteratorNumberParts.hasNext()) {
                ColorChoice2 item = iteratorNumberParts.next();
                switch (elementNames.indexOf(item.getName())) {
                    case 1:
                        {
                            writeTextElement("number", writer, "text", (String) item.getValue(), false);
                            break;
                            }
                    case 2:
                        {
                            ((OdfNumberStyleParser) item.getValue()).writeElement("number", writer, item.getName());
                            break;
                            }
                    case 3:
                        {
                            ((TextLanguageElement) item.getValue()).writeElement("number", writer, item.getName());
                            break;
                            }
                }
            }
        } finally {
            // The iterator is disposed even when writing throws, but only if it implements
            // Disposable.
            if (TypeUtils.isInstance(iteratorNumberParts, Disposable.class)) {
                ((Disposable) iteratorNumberParts).dispose();
            }
        }

        // Map entries always follow every number part and are written as style:map elements.
        Iterator<MapElement> iteratorMapEntries = mapEntries.getEnumerator();
        try {
            while (iteratorMapEntries.hasNext()) {
                MapElement item = iteratorMapEntries.next();
                item.writeElement("style", writer, "map");
            }
        } finally {
            if (TypeUtils.isInstance(iteratorMapEntries, Disposable.class)) {
                ((Disposable) iteratorMapEntries).dispose();
            }
        }

        writer.writeEndElement();
    }


    private TextPropertiesElement addTextProperties() {
        // Only one text-properties element is allowed. A second call throws BaseException instead
        // of replacing the first.
        if (textProperties != null) {
            throw new BaseException("Only one <text_properties> element can be added.");
        }
        textProperties = new TextPropertiesElement();
        return textProperties;
    }

    /**
     * Creates an empty part for a name and appends it. For example, "currency-symbol" gives index
     * 3 and a new TextLanguageElement, while "map" gives index 4 and throws "Wrong element: map".
     */
    private ColorChoice2 addNumberPart(String name) {
        ColorChoice2 part;
        switch (elementNames.indexOf(name)) {
            case 1:
                part = ColorChoice2.ofText("text", StringHelper.empty);
                break;
            case 2:
                part = ColorChoice2.ofElement("number", new OdfNumberStyleParser());
                break;
            case 3:
                part = ColorChoice2.ofElement("currency-symbol", new TextLanguageElement());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // The part is stored before it is returned, so later changes to it show up in
        // writeElement's output.
        numberParts.addItem(part);
        return part;
    }
}
