/*
 * Holds the attributes and ordered children of a number style element read from XML and writes
 * them back. parseContent first collects attributes through readAttributes and then walks the
 * children. A text-properties child goes into one field. The number, scientific-number, fraction
 * and text children are wrapped in ColorChoice2 entries and kept in document order. Map children
 * go to a separate list, and anything else is skipped. writeElement emits the attributes that
 * differ from their defaults, then text-properties, then the ordered entries, then all maps.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class NumberStyleElement extends XmlElementBase {

    private String styleName;
    private String language;
    private String country;
    private String title;
    /**
     * Three-state flag: -1 means absent; on output 1 means true and any other value means false.
     */
    private byte volatileValue;
    /**
     * Defaults to "1" and is written only when it holds something else.
     */
    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    private int transliterationStyle;
    private TextPropertiesElement textProperties;
    /**
     * Mixed list of number, scientific-number, fraction and text entries. Each ColorChoice2 keeps
     * the child name so that writeElement can pick the matching writer.
     */
    private ResizableList<ColorChoice2> numberElements;
    /**
     * Kept apart from numberElements, so on output every map follows all number and text entries,
     * whatever their order in the input.
     */
    private ResizableList<MapElement> mapElements;
    private TextPropertiesElement.Creator textPropertiesFactory;
    private TextPropertiesElement.Loader textPropertiesSetter;
    private ColorChoice2.ElementFactory numberTextFactory;
    private MapElement.Factory mapFactory;
    private MapElement.Appender mapAppender;
    /**
     * Codec id for "short", the default transliteration style, which writeElement omits.
     */
    public static final int shortId = StyleEnumCodec.parse("short");
    /**
     * Indices 0 to 5 are child element names used by parseContent, addChildElement and
     * writeElement. Indices 6 to 14 are attribute names used only by readAttributes. The case
     * numbers below depend on this order.
     */
    private static final NameTable attributeNames = new NameTable(
            "text-properties",
            "number",
            "scientific-number",
            "fraction",
            "text",
            "map",
            "style:name",
            "number:language",
            "number:country",
            "number:title",
            "style:volatile",
            "number:transliteration-format",
            "number:transliteration-language",
            "number:transliteration-country",
            "number:transliteration-style");

    public NumberStyleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public NumberStyleElement() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // After skipElement the reader already stands on the next node, so the flag stops one
        // extra advance. The loop ends on the end tag whose name equals this element's.
        boolean ignoreMoveToNext = false;
        // after skipElement the reader already stands on the next node
        while ((ignoreMoveToNext && !reader.isEndElement() || reader.moveToNext())
                && !(reader.getNodeType() == 15/*XmlNodeType.END_ELEMENT*/ && StringHelper.equals(reader.getName(), elementName))) {
            ignoreMoveToNext = false;
            if (reader.getNodeType() == 1/*XmlNodeType.ELEMENT*/) {
                switch (attributeNames.index_of(reader.getName())) {
                    case 0:
                        // A second text-properties child simply replaces the first here, unlike
                        // createTextProperties, which throws.
                        textProperties = new TextPropertiesElement(reader);
                        break;
                    case 1: {
                        OdfNumberStyleParser item = new OdfNumberStyleParser(reader);
                        numberElements.addItem(
                                ColorChoice2.create("number",
                                        item));
                    }
                    break;
                    case 2: {
                        NumberFormatElement2 item = new NumberFormatElement2(reader);
                        numberElements.addItem(
                                ColorChoice2.create("scientific-number",
                                        item));
                    }
                    break;
                    case 3: {
                        FractionElement item = new FractionElement(reader);
                        numberElements.addItem(
                                ColorChoice2.create("fraction",
                                        item));
                    }
                    break;
                    case 4: {
                        // The reader advances once onto the node after the text start tag, and
                        // that node's value becomes the entry. For example, a text child holding
                        // "kg" stores "kg".
                        reader.moveToNext();
                        String item = reader.getValue();
                        numberElements.addItem(
                                ColorChoice2.createText("text", item));
                    }
                    break;
                    case 5: {
                        MapElement item = new MapElement(reader);
                        mapElements.addItem(item);
                    }
                    break;
                    default:
                        // Unlisted children are skipped whole, and the flag keeps the loop from
                        // advancing past the node that skipElement left the reader on.
                        reader.skipElement();
                        ignoreMoveToNext = true;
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

            // Only indices 6 to 14 have cases, so an attribute whose name matches a child element
            // name is ignored.
            switch (attributeNames.index_of(readLocalName(reader))) {
                case 6:
                    styleName = reader.getValue();
                    break;
                case 7:
                    language = reader.getValue();
                    break;
                case 8:
                    country = reader.getValue();
                    break;
                case 9:
                    title = reader.getValue();
                    break;
                case 10:
                    volatileValue = parseBoolean(reader.getValue());
                    break;
                case 11:
                    transliterationFormat = reader.getValue();
                    break;
                case 12:
                    transliterationLanguage = reader.getValue();
                    break;
                case 13:
                    transliterationCountry = reader.getValue();
                    break;
                case 14:
                    transliterationStyle = StyleEnumCodec.parse(reader.getValue());
                    break;
            }
        }
        reader.finishAttributes();
    }

    @Override
    protected void initDefaults() {
        // The two lists are created here. parseContent and addChildElement append to them without
        // null checks.
        volatileValue = -1;         // = NULL
        transliterationFormat = "1";// = DEFAULT
        transliterationStyle = shortId;  // = DEFAULT

        this.numberElements = new ResizableList();
        this.mapElements = new ResizableList();
    }

    /**
     * Builds adapter objects, each reporting a fixed identifier string through getDelegateId. The
     * text-properties factory forwards to createTextProperties, and the number-and-text factory
     * forwards to addChildElement.
     */
    @Override
    protected void initDelegates() {
        textPropertiesFactory = new TextPropertiesElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_NumberStyleElementData.AddTextPropertiesInternal()";
            }

            @Override
            public TextPropertiesElement create() {
                return createTextProperties();
            }
        };
        textPropertiesSetter = new TextPropertiesElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_NumberStyleElementData.SetTextPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData)";
            }
        };
        numberTextFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_NumberStyleElementData.AddNumberAndTextInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String localName) {
                return addChildElement(localName);
            }
        };
        mapFactory = new MapElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_NumberStyleElementData.AddMapInternal()";
            }
        };
        mapAppender = new MapElement.Appender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_NumberStyleElementData.AppendMapInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MapElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // Written whether or not a name was read.
        writer.writeAttribute("style:name", styleName);
        if (language != null) {
            writer.writeAttribute("number:language", language);
        }
        if (country != null) {
            writer.writeAttribute("number:country", country);
        }
        if (title != null) {
            writer.writeAttribute("number:title", title);
        }
        // Example: a parsed true is stored as 1 and written as "true", while the -1 default writes
        // nothing.
        if (volatileValue != -1) {
            writer.writeAttribute("style:volatile", volatileValue == 1 ? "true" : "false");
        }
        if (!"1".equals(transliterationFormat)) {
            writer.writeAttribute("number:transliteration-format", transliterationFormat);
        }
        if (transliterationLanguage != null) {
            writer.writeAttribute("number:transliteration-language", transliterationLanguage);
        }
        if (transliterationCountry != null) {
            writer.writeAttribute("number:transliteration-country", transliterationCountry);
        }
        if (transliterationStyle != shortId) {
            writer.writeAttribute("number:transliteration-style", StyleEnumCodec.format(transliterationStyle));
        }
        if (textProperties != null) {
            // Text-properties and maps are written with the "style" prefix, and number children
            // with "number".
            textProperties.writeElement("style", writer, "text-properties");
        }

        Iterator<ColorChoice2> numberIter = numberElements.getEnumerator();
        try {
            while (numberIter.hasNext()) {
                ColorChoice2 item = numberIter.next();

                // The entry name is looked up again in attributeNames, so these indices must match
                // those used by parseContent and addChildElement. An entry under any other name
                // writes nothing.
                switch (attributeNames.index_of(item.getName())) {
                    case 1:
                        OdfNumberStyleParser numberItem = (OdfNumberStyleParser) item.getValue();
                        numberItem.writeElement("number", writer, item.getName());
                        break;
                    case 2:
                        NumberFormatElement2 numberFormatItem = (NumberFormatElement2) item.getValue();
                        numberFormatItem.writeElement("number", writer, item.getName());
                        break;
                    case 3:
                        FractionElement fractionItem = (FractionElement) item.getValue();
                        fractionItem.writeElement("number", writer, item.getName());
                        break;
                    case 4:
                        // Text entries hold a plain string rather than an element object, so they
                        // go through writeTextElement.
                        writeTextElement("number", writer, "text", (String) item.getValue(), false);
                        break;
                }
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and this runs even when
            // writing throws.
            if (TypeUtils.isInstance(numberIter, Disposable.class)) ((Disposable) numberIter).dispose();
        }

        Iterator<MapElement> mapIter = mapElements.getEnumerator();
        try {
            while (mapIter.hasNext()) {
                MapElement item = mapIter.next();

                item.writeElement("style", writer, "map");
            }
        } finally {
            if (TypeUtils.isInstance(mapIter, Disposable.class)) ((Disposable) mapIter).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Creates and stores a fresh, empty text-properties child. It throws BaseException when one is
     * already present, so this path can add at most one.
     */
    private TextPropertiesElement createTextProperties() {
        if (textProperties != null) {
            throw new BaseException("Only one <text_properties> element can be added.");
        }
        textProperties = new TextPropertiesElement();
        return textProperties;
    }

    /**
     * Creates an empty child for the given name, appends it after the existing entries and returns
     * it. For example, "fraction" maps to index 3 and a new FractionElement, and "text" gives an
     * empty string entry. Any name without a case, including "map" or "text-properties", throws
     * BaseException.
     */
    private ColorChoice2 addChildElement(String localName) {
        ColorChoice2 result = null;
        switch (attributeNames.index_of(localName)) {
            case 1:
                result = ColorChoice2.create("number", new OdfNumberStyleParser());
                break;
            case 2:
                result = ColorChoice2.create("scientific-number", new NumberFormatElement2());
                break;
            case 3:
                result = ColorChoice2.create("fraction", new FractionElement());
                break;
            case 4:
                result = ColorChoice2.createText("text", StringHelper.empty);
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        numberElements.addItem(result);
        return result;
    }
}
