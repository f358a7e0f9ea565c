/*
 * Stores and round-trips a percentage style element: the same attribute set as the number style
 * element, one optional text-properties child, an ordered list of number and text children, and a
 * separate list of map children. parseContent reads the attributes first and then the children,
 * skipping anything not listed. writeElement writes the non-default attributes, then
 * text-properties, then the number and text entries in their stored order, and finally all maps.
 * Only plain number children are accepted, so scientific-number or fraction children are skipped
 * on read.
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

public class PercentageStyleElement extends XmlElementBase {

    private String styleName;
    private String language;
    private String country;
    private String title;
    /**
     * Three-state flag: -1 means not set; otherwise 1 writes "true" and any other value writes
     * "false".
     */
    private byte volatileValue;
    /**
     * Written only when it differs from the default "1".
     */
    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    private int transliterationStyle;
    private TextPropertiesElement textProperties;
    /**
     * Number and text entries in document order. Each is tagged with its child name, which
     * writeElement uses to choose how to write it.
     */
    private ResizableList<ColorChoice2> numberElements;
    /**
     * Written after all number and text entries, so maps that were interleaved with them in the
     * input move to the end.
     */
    private ResizableList<MapElement> mapElements;
    private TextPropertiesElement.Creator textPropertiesFactory;
    private TextPropertiesElement.Loader textPropertiesSetter;
    private ColorChoice2.ElementFactory numberTextFactory;
    private MapElement.Factory mapFactory;
    private MapElement.Appender mapAppender;
    public static final int shortId = StyleEnumCodec.parse("short");
    /**
     * Indices 0 to 3 are child element names and 4 to 12 are attribute names. These indices differ
     * from the number style element's table, so the case numbers here are not interchangeable with
     * that class.
     */
    private static final NameTable attributeNames = new NameTable(
            "text-properties",
            "number",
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

    public PercentageStyleElement(XmlReader reader) {
        initFromReader(reader);
    }

    public PercentageStyleElement() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // The flag prevents a second advance after skipElement. The loop stops at the end tag that
        // shares this element's name.
        boolean ignoreMoveToNext = false;
        // after skipElement the reader already stands on the next node
        while ((ignoreMoveToNext && !reader.isEndElement() || reader.moveToNext())
                && !(reader.getNodeType() == 15/*XmlNodeType.END_ELEMENT*/ && StringHelper.equals(reader.getName(), elementName))) {
            ignoreMoveToNext = false;
            if (reader.getNodeType() == 1/*XmlNodeType.ELEMENT*/) {
                switch (attributeNames.index_of(reader.getName())) {
                    case 0:
                        // A repeated text-properties child overwrites the earlier one.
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
                        // Steps onto the node after the text start tag and takes its value as the
                        // entry's text.
                        reader.moveToNext();
                        String item = reader.getValue();
                        numberElements.addItem(
                                ColorChoice2.createText("text", item));
                    }
                    break;
                    case 3: {
                        MapElement item = new MapElement(reader);
                        mapElements.addItem(item);
                    }
                    break;
                    default:
                        // Unlisted children are skipped whole, and the flag makes the next test
                        // examine the node that skipElement stopped on.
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

            // Only indices 4 to 12 are handled, so names of child elements seen as attributes
            // change nothing.
            switch (attributeNames.index_of(readLocalName(reader))) {
                case 4:
                    styleName = reader.getValue();
                    break;
                case 5:
                    language = reader.getValue();
                    break;
                case 6:
                    country = reader.getValue();
                    break;
                case 7:
                    title = reader.getValue();
                    break;
                case 8:
                    volatileValue = parseBoolean(reader.getValue());
                    break;
                case 9:
                    transliterationFormat = reader.getValue();
                    break;
                case 10:
                    transliterationLanguage = reader.getValue();
                    break;
                case 11:
                    transliterationCountry = reader.getValue();
                    break;
                case 12:
                    transliterationStyle = StyleEnumCodec.parse(reader.getValue());
                    break;
            }
        }
        reader.finishAttributes();
    }

    @Override
    protected void initDefaults() {
        // The lists are created here, and both parsing and addChildElement append to them.
        volatileValue = -1;         // = NULL
        transliterationFormat = "1";// = DEFAULT
        transliterationStyle = shortId;  // = DEFAULT

        this.numberElements = new ResizableList();
        this.mapElements = new ResizableList();
    }

    /**
     * Each adapter reports a fixed identifier string. The text-properties factory calls
     * createTextProperties and the number-and-text factory calls addChildElement.
     */
    @Override
    protected void initDelegates() {
        textPropertiesFactory = new TextPropertiesElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_PercentageStyleElementData.AddTextPropertiesInternal()";
            }

            @Override
            public TextPropertiesElement create() {
                return createTextProperties();
            }
        };
        textPropertiesSetter = new TextPropertiesElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_PercentageStyleElementData.SetTextPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData)";
            }
        };
        numberTextFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_PercentageStyleElementData.AddNumberAndTextInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String localName) {
                return addChildElement(localName);
            }
        };
        mapFactory = new MapElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_PercentageStyleElementData.AddMapInternal()";
            }
        };
        mapAppender = new MapElement.Appender() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_PercentageStyleElementData.AppendMapInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MapElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // The name is written unconditionally.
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
        // A parsed true is stored as 1 and written as "true"; the -1 default writes nothing.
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
            textProperties.writeElement("style", writer, "text-properties");
        }

        Iterator<ColorChoice2> numberIter = numberElements.getEnumerator();
        try {
            while (numberIter.hasNext()) {
                ColorChoice2 item = numberIter.next();

                // The stored name is resolved again through the table: 1 writes a number element
                // and 2 writes text. Any other name writes nothing.
                switch (attributeNames.index_of(item.getName())) {
                    case 1:
                        OdfNumberStyleParser numberItem = (OdfNumberStyleParser) item.getValue();
                        numberItem.writeElement("number", writer, item.getName());
                        break;
                    case 2:
                        writeTextElement("number", writer, "text", (String) item.getValue(), false);
                        break;
                }
            }
        } finally {
            // Disposal happens only for iterators that implement Disposable, even when writing
            // fails.
            if (TypeUtils.isInstance(numberIter, Disposable.class)) ((Disposable) numberIter).dispose();
        }

        // Maps are written only after all number and text entries.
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
     * Creates and stores an empty text-properties child, throwing BaseException if one already
     * exists.
     */
    private TextPropertiesElement createTextProperties() {
        if (textProperties != null) {
            throw new BaseException("Only one <text_properties> element can be added.");
        }
        textProperties = new TextPropertiesElement();
        return textProperties;
    }

    /**
     * Builds an empty entry for the name, appends it to numberElements and returns it. For
     * example, "number" maps to index 1 and a new OdfNumberStyleParser, and "text" maps to 2 and
     * an empty string. Any other name, including "map", throws BaseException.
     */
    private ColorChoice2 addChildElement(String localName) {
        ColorChoice2 result = null;
        switch (attributeNames.index_of(localName)) {
            case 1:
                result = ColorChoice2.create("number", new OdfNumberStyleParser());
                break;
            case 2:
                result = ColorChoice2.createText("text", StringHelper.empty);
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        numberElements.addItem(result);
        return result;
    }
}
