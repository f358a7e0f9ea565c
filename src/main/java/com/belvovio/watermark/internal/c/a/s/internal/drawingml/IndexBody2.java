/*
 * Reads and writes an element whose body is an ordered list of index entry children, each of one
 * of five kinds, plus outline-level and style-name attributes. parseContent reads the attributes
 * first, then walks the children, wraps each recognised one with its kind name and appends it to
 * entries. writeElement replays entries in the same order and casts each one back by its name.
 * createEntryByName, reached through the entryResolver factory built in initDelegates, appends a
 * new empty entry of a named kind. One name table drives all three methods, so the kind names and
 * the classes paired with them must stay in step across them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/// <summary>
/// Represents a template made of index entry elements.
/// </summary>
public class IndexBody2 extends XmlElementBase {

    ///
    /// Represents outline level.
    ///
    private long outlineLevel;

    ///
    /// Represents style name.
    ///
    private String styleName;

    ///
    /// Contains the index entries in document order.
    ///
    private ResizableList<ColorChoice2> entries;

    ///
    /// Creates index entries by element name.
    ///
    private ColorChoice2.ElementFactory entryResolver;

    /**
     * Lookup table shared by parsing and writing. Positions 0 to 4 are the entry kinds, matched
     * against a child's local name and against an entry's stored name. Positions 5 and 6 are
     * attributes, matched against the full prefixed attribute name. For example, an
     * index-entry-span child yields position 3 and becomes an IndexEntrySpan.
     */
    private static final NameTable ATTRIBUTES
            = new NameTable("index-entry-chapter",
            "index-entry-page-number",
            "index-entry-text",
            "index-entry-span",
            "index-entry-tab-stop",
            "text:outline-level",
            "text:style-name");

    @Override
    protected void parseContent(XmlReader reader) {

        // The element's own name is kept so the loop can stop at the type-15 node that carries
        // this same name.
        String name = reader.getName();
        // Attributes are read before any child, while the reader is still on the start element;
        // parseAttributes returns the reader to the element afterwards.
        parseAttributes(reader);
        // An element with no content has no children, so entries stays as it was.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean processChildren = false;
        // processChildren is true only right after a skip. The loop then looks at the node the
        // skip left the reader on without calling hasNext, unless that node is an end element.
        while ((processChildren && !reader.isEndElement()) || reader.hasNext()) {
            processChildren = false;
            // Breaks out only at a type-15 node whose name equals this element's name. Other
            // type-15 nodes, and nodes of any type other than 1, fall through to the next hasNext
            // call.
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)) {
                if (reader.getNodeType() == 1) {
                    // Children are matched by local name, so their prefix does not matter. Each
                    // recognised child is built from the reader, which reads its subtree, and is
                    // appended in document order, with repeats kept.
                    switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                        case 0:
                        {
                            StyleDisplayElement styleDisplayElement = new StyleDisplayElement(reader);
                            entries.addItem(ColorChoice2.create("index-entry-chapter", styleDisplayElement));


                            continue;
                        }
                        case 1:
                        {
                            StyleNameElement styleNameElement = new StyleNameElement(reader);
                            entries.addItem(ColorChoice2.create("index-entry-page-number", styleNameElement));


                            continue;
                        }
                        case 2:
                        {
                            FrameStyleRef frameStyleRef = new FrameStyleRef(reader);
                            entries.addItem(ColorChoice2.create("index-entry-text", frameStyleRef));


                            continue;
                        }
                        case 3:
                        {
                            IndexEntrySpan indexEntrySpan = new IndexEntrySpan(reader);
                            entries.addItem(ColorChoice2.create("index-entry-span", indexEntrySpan));


                            continue;
                        }
                        case 4:
                        {
                            TabStop tabStop = new TabStop(reader);
                            entries.addItem(ColorChoice2.create("index-entry-tab-stop", tabStop));


                            continue;
                        }
                        default:
                            // An unrecognised child is skipped whole and processChildren is set,
                            // so the node after it is examined rather than passed over.
                            reader.skip();
                            processChildren = true;
                            continue;
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Walks every attribute, ignores the one named xmlns, and keeps only text:outline-level and
     * text:style-name, matched by full prefixed name. Other attributes are dropped, and if one
     * repeats, the last value wins.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 5:
                    // Only the low 32 bits of the parsed number are kept: 7 stays 7, and
                    // 4294967303 (2^32 + 7) also becomes 7.
                    outlineLevel = LongConverter.parseLong(reader.getValue()) & 0xffffffffL;
                    continue;
                case 6:
                    styleName = reader.getValue();
                    continue;
                default:
                    continue;
            }
        }
        // Returns the reader from the last attribute to the element itself, which parseContent
        // relies on for its isEmptyElement check and its child loop.
        reader.moveToElement();
    }

    /**
     * Builds the object by reading from xmlReader. parseContent appends to entries, so the list
     * from initDefaults must exist before parsing begins.
     */
    public IndexBody2(XmlReader xmlReader) {
        load(xmlReader);
    }

    /**
     * Builds an object with no source XML through initialize.
     */
    public IndexBody2() {
        initialize();
    }

    @Override
    protected void initDefaults() {
        // Starts as an empty list, so writeElement on a fresh object writes just the start
        // element, the two attributes and the end.
        entries = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // Factory that lets outside code add an entry by kind name. Each call goes to
        // createEntryByName, so it both creates and appends the entry.
        entryResolver = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_UserIndexEntryTemplateElementData.AddIndexEntriesInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return IndexBody2.this.createEntryByName(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(prefix, elementName, null);
        // Both attributes are always written. outlineLevel starts at 0 here, since initDefaults
        // gives it no other value.
        xmlWriter.writeAttributeString("text:outline-level", LongConverter.format(outlineLevel));
        xmlWriter.writeAttributeString("text:style-name", styleName);
        // Entries are written in list order, each through its own writeElement, with the text
        // prefix and the entry's stored name as the element name.
        Iterator<ColorChoice2> colorChoiceEnumerator = entries.getEnumerator();
        try {
            while (colorChoiceEnumerator.hasNext()) {
                ColorChoice2 element = colorChoiceEnumerator.next();
                // The cast for each position must match the class created for that name in
                // parseContent and createEntryByName. An entry whose name falls outside positions
                // 0 to 4 writes nothing.
                switch (ATTRIBUTES.indexOf(element.getName())) {
                    case 0:
                        ((StyleDisplayElement) element.getElement()).writeElement("text", xmlWriter, element.getName());
                        continue;
                    case 1:
                        ((StyleNameElement) element.getElement()).writeElement("text", xmlWriter, element.getName());
                        continue;
                    case 2:
                        ((FrameStyleRef) element.getElement()).writeElement("text", xmlWriter, element.getName());
                        continue;
                    case 3:
                        ((IndexEntrySpan) element.getElement()).writeElement("text", xmlWriter, element.getName());
                        continue;
                    case 4:
                        ((TabStop) element.getElement()).writeElement("text", xmlWriter, element.getName());
                        continue;
                    default:
                        continue;
                }
            }
        } finally {
            // The finally block disposes the enumerator when it implements Disposable, even if
            // writing an entry throws.
            if (TypeUtils.isInstance(colorChoiceEnumerator, Disposable.class)) {
                ((Disposable) colorChoiceEnumerator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }

    ///
    /// Creates an empty entry for the given element name and appends it to the entries.
    ///
    private ColorChoice2 createEntryByName(String name) {
        ColorChoice2 entry;
        // Maps a kind name to a new empty child; for example, index-entry-tab-stop gives a
        // TabStop. Any name outside the five kinds throws BaseException with the text "Wrong
        // element: " followed by the name, before anything is appended.
        switch (ATTRIBUTES.indexOf(name)) {
            case 0:
                entry = ColorChoice2.create("index-entry-chapter", new StyleDisplayElement());
                break;
            case 1:
                entry = ColorChoice2.create("index-entry-page-number", new StyleNameElement());
                break;
            case 2:
                entry = ColorChoice2.create("index-entry-text", new FrameStyleRef());
                break;
            case 3:
                entry = ColorChoice2.create("index-entry-span", new IndexEntrySpan());
                break;
            case 4:
                entry = ColorChoice2.create("index-entry-tab-stop", new TabStop());
                break;
            default:
                throw new BaseException(StringHelper.concat("Wrong element: ", name));
        }
        // The new entry goes to the end of entries, after any parsed ones, and is also returned so
        // the caller can fill it in.
        entries.addItem(entry);
        return entry;
    }

    /**
     * Empty abstract Delegate subclasses with no members of their own.
     */
    public static abstract class IndexBodyBase extends Delegate {
    }

    public static abstract class IndexBodyHandler extends Delegate {
    }
}
