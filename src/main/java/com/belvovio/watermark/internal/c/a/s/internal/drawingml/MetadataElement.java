/*
 * Reads and writes a metadata container. Known children such as generator, title, dates and
 * editing statistics are kept in order as named ColorChoice2 items, and unrecognised children are
 * kept as ChildElement objects. parseContent maps each child's local name through ELEMENT_NAMES to
 * an index and turns its text into a string, date, unsigned count or duration, or passes the
 * reader to a nested element class. writeElement replays the items in list order, choosing prefix
 * and formatter by the same index, then writes every unrecognised child after them. createByName,
 * reached through elementFactory, appends an item with a default value for a given name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class MetadataElement extends XmlElementBase {
    /**
     * Known children in read or insertion order. Each item's name should be in ELEMENT_NAMES,
     * because writeElement looks the name up again and casts the value to the type that index
     * implies, such as String for "title" or DateTime for "creation-date".
     */
    private ResizableList<ColorChoice2> items;
    /**
     * Children whose local name is not in ELEMENT_NAMES. They are written back after all items,
     * whatever their position when read.
     */
    private ResizableList<ChildElement> childElements;
    /**
     * Routes a child name to createByName and reports a fixed identifier string.
     */
    private ColorChoice2.ElementFactory elementFactory;
    private UnsupportedOuterXmlElementData.Adder anyAdder;
    private ChildElement.AnyElementAppendDelegate anyAppender;
    /**
     * A name's position in this table is the case number used by parseContent, writeElement and
     * createByName alike. Reordering or inserting a name shifts all three switches at once.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("generator", "title", "description",
            "subject", "keyword", "initial-creator", "creator", "printed-by", "creation-date", "date",
            "print-date", "template", "auto-reload", "hyperlink-behaviour", "language", "editing-cycles",
            "editing-duration", "document-statistic", "user-defined"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        String node = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipReading = false;
        while ((skipReading && !reader.isEnd()) || reader.moveNext()) {
            skipReading = false;
            // node type 15 is the end tag that closes this element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), node)) {
                break;
            }
            // End tags of child elements carry other names than this element's, so they fall
            // through both checks with no effect. Only nodes of type 1 are dispatched by local
            // name.
            if (reader.getNodeType() == 1) {
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // The text is taken from the node right after the child's start tag. For
                        // example, a title child holding "Report" lands the reader on that text,
                        // and the item becomes ("title", "Report").
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("generator", value));
                        break;
                    }
                    case 1: {
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("title", value));
                        break;
                    }
                    case 2: {
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("description", value));
                        break;
                    }
                    case 3: {
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("subject", value));
                        break;
                    }
                    case 4: {
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("keyword", value));
                        break;
                    }
                    case 5: {
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("initial-creator", value));
                        break;
                    }
                    case 6: {
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("creator", value));
                        break;
                    }
                    case 7: {
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("printed-by", value));
                        break;
                    }
                    case 8: {
                        reader.moveNext();
                        // Parsing uses the invariant culture and the fixed style argument, so the
                        // same text gives the same date whatever the default locale.
                        DateTime value = DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16)
                                .copy();
                        items.addItem(ColorChoice2.createDate("creation-date", value.copy()));
                        break;
                    }
                    case 9: {
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("date", value));
                        break;
                    }
                    case 10: {
                        reader.moveNext();
                        DateTime value = DateTime.parse(reader.getValue(), CultureInfo.getInvariantCulture(), 16)
                                .copy();
                        items.addItem(ColorChoice2.createDate("print-date", value.copy()));
                        break;
                    }
                    case 11: {
                        // Unlike the text cases, these nested cases call no moveNext. The reader
                        // is handed over at the child's start tag and the nested class does its
                        // own reading.
                        TemplateElement value = new TemplateElement(reader);
                        items.addItem(ColorChoice2.createElement("template", value));
                        break;
                    }
                    case 12: {
                        XlinkElement value = new XlinkElement(reader);
                        items.addItem(ColorChoice2.createElement("auto-reload", value));
                        break;
                    }
                    case 13: {
                        HyperlinkBehaviourElement value = new HyperlinkBehaviourElement(reader);
                        items.addItem(ColorChoice2.createElement("hyperlink-behaviour", value));
                        break;
                    }
                    case 14: {
                        reader.moveNext();
                        String value = reader.getValue();
                        items.addItem(ColorChoice2.createString("language", value));
                        break;
                    }
                    case 15: {
                        reader.moveNext();
                        // unsigned 32-bit value kept in a long
                        long value = LongConverter.parseUnsigned(reader.getValue()) & 0xFFFFFFFFL;
                        items.addItem(ColorChoice2.createLong("editing-cycles", value));
                        break;
                    }
                    case 16: {
                        reader.moveNext();
                        // The duration is stored through createElement, not a typed factory.
                        // writeElement later casts it back to TimeSpan for formatDuration.
                        TimeSpan value = parseDuration(reader.getValue()).copy();
                        items.addItem(ColorChoice2.createElement("editing-duration", value.copy()));
                        break;
                    }
                    case 17: {
                        DocumentStatistics value = new DocumentStatistics(reader);
                        items.addItem(ColorChoice2.createElement("document-statistic", value));
                        break;
                    }
                    case 18: {
                        UserDefinedElement value = new UserDefinedElement(reader);
                        items.addItem(ColorChoice2.createElement("user-defined", value));
                        break;
                    }
                    default: {
                        // Names outside the table are not lost: they become ChildElement objects,
                        // built from the reader, that writeElement emits after all known items.
                        ChildElement child = new ChildElement(reader);
                        childElements.addItem(child);
                        break;
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public MetadataElement(XmlReader reader) {
        initFromReader(reader);
    }

    public MetadataElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Both lists start empty. parseContent, createByName and addElement append to them, so
        // these must exist before any of those run.
        items = new ResizableList<ColorChoice2>();
        childElements = new ResizableList<ChildElement>();
    }

    @Override
    protected void initDelegates() {
        // The factory only forwards to createByName, which both creates and stores the item, so a
        // caller using it does not need to add the result again.
        elementFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OfficeMetaContentElementData.AddStrictElementInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String s) {
                return createByName(s);
            }
        };
        anyAdder = new UnsupportedOuterXmlElementData.Adder() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OfficeMetaContentElementData.AddAnyElementInternal()";
            }
        };
        anyAppender = new ChildElement.AnyElementAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OfficeMetaContentElementData.AppendAnyElementInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AnyElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);
        // Items are written in list order, so output order is reading order followed by any later
        // addElement or createByName calls.
        Iterator iterator = items.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 item = (ColorChoice2) iterator.next();
                // Each index picks both the prefix and the formatter. Title, description, subject,
                // creator, date and language go under "dc", and the rest under "meta". An item
                // whose name is outside the table matches no case and writes nothing.
                switch (ELEMENT_NAMES.indexOf(item.getName())) {
                    case 0: {
                        writeTextElement("meta", writer, "generator", (String) item.getValue(), false);
                        break;
                    }
                    case 1: {
                        writeTextElement("dc", writer, "title", (String) item.getValue(), false);
                        break;
                    }
                    case 2: {
                        writeTextElement("dc", writer, "description", (String) item.getValue(), false);
                        break;
                    }
                    case 3: {
                        writeTextElement("dc", writer, "subject", (String) item.getValue(), false);
                        break;
                    }
                    case 4: {
                        writeTextElement("meta", writer, "keyword", (String) item.getValue(), false);
                        break;
                    }
                    case 5: {
                        writeTextElement("meta", writer, "initial-creator", (String) item.getValue(), false);
                        break;
                    }
                    case 6: {
                        writeTextElement("dc", writer, "creator", (String) item.getValue(), false);
                        break;
                    }
                    case 7: {
                        writeTextElement("meta", writer, "printed-by", (String) item.getValue(), false);
                        break;
                    }
                    case 8: {
                        // creation-date and print-date are rendered with the same pattern, so the
                        // two dates are written in identical form.
                        writeTextElement("meta", writer, "creation-date",
                                LongConverter.formatDate(((DateTime) item.getValue()).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"),
                                false);
                        break;
                    }
                    case 9: {
                        writeTextElement("dc", writer, "date", (String) item.getValue(), false);
                        break;
                    }
                    case 10: {
                        writeTextElement("meta", writer, "print-date",
                                LongConverter.formatDate(((DateTime) item.getValue()).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"),
                                false);
                        break;
                    }
                    case 11: {
                        ((TemplateElement) item.getValue()).writeElement("meta", writer, item.getName());
                        break;
                    }
                    case 12: {
                        ((XlinkElement) item.getValue()).writeElement("meta", writer, item.getName());
                        break;
                    }
                    case 13: {
                        ((HyperlinkBehaviourElement) item.getValue()).writeElement("meta", writer, item.getName());
                        break;
                    }
                    case 14: {
                        writeTextElement("dc", writer, "language", (String) item.getValue(), false);
                        break;
                    }
                    case 15: {
                        writeTextElement("meta", writer, "editing-cycles",
                                LongConverter.formatLong(((Long) item.getValue()).longValue()), false);
                        break;
                    }
                    case 16: {
                        // The duration text comes from formatDuration, the counterpart of the
                        // parseDuration used when reading.
                        writeTextElement("meta", writer, "editing-duration",
                                formatDuration(((TimeSpan) item.getValue()).copy()), false);
                        break;
                    }
                    case 17: {
                        ((DocumentStatistics) item.getValue()).writeElement("meta", writer, item.getName());
                        break;
                    }
                    case 18: {
                        ((UserDefinedElement) item.getValue()).writeElement("meta", writer, item.getName());
                        break;
                    }
                }
            }
        } finally {
            // The enumerator is released in finally, so an exception while writing one item does
            // not leave it open. Only enumerators that implement Disposable are disposed.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Unrecognised children always follow every known item in the output, so mixed orders are
        // regrouped on writing.
        Iterator iterator2 = childElements.getEnumerator();
        try {
            while (iterator2.hasNext()) {
                ((ChildElement) iterator2.next()).writeElement("", writer, "");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator2, Disposable.class)) {
                ((Disposable) iterator2).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Appends a new item holding the default for the given name and returns it so the caller can
     * fill it. Defaults are an empty string, a new DateTime, a new nested element, the default
     * long or a new TimeSpan. For example, "title" adds ("title", empty) at the end of items.
     */
    private ColorChoice2 createByName(String name) {
        ColorChoice2 element;
        switch (ELEMENT_NAMES.indexOf(name)) {
            case 0: {
                element = ColorChoice2.createString("generator", StringHelper.empty);
                break;
            }
            case 1: {
                element = ColorChoice2.createString("title", StringHelper.empty);
                break;
            }
            case 2: {
                element = ColorChoice2.createString("description", StringHelper.empty);
                break;
            }
            case 3: {
                element = ColorChoice2.createString("subject", StringHelper.empty);
                break;
            }
            case 4: {
                element = ColorChoice2.createString("keyword", StringHelper.empty);
                break;
            }
            case 5: {
                element = ColorChoice2.createString("initial-creator", StringHelper.empty);
                break;
            }
            case 6: {
                element = ColorChoice2.createString("creator", StringHelper.empty);
                break;
            }
            case 7: {
                element = ColorChoice2.createString("printed-by", StringHelper.empty);
                break;
            }
            case 8: {
                element = ColorChoice2.createDate("creation-date", new DateTime());
                break;
            }
            case 9: {
                element = ColorChoice2.createString("date", StringHelper.empty);
                break;
            }
            case 10: {
                element = ColorChoice2.createDate("print-date", new DateTime());
                break;
            }
            case 11: {
                element = ColorChoice2.createElement("template", new TemplateElement());
                break;
            }
            case 12: {
                element = ColorChoice2.createElement("auto-reload", new XlinkElement());
                break;
            }
            case 13: {
                element = ColorChoice2.createElement("hyperlink-behaviour", new HyperlinkBehaviourElement());
                break;
            }
            case 14: {
                element = ColorChoice2.createString("language", StringHelper.empty);
                break;
            }
            case 15: {
                element = ColorChoice2.createLong("editing-cycles",
                        ((Long) TypeUtils.getDefaultValue(long.class)).longValue());
                break;
            }
            case 16: {
                element = ColorChoice2.createElement("editing-duration", new TimeSpan());
                break;
            }
            case 17: {
                element = ColorChoice2.createElement("document-statistic", new DocumentStatistics());
                break;
            }
            case 18: {
                element = ColorChoice2.createElement("user-defined", new UserDefinedElement());
                break;
            }
            default: {
                // The exception carries the name, so "foo" gives "Wrong element: foo", and nothing
                // is added to items.
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }
        items.addItem(element);
        return element;
    }

    /**
     * The name is not checked here. An item named outside ELEMENT_NAMES stays in the list, but
     * writeElement emits nothing for it.
     */
    public final void addElement(ColorChoice2 element) {
        items.addItem(element);
    }

    /**
     * Returns the items as an array in list order.
     */
    public final ColorChoice2[] getItems() {
        return items.toArray(new ColorChoice2[0]);
    }

    public abstract static class ItemDelegate extends Delegate {
    }

    public abstract static class ElementDelegate extends Delegate {
        /**
         * Produces a MetadataElement for callers holding this delegate type.
         */
        public abstract MetadataElement create();
    }
}
