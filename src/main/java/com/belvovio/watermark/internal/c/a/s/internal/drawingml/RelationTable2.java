/*
 * Reads and writes an XML element that holds an ordered list of relation entries and an optional
 * v:ext attribute. Parsing reads the attributes first and then walks the child elements. Each
 * child whose local name is "rel" is handed, on the same reader, to a new RelationTableElement
 * that is appended to entries, and every other child is skipped. Entries can also be added through
 * the factory returned by getEntryFactory, whose create builds an empty entry and appends it.
 * writeElement emits the attribute when it is set, then every entry as an o:rel child in list
 * order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class RelationTable2 extends XmlElementBase
{
    public abstract static class RelationAppender extends Delegate
    {
    }
    public abstract static class RelationFactory extends Delegate
    {
        public abstract RelationTable2 create();
    }
    private int extension;
    private ResizableList<RelationTableElement> entries;
    private RelationTableElement.EntryFactory entryFactory;
    private RelationTableElement.EntryAppender entryAppender;

    @Override
    protected void parseContent(XmlReader r)
    {
        // The start-tag name is captured before readAttributes moves the reader onto the
        // attributes, so the loop can still recognise this element's own end tag.
        String name = r.getName();
        readAttributes(r);
        if (r.isEmptyElement())
            return;
        boolean readNext = false;
        // The loop keeps going while the last pass skipped a child and input remains, or while the
        // reader sits on a start tag; after a parsed entry readNext stays false, so the loop
        // continues only if another start tag follows.
        while (readNext && !r.isEof() || r.isStartElement())
        {
            readNext = false;
            // closing tag of this element
            if (r.getNodeType() == 15 && StringHelper.equals(r.getName(), name))
                break;
            // start tag of a child element
            if (r.getNodeType() == 1)
            {
                // Children are matched by local name, so a "rel" child is recognised whatever
                // prefix it carries.
                switch (attributeNames.indexOf(r.getLocalName()))
                {
                    case 0:
                        // The child is parsed from the shared reader by the entry's constructor,
                        // and the loop resumes without setting the skip flag.
                        RelationTableElement ipObjRel = new RelationTableElement(r);
                        entries.addItem(ipObjRel);
                        continue;
                    default:
                        // Unrecognised children are skipped whole, so their content is not kept
                        // and is not written back.
                        r.skipElement();
                        readNext = true;
                }
            }
        }
    }
    private void readAttributes(XmlReader r)
    {
        // Only v:ext is stored; any other attribute, including one named "rel", falls through the
        // switch and is dropped.
        while (r.moveToNextAttribute())
        {
            if ("xmlns".equals(r.getAttributeName()))
            {
                continue;
            }
            switch (attributeNames.indexOf(r.getName()))
            {
                case 1:
                    extension = ExtAttributeCodec.parse(r.getAttributeValue());
                    continue;
            }
        }
        r.endAttributes();
    }

    public RelationTable2(XmlReader r)
    {
        initFromReader(r);
    }

    public RelationTable2()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // 0 is the value writeElement treats as unset, so a fresh table writes no v:ext.
        extension = 0;
        entries = new ResizableList<RelationTableElement>();
    }

    @Override
    protected void initDelegates()
    {
        // create appends a new, empty entry to this table and returns it, so a caller fills the
        // returned element in place through its setters.
        entryFactory = new RelationTableElement.EntryFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationTableElementData.AddRelInternal()";
            }

            @Override
            public RelationTableElement create()
            {
                return createEntry();
            }
        };
        entryAppender =
        new RelationTableElement.EntryAppender()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationTableElementData.AppendRelInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.o_CT_RelationElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter w, String localName)
    {
        w.writeStartElement(prefix, localName, null);
        // Calling setExtension(0) therefore removes the attribute from the output.
        if (extension != 0)
        {
            w.writeAttribute("v:ext", ExtAttributeCodec.format(extension));
        }
        // Each entry is written as o:rel in insertion order, whatever prefix or name it was read
        // under.
        Iterator iterator = entries.getIterator();
        try
        {
            while (iterator.hasNext())
            {
                ((RelationTableElement) iterator.next()).writeElement("o", w, "rel");
            }
        }
        finally
        {
            // Disposal runs in finally, so it also happens when writing an entry throws.
            if (TypeUtils.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        w.writeEndElement();
    }

    public final RelationTableElement.EntryFactory getEntryFactory()
    {
        return entryFactory;
    }

    public final void setExtension(int value)
    {
        extension = value;
    }

    public final RelationTableElement[] getEntries()
    {
        return entries.toArray(new RelationTableElement[0]);
    }

    /**
     * Shared with the factory: the new entry is added to the list before it is returned, so it is
     * always part of the output.
     */
    private RelationTableElement createEntry()
    {
        RelationTableElement ipObjRel = new RelationTableElement();
        entries.addItem(ipObjRel);
        return ipObjRel;
    }

    /**
     * Index 0 ("rel") is used for child elements and index 1 ("v:ext") for attributes; the case
     * labels depend on this order.
     */
    private static final NameTable attributeNames = new NameTable(
            "rel",
            "v:ext"
    );
}
