/*
 * Keeps an ordered list of tag entries, each a NamedValueElement. parseContent fills it from tag
 * children, and the creator returned by getTagAdder adds entries one at a time. writeElement
 * writes the entries back as tag children of a presentationml element. Parsing and createTag
 * append to the same list, so entries come out in the order they were read or added.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * List of tag elements, written in the presentationml namespace.
 */
public class TagListElementData extends XmlElementBase {
    /**
     * Created in initDefaults; repeated tags are kept as separate entries.
     */
    private ResizableList<NamedValueElement> tags;
    private NamedValueElement.NamedValueCreator tagAdder;
    private NamedValueElement.NamedValueLoader tagAppender;


    /**
     * The table has one name, so tag maps to case 0 and every other child element is skipped.
     */
    private final static NameTable childNames = new NameTable("tag");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Reads child elements until the matching end element; unknown children are skipped.
        boolean skip = false;
        // As in the other elements, a true skip lets the next pass test the current node without
        // calling hasNext.
        while ((skip && !reader.isEnd())
                || reader.hasNext()) {
            skip = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName)) {
                break;
            }
            if (reader.getNodeType() == 1) {
                switch (childNames.get(reader.getName())) {
                    case 0:
                        // Every tag child is appended at the end; none replaces an earlier one.
                        NamedValueElement tag = new NamedValueElement(reader);
                        this.tags.addItem(tag);
                        continue;
                }
                reader.skipElement();
                skip = true;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public TagListElementData(XmlReader reader) {
        initFromReader(reader);
    }

    public TagListElementData() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.tags = new ResizableList();
    }

    @Override
    protected void initDelegates() {
        // Forwards createNamedValue to createTag, so each call through this delegate adds one
        // entry to the list.
        this.tagAdder = new NamedValueElement.NamedValueCreator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TagListElementData.AddTagInternal()";
            }

            @Override
            public NamedValueElement createNamedValue() {
                return TagListElementData.this.createTag();
            }
        };
        
        this.tagAppender = new NamedValueElement.NamedValueLoader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TagListElementData.AppendTagInternal(" + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_StringTagElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // Uses prefix p in the presentationml namespace whatever prefix is passed, and, unlike the
        // drawingml elements, declares no r prefix.
        writer.writeStartElement("p", localName, "http://schemas.openxmlformats.org/presentationml/2006/main");



        Iterator iterator = tags.iterator();
        try {
            while (iterator.hasNext()) {
                ((NamedValueElement) iterator.next()).writeElement("p", writer, "tag");
            }
        } finally {
            // Disposes the iterator even if writing a tag throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }


        writer.writeEndElement();
    }

    public final NamedValueElement.NamedValueCreator getTagAdder() {
        return this.tagAdder;
    }

    /**
     * There is no limit on the count: each call appends an empty entry at the end and returns it
     * for the caller to fill.
     */
    private NamedValueElement createTag() {
        NamedValueElement result = new NamedValueElement();
        this.tags.addItem(result);
        return result;
    }

    /**
     * Returns an empty array, not null, when there are no tags.
     */
    public final NamedValueElement[] getTags() {
        return this.tags.toArray(new NamedValueElement[0]);
    }
}
