/*
 * Holds a date style element. Its state is a set of attribute values, an optional text-properties
 * child, an ordered list of date, time and text parts, and a list of map children. parseContent
 * reads the attributes through readAttributes, then looks up each child by its position in
 * ELEMENT_NAMES and builds the matching element class, wrapping each part in a ColorChoice2 tagged
 * with its local name. writeElement looks that tag up in the same table to cast each part back and
 * write it. The delegates built in initDelegates send outside creation requests to
 * createTextProperties and addDateTimeItem, which fill the same fields the parser fills.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class DateStyle extends XmlElementBase {
    private String styleName;
    private String language;
    private String country;
    private String title;
    /**
     * Tri-state flag: -1 means the attribute was absent and is not written, 1 writes "true", and
     * any other value writes "false".
     */
    private byte volatileFlag;
    /**
     * Defaults to "1", and writeElement never writes that value, so an explicit "1" in the input
     * is absent from the output.
     */
    private String transliterationFormat;
    private String transliterationLanguage;
    private String transliterationCountry;
    private int transliterationStyle;
    private boolean automaticOrder;
    private int formatSource;
    private TextPropertiesElement textProperties;

    /**
     * Date, time and text parts in document order. Each wrapper carries the element's local name,
     * and writeElement uses that name to choose the cast. The name given to ColorChoice2.create
     * must therefore match an entry at indices 1 to 12 of ELEMENT_NAMES.
     */
    private ResizableList<ColorChoice2> dateTimeItems;

    /**
     * Map children are kept apart from the parts and are always written after all of them. A map
     * that appeared between parts in the input moves to the end on output.
     */
    private ResizableList<MapElement> mapItems;

    /**
     * Set in initDelegates. Its create() hands out this instance's single text-properties element
     * through createTextProperties.
     */
    private TextPropertiesElement.Creator textPropertiesCreator;

    private TextPropertiesElement.Loader textPropertiesLoader;

    /**
     * Set in initDelegates. createElement(name) forwards to addDateTimeItem, so a caller can
     * append a part by element name.
     */
    private ColorChoice2.ElementFactory dateTimeItemFactory;

    private MapElement.Creator mapCreator;

    private MapElement.Loader mapLoader;

    /**
     * Default for transliterationStyle. A field equal to this is left out when writing.
     */
    public static final int SHORT_VALUE = StyleEnumCodec.parse("short");

    /**
     * Default for formatSource, which is also left out when writing.
     */
    public static final int FIXED_VALUE = FormatSourceCodec.parse("fixed");

    // Element and attribute names, looked up by index
    private static final NameTable ELEMENT_NAMES = new NameTable("text-properties", "day", "month", "year", "era",
            "day-of-week", "week-of-year", "quarter", "hours", "am-pm", "minutes", "seconds", "text", "map",
            "style:name", "number:language", "number:country", "number:title", "style:volatile",
            "number:transliteration-format", "number:transliteration-language", "number:transliteration-country",
            "number:transliteration-style", "number:automatic-order", "number:format-source");

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured while the reader still sits on the start tag, because readAttributes moves it
        // across the attributes. The loop below stops at the first node of type 15 that carries
        // this name.
        String startName = reader.getName();
        readAttributes(reader);
        // An empty element has no children, so parsing ends with only the attributes set.
        if (reader.isEmptyElement())
            return;
        // Walk the child nodes until the end tag of this element
        for (boolean unknown = false; (unknown && !reader.isEndElement() || reader.isText()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName)); ) {
            // The flag lasts for one pass only. The default branch sets it after reader.skip().
            // While it is true, the loop condition checks isEndElement() on the current node
            // instead of calling isText().
            unknown = false;
            // Only node type 1 is dispatched. Other node kinds go straight back to the loop test
            // without being stored.
            if (reader.getNodeType() == 1)
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated text-properties child replaces the earlier one here, whereas
                        // createTextProperties throws on a second one.
                        textProperties = new TextPropertiesElement(reader);
                        continue;

                    case 1:
                        DayElement day = new DayElement(reader);
                        dateTimeItems.addItem(ColorChoice2.create("day", day));
                        continue;

                    case 2:
                        NumberFormatElement3 month = new NumberFormatElement3(reader);
                        dateTimeItems.addItem(ColorChoice2.create("month", month));
                        continue;

                    case 3:
                        // Year parts reuse DayElement, so they carry the same number:style and
                        // number:calendar attributes as day parts.
                        DayElement year = new DayElement(reader);
                        dateTimeItems.addItem(ColorChoice2.create("year", year));
                        continue;

                    case 4:
                        EraElement era = new EraElement(reader);
                        dateTimeItems.addItem(ColorChoice2.create("era", era));
                        continue;

                    case 5:
                        DayOfWeekElement dayOfWeek = new DayOfWeekElement(reader);
                        dateTimeItems.addItem(ColorChoice2.create("day-of-week", dayOfWeek));
                        continue;

                    case 6:
                        WeekOfYearElement weekOfYear = new WeekOfYearElement(reader);
                        dateTimeItems.addItem(ColorChoice2.create("week-of-year", weekOfYear));
                        continue;

                    case 7:
                        DateStyleElement quarter = new DateStyleElement(reader);
                        dateTimeItems.addItem(ColorChoice2.create("quarter", quarter));
                        continue;

                    case 8:
                        NumberStyleElement2 hours = new NumberStyleElement2(reader);
                        dateTimeItems.addItem(ColorChoice2.create("hours", hours));
                        continue;

                    case 9:
                        AmPmElement amPm = new AmPmElement(reader);
                        dateTimeItems.addItem(ColorChoice2.create("am-pm", amPm));
                        continue;

                    case 10:
                        NumberStyleVariant minutes = new NumberStyleVariant(reader);
                        dateTimeItems.addItem(ColorChoice2.create("minutes", minutes));
                        continue;

                    case 11:
                        DecimalStyleElement seconds = new DecimalStyleElement(reader);
                        dateTimeItems.addItem(ColorChoice2.create("seconds", seconds));
                        continue;

                    case 12:
                        // The boolean result of isText() is discarded. readValue() then supplies
                        // the string stored as the text part.
                        reader.isText();
                        String text = reader.readValue();
                        dateTimeItems.addItem(ColorChoice2.createText("text", text));
                        continue;

                    case 13:
                        // Maps go to mapItems rather than dateTimeItems, so they take no place in
                        // the part order.
                        MapElement map = new MapElement(reader);
                        mapItems.addItem(map);
                        continue;

                    default:
                        // Unrecognized children are skipped as a whole. They are flagged so the
                        // next loop test checks for an end element without calling isText().
                        reader.skip();
                        unknown = true;
                        continue;
                }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Attributes are matched by qualified name, so a value is picked up only when it has the
        // exact prefix in the table, such as style:name. Names that fall outside indices 14 to 24
        // are ignored.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ELEMENT_NAMES.indexOf(reader.getName())) {
                case 14:
                    styleName = reader.readValue();
                    continue;

                case 15:
                    language = reader.readValue();
                    continue;

                case 16:
                    country = reader.readValue();
                    continue;

                case 17:
                    title = reader.readValue();
                    continue;

                case 18:
                    volatileFlag = parseTriStateBoolean(reader.readValue());
                    continue;

                case 19:
                    transliterationFormat = reader.readValue();
                    continue;

                case 20:
                    transliterationLanguage = reader.readValue();
                    continue;

                case 21:
                    transliterationCountry = reader.readValue();
                    continue;

                case 22:
                    transliterationStyle = StyleEnumCodec.parse(reader.readValue());
                    continue;

                case 23:
                    automaticOrder = LongConverter.parseBoolean(reader.readValue());
                    continue;

                case 24:
                    formatSource = FormatSourceCodec.parse(reader.readValue());
                    continue;
            }
        }
        // Returns the reader from the last attribute to the element node. parseContent needs this
        // before it tests isEmptyElement and walks the children.
        reader.moveToElement();
    }

    /**
     * Hands the reader to initFromReader of XmlElementBase. The reader should be on this element's
     * start tag, because parseContent takes that name as the end-tag marker.
     */
    public DateStyle(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds a style through initEmpty, for building one in code rather than from XML.
     */
    public DateStyle() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // writeElement compares against these same defaults, so a freshly built style writes only
        // style:name and its children.
        volatileFlag = -1;
        transliterationFormat = "1";
        transliterationStyle = SHORT_VALUE;
        automaticOrder = false;
        formatSource = FIXED_VALUE;
        // Both lists must exist before parseContent or addDateTimeItem adds to them.
        dateTimeItems = new ResizableList<>();
        mapItems = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        // Each delegate answers getDelegateId() with a fixed identifier string. Only
        // textPropertiesCreator and dateTimeItemFactory also call back into this instance.
        textPropertiesCreator = new TextPropertiesElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_DateStyleElementData.AddTextPropertiesInternal()";
            }

            @Override
            public TextPropertiesElement create() {
                return DateStyle.this.createTextProperties();
            }
        };
        textPropertiesLoader = new TextPropertiesElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_DateStyleElementData.SetTextPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData)";
            }
        };
        dateTimeItemFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_DateStyleElementData.AddDateTimeAndTextInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return DateStyle.this.addDateTimeItem(name);
            }
        };
        mapCreator = new MapElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_DateStyleElementData.AddMapInternal()";
            }
        };
        mapLoader = new MapElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfnum_CT_DateStyleElementData.AppendMapInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MapElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String elemPrefix, XmlWriter writer, String elemLocalName) {
        // The prefix and local name come from the caller rather than from this class.
        writer.writeStartElement(elemPrefix, elemLocalName, null);
        // style:name is written even when styleName was never set. Every other attribute below is
        // written only when it is non-null or differs from its default.
        writer.writeAttribute("style:name", styleName);
        if (language != null)
            writer.writeAttribute("number:language", language);
        if (country != null)
            writer.writeAttribute("number:country", country);
        if (title != null)
            writer.writeAttribute("number:title", title);
        if (volatileFlag != -1)
            writer.writeAttribute("style:volatile", (volatileFlag == 1) ? "true" : "false");
        if (!"1".equals(transliterationFormat))
            writer.writeAttribute("number:transliteration-format", transliterationFormat);
        if (transliterationLanguage != null)
            writer.writeAttribute("number:transliteration-language", transliterationLanguage);
        if (transliterationCountry != null)
            writer.writeAttribute("number:transliteration-country", transliterationCountry);
        if (transliterationStyle != SHORT_VALUE)
            writer.writeAttribute("number:transliteration-style", StyleEnumCodec.format(transliterationStyle));
        if (automaticOrder != false)
            writer.writeAttribute("number:automatic-order", automaticOrder ? "true" : "false");
        if (formatSource != FIXED_VALUE)
            writer.writeAttribute("number:format-source", FormatSourceCodec.format(formatSource));
        // Children go out in a fixed order: text-properties first, then the parts in list order,
        // then the maps, whatever order they had when read.
        if (null != textProperties)
            textProperties.writeElement("style", writer, "text-properties");
        Iterator iterator1 = dateTimeItems.getEnumerator();
        try {
            while (iterator1.hasNext()) {
                ColorChoice2 item = (ColorChoice2) iterator1.next();
                // The stored name selects the cast. Every part added by parseContent or
                // addDateTimeItem has a name at index 1 to 12, so each item matches a case. For
                // example, an item named hours (index 8) is cast to NumberStyleElement2 and
                // written with prefix number and local name hours.
                switch (ELEMENT_NAMES.indexOf(item.getName())) {
                    case 1:
                        ((DayElement) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 2:
                        ((NumberFormatElement3) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 3:
                        ((DayElement) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 4:
                        ((EraElement) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 5:
                        ((DayOfWeekElement) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 6:
                        ((WeekOfYearElement) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 7:
                        ((DateStyleElement) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 8:
                        ((NumberStyleElement2) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 9:
                        ((AmPmElement) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 10:
                        ((NumberStyleVariant) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 11:
                        ((DecimalStyleElement) item.getValue()).writeElement("number", writer, item.getName());
                        continue;

                    case 12:
                        // Text parts hold a String rather than an element object, so they are
                        // written through writeTextElement with the number prefix.
                        writeTextElement("number", writer, "text", (String) item.getValue(), false);
                        continue;
                }

            }
        } finally {
            // The enumerator is disposed only when it implements Disposable. The finally block
            // disposes it even if a child's write throws.
            if (TypeUtils.isInstanceOf(iterator1, Disposable.class))
                ((Disposable) iterator1).dispose();
        }
        // Maps are written with the style prefix, whereas the parts use number.
        Iterator iterator2 = mapItems.getEnumerator();
        try {
            while (iterator2.hasNext()) ((MapElement) iterator2.next()).writeElement("style", writer, "map");
        } finally {
            if (TypeUtils.isInstanceOf(iterator2, Disposable.class))
                ((Disposable) iterator2).dispose();
        }
        // Closes the element opened at the start, so every child must be written before this call.
        writer.writeEndElement();
    }

    /**
     * Reached through textPropertiesCreator. It throws BaseException if a text-properties element
     * already exists, which keeps the count at one. Otherwise it stores and returns a new empty
     * element for the caller to fill.
     */
    private TextPropertiesElement createTextProperties() {
        if (null != textProperties)
            throw new BaseException("Only one <text_properties> element can be added.");
        textProperties = new TextPropertiesElement();
        return textProperties;
    }

    private ColorChoice2 addDateTimeItem(String name) {
        ColorChoice2 item;
        // Looks the name up in the table the parser uses, builds an empty element of the matching
        // class, appends it to dateTimeItems and returns the wrapper. For example, "minutes" gives
        // index 10 and a new NumberStyleVariant. A text part starts with StringHelper.empty as its
        // value.
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 1:
                item = ColorChoice2.create("day", new DayElement());
                break;

            case 2:
                item = ColorChoice2.create("month", new NumberFormatElement3());
                break;

            case 3:
                item = ColorChoice2.create("year", new DayElement());
                break;

            case 4:
                item = ColorChoice2.create("era", new EraElement());
                break;

            case 5:
                item = ColorChoice2.create("day-of-week", new DayOfWeekElement());
                break;

            case 6:
                item = ColorChoice2.create("week-of-year", new WeekOfYearElement());
                break;

            case 7:
                item = ColorChoice2.create("quarter", new DateStyleElement());
                break;

            case 8:
                item = ColorChoice2.create("hours", new NumberStyleElement2());
                break;

            case 9:
                item = ColorChoice2.create("am-pm", new AmPmElement());
                break;

            case 10:
                item = ColorChoice2.create("minutes", new NumberStyleVariant());
                break;

            case 11:
                item = ColorChoice2.create("seconds", new DecimalStyleElement());
                break;

            case 12:
                item = ColorChoice2.createText("text", StringHelper.empty);
                break;

            default:
                // Names outside indices 1 to 12 are rejected, including text-properties and map.
                // For example, "foo" raises BaseException with the message "Wrong element: foo".
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // Appending means parts created this way are written after all existing parts.
        dateTimeItems.addItem(item);
        return item;
    }

}
