/*
 * Reads and writes one annotation element. parseContent copies its attributes into typed fields.
 * It keeps its creator, date and date-string children as text and its paragraph and list children
 * as an ordered list of named entries. writeElement emits everything back in a fixed order. One
 * shared name table serves both lookups: indices 0 to 4 are child names and 5 to 28 are attribute
 * names. Unset values are a null string, a -1 flag, a 0 anchor type or an all-ones 32-bit number,
 * and writeElement omits each of them. createElement, reached through elementFactory, appends an
 * empty paragraph or list entry for a caller to fill.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.BaseException;

import java.util.Iterator;

public class AnnotationElement2 extends XmlElementBase {
    @Override
    protected void parseContent(final XmlReader reader) {
        // The start element's local name is captured so the loop can stop at the end node with the
        // same name; end nodes of nested elements with other names do not stop it.
        final String closingElement = reader.getLocalName();
        // Attributes are read while the reader is on the start element. parseAttributes returns it
        // there, so the empty-element test below refers to this element.
        this.parseAttributes(reader);
        // A self-closing element has no children and no end node of its own, so reading on would
        // consume the following siblings.
        if (reader.isEmptyElement()) {
            return;
        }
        // Set only after a skip, so that the next loop test uses the node skip moved to instead of
        // calling read again.
        boolean flag = false;
        // Node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node.
        while ((flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), closingElement))) {
            flag = false;
            if (reader.getNodeType() == 1) {
                // Child names are looked up in the same table as the attributes. Only indices 0 to
                // 4 have cases, so a child named like an attribute, such as "svg:x", falls to the
                // default and is skipped.
                switch (AnnotationElement2.attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The first piece of text is stored, then pieces are read and appended
                        // until the reader stands on an end node. Text split across several nodes
                        // therefore joins into one string: pieces "Ann" and "a" leave creator as
                        // "Anna".
                        this.creator = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                final String value = reader.readString();
                                this.creator = StringHelper.concat(this.creator, value);
                            }
                            continue;
                        }
                        continue;
                    case 1:
                        // Same gathering as for creator, filling the dc date text.
                        this.date = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                final String value = reader.readString();
                                this.date = StringHelper.concat(this.date, value);
                            }
                            continue;
                        }
                        continue;
                    case 2:
                        // Same gathering again, filling the date-string text that writeElement
                        // emits under the meta prefix.
                        this.dateString = reader.readString();
                        if (!reader.isEmptyElement()) {
                            while (reader.getNodeType() != 15) {
                                reader.read();
                                final String value = reader.readString();
                                this.dateString = StringHelper.concat(this.dateString, value);
                            }
                            continue;
                        }
                        continue;
                    case 3: {
                        // The paragraph parses its own subtree from the reader. It is stored under
                        // the name "p", which must match the table entry so that writeElement
                        // finds index 3 for it.
                        final OdfParagraphElement item = new OdfParagraphElement(reader);
                        this.elements.addItem(ColorChoice2.create("p", item));
                        continue;
                    }
                    case 4: {
                        // Stored under "list", which resolves to index 4 when written back.
                        final ListElement item2 = new ListElement(reader);
                        this.elements.addItem(ColorChoice2.create("list", item2));
                        continue;
                    }
                    default: {
                        // An unrecognised child is skipped with all its content, and the flag
                        // suppresses the next read.
                        reader.skip();
                        flag = true;
                        continue;
                    }
                }
            }
        }
    }
    
    private void parseAttributes(final XmlReader reader) {
        // Each attribute of the start element is visited once, in document order; a repeated name
        // overwrites the earlier value.
        while (reader.moveToNextAttribute()) {
            final String namespace = reader.getPrefix();
            // Namespace declarations are not data of this element and are not matched against the
            // table.
            if ("xmlns".equals(namespace)) {
                continue;
            }
            final String name = initFromReaderName(reader);
            // Unknown names and names at indices 0 to 4 have no case here, so they are dropped and
            // not written back.
            switch (AnnotationElement2.attributeNames.indexOf(name)) {
                case 5: {
                    // Stored as a byte so that -1 can mean unset. writeElement writes "true" only
                    // for 1 and "false" for any other set value.
                    this.display = parseBoolean(reader.getValue());
                    continue;
                }
                case 6: {
                    this.captionPointX = reader.getValue();
                    continue;
                }
                case 7: {
                    this.captionPointY = reader.getValue();
                    continue;
                }
                case 8: {
                    this.cornerRadius = reader.getValue();
                    continue;
                }
                case 9: {
                    this.svgX = reader.getValue();
                    continue;
                }
                case 10: {
                    this.svgY = reader.getValue();
                    continue;
                }
                case 11: {
                    this.svgWidth = reader.getValue();
                    continue;
                }
                case 12: {
                    this.svgHeight = reader.getValue();
                    continue;
                }
                case 13: {
                    // Parsed as a long and masked to its low 32 bits, so the field holds 0 to
                    // 4294967295; "7" stores 7. A parsed value of 4294967295 equals the unset
                    // default and so is not written back.
                    this.zIndex = (LongConverter.parse(reader.getValue()) & 0xFFFFFFFFL);
                    continue;
                }
                case 14: {
                    this.drawId = reader.getValue();
                    continue;
                }
                case 15: {
                    this.layer = reader.getValue();
                    continue;
                }
                case 16: {
                    this.styleName = reader.getValue();
                    continue;
                }
                case 17: {
                    this.classNames = reader.getValue();
                    continue;
                }
                case 18: {
                    this.presentationStyleName = reader.getValue();
                    continue;
                }
                case 19: {
                    this.presentationClassNames = reader.getValue();
                    continue;
                }
                case 20: {
                    this.transform = reader.getValue();
                    continue;
                }
                case 21: {
                    this.drawName = reader.getValue();
                    continue;
                }
                case 22: {
                    this.endCellAddress = reader.getValue();
                    continue;
                }
                case 23: {
                    this.endX = reader.getValue();
                    continue;
                }
                case 24: {
                    this.endY = reader.getValue();
                    continue;
                }
                case 25: {
                    this.tableBackground = parseBoolean(reader.getValue());
                    continue;
                }
                case 26: {
                    // writeElement treats anchor type 0 as unset and omits the attribute.
                    this.anchorType = AnchorType.parse(reader.getValue());
                    continue;
                }
                case 27: {
                    // Same 32-bit masking as the z-index, with the same all-ones value meaning
                    // unset.
                    this.anchorPageNumber = (LongConverter.parse(reader.getValue()) & 0xFFFFFFFFL);
                    continue;
                }
                case 28: {
                    this.textStyleName = reader.getValue();
                    continue;
                }
            }
        }
        // Moves the reader back from the last attribute to the element, so that parseContent's
        // name and empty-element checks see the element itself.
        reader.moveToElement();
    }
    
    /**
     * Builds the element from the reader's current start element through the base class.
     */
    public AnnotationElement2(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    /**
     * Builds an element with no parsed content through the base class.
     */
    public AnnotationElement2() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // These defaults are the exact sentinels writeElement tests, so a fresh element writes no
        // optional attributes. The elements list must exist before parsing or createElement adds
        // to it.
        this.display = -1;
        this.zIndex = 4294967295L;
        this.tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.elements = new ResizableList<>();
    }
    
    @Override
    protected void initDelegates() {
        // Lets other code add children by name; each call goes to the private createElement, which
        // appends the new entry to this element. getDelegateId returns a fixed identifier string.
        this.elementFactory = new ColorChoice2.ElementFactory() { 
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_AnnotationElementData.AddTextElementsInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return AnnotationElement2.this.createElement(name);
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String eletype) {
        // All attributes are written right after the start tag and before any child content, in
        // this fixed order whatever order they were read in.
        writer.writeStartElement(prefix, eletype, null);
        if (this.display != -1) {
            final String name = "office:display";
            final String value = (this.display == 1) ? "true" : "false";
            writer.writeAttributeString(name, value);
        }
        if (this.captionPointX != null) {
            final String name = "draw:caption-point-x";
            final String value = this.captionPointX;
            writer.writeAttributeString(name, value);
        }
        if (this.captionPointY != null) {
            final String name = "draw:caption-point-y";
            final String value = this.captionPointY;
            writer.writeAttributeString(name, value);
        }
        if (this.cornerRadius != null) {
            final String name = "draw:corner-radius";
            final String value = this.cornerRadius;
            writer.writeAttributeString(name, value);
        }
        if (this.svgX != null) {
            final String name = "svg:x";
            final String value = this.svgX;
            writer.writeAttributeString(name, value);
        }
        if (this.svgY != null) {
            final String name = "svg:y";
            final String value = this.svgY;
            writer.writeAttributeString(name, value);
        }
        if (this.svgWidth != null) {
            final String name = "svg:width";
            final String value = this.svgWidth;
            writer.writeAttributeString(name, value);
        }
        if (this.svgHeight != null) {
            final String name = "svg:height";
            final String value = this.svgHeight;
            writer.writeAttributeString(name, value);
        }
        // Only the low 32 bits are compared with all ones, so the default 4294967295 leaves the
        // attribute out while 0 is written as "0".
        if ((this.zIndex & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            final String name = "draw:z-index";
            final String value = LongConverter.format(this.zIndex);
            writer.writeAttributeString(name, value);
        }
        if (this.drawId != null) {
            final String name = "draw:id";
            final String value = this.drawId;
            writer.writeAttributeString(name, value);
        }
        if (this.layer != null) {
            final String name = "draw:layer";
            final String value = this.layer;
            writer.writeAttributeString(name, value);
        }
        if (this.styleName != null) {
            final String name = "draw:style-name";
            final String value = this.styleName;
            writer.writeAttributeString(name, value);
        }
        if (this.classNames != null) {
            final String name = "draw:class-names";
            final String value = this.classNames;
            writer.writeAttributeString(name, value);
        }
        if (this.presentationStyleName != null) {
            final String name = "presentation:style-name";
            final String value = this.presentationStyleName;
            writer.writeAttributeString(name, value);
        }
        if (this.presentationClassNames != null) {
            final String name = "presentation:class-names";
            final String value = this.presentationClassNames;
            writer.writeAttributeString(name, value);
        }
        if (this.transform != null) {
            final String name = "draw:transform";
            final String value = this.transform;
            writer.writeAttributeString(name, value);
        }
        if (this.drawName != null) {
            final String name = "draw:name";
            final String value = this.drawName;
            writer.writeAttributeString(name, value);
        }
        if (this.endCellAddress != null) {
            final String name = "table:end-cell-address";
            final String value = this.endCellAddress;
            writer.writeAttributeString(name, value);
        }
        if (this.endX != null) {
            final String name = "table:end-x";
            final String value = this.endX;
            writer.writeAttributeString(name, value);
        }
        if (this.endY != null) {
            final String name = "table:end-y";
            final String value = this.endY;
            writer.writeAttributeString(name, value);
        }
        if (this.tableBackground != -1) {
            final String name = "table:table-background";
            final String value = (this.tableBackground == 1) ? "true" : "false";
            writer.writeAttributeString(name, value);
        }
        if (this.anchorType != 0) {
            final String name = "text:anchor-type";
            final String value = AnchorType.format(this.anchorType);
            writer.writeAttributeString(name, value);
        }
        if ((this.anchorPageNumber & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            final String name = "text:anchor-page-number";
            final String value = LongConverter.format(this.anchorPageNumber);
            writer.writeAttributeString(name, value);
        }
        if (this.textStyleName != null) {
            final String name = "draw:text-style-name";
            final String value = this.textStyleName;
            writer.writeAttributeString(name, value);
        }
        // Text children follow all attributes, each written only when non-null, as dc creator, dc
        // date and meta date-string.
        if (this.creator != null) {
            final XmlElementBase xmlElementBase = this;
            final String space = "dc";
            final XmlWriter writer2 = writer;
            final String name2 = "creator";
            final String value = this.creator;
            xmlElementBase.writeTextElement(space, writer2, name2, value, false);
        }
        if (this.date != null) {
            final XmlElementBase xmlElementBase2 = this;
            final String space2 = "dc";
            final XmlWriter writer3 = writer;
            final String name3 = "date";
            final String value = this.date;
            xmlElementBase2.writeTextElement(space2, writer3, name3, value, false);
        }
        if (this.dateString != null) {
            final XmlElementBase xmlElementBase3 = this;
            final String space3 = "meta";
            final XmlWriter writer4 = writer;
            final String name4 = "date-string";
            final String data = this.dateString;
            xmlElementBase3.writeTextElement(space3, writer4, name4, data, false);
        }
        // Entries are written in insertion order; the stored name picks the cast and is reused as
        // the element name, with the text prefix.
        final Iterator iterator = this.elements.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final ColorChoice2 element = (ColorChoice2)iterator.next();
                // Names other than "p" and "list" have no case and are passed over without output.
                switch (AnnotationElement2.attributeNames.indexOf(element.getName())) {
                    case 3: {
                        ((OdfParagraphElement)element.getValue()).writeElement("text", writer, element.getName());
                        continue;
                    }
                    case 4: {
                        ((ListElement)element.getValue()).writeElement("text", writer, element.getName());
                        continue;
                    }
                }
            }
        }
        finally {
            // Runs even if a child write throws, so a disposable iterator is always released.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Creates an empty child of the named kind and appends it to elements so that it is written
     * later; "list" gives index 4 and a new ListElement. Any other name throws a BaseException
     * reading "Wrong element: " followed by the name.
     */
    private ColorChoice2 createElement(final String name) {
        ColorChoice2 choice;
        switch (AnnotationElement2.attributeNames.indexOf(name)) {
            case 3: {
                choice = ColorChoice2.create("p", new OdfParagraphElement());
                break;
            }
            case 4: {
                choice = ColorChoice2.create("list", new ListElement());
                break;
            }
            default: {
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
            }
        }
        this.elements.addItem(choice);
        return choice;
    }
    
    /**
     * Tri-state flag: -1 unset, 1 true, any other value false.
     */
    private byte display;
    private String captionPointX;
    private String captionPointY;
    private String cornerRadius;
    private String svgX;
    private String svgY;
    private String svgWidth;
    private String svgHeight;
    /**
     * Holds an unsigned 32-bit value in a long; all ones means unset.
     */
    private long zIndex;
    private String drawId;
    private String layer;
    private String styleName;
    private String classNames;
    private String presentationStyleName;
    private String presentationClassNames;
    private String transform;
    private String drawName;
    private String endCellAddress;
    private String endX;
    private String endY;
    private byte tableBackground;
    private int anchorType;
    private long anchorPageNumber;
    private String textStyleName;
    private String creator;
    private String date;
    private String dateString;
    /**
     * Paragraph and list children in one list, keeping their mixed document order.
     */
    private ResizableList<ColorChoice2> elements;
    private ColorChoice2.ElementFactory elementFactory;
    /**
     * Shared lookup for child names (0 to 4) and attribute names (5 to 28); the switch indices in
     * this class depend on this exact order.
     */
    private static final NameTable attributeNames;
    
    static {
        attributeNames = new NameTable("creator", "date", "date-string", "p", "list", "office:display", "draw:caption-point-x", "draw:caption-point-y", "draw:corner-radius", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name");
    }
    
    /**
     * Empty delegate types with no members of their own.
     */
    public abstract static class ShapeHandler extends Delegate {
    }
    
    public abstract static class ShapeReader extends Delegate {
    }
}
