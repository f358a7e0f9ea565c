/*
 * Keeps an ordered list of database-range child elements. Parsing builds one DatabaseRange per
 * such child, in document order, and skips any other child. writeElement writes the ranges back in
 * the same order between this element's start and end tags. The list is created in initDefaults,
 * and readAttributes reads nothing, so attributes on this element are not kept. initDelegates
 * builds two delegate objects, each of which only reports a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class DatabaseRanges extends XmlElementBase
{
    /**
     * The list order is the document order of the parsed children, and writeElement relies on it
     * to preserve that order.
     */
    private GenericList<DatabaseRange> ranges;
    private DatabaseRange.AddDelegate addRangeDelegate;
    private DatabaseRange.AppendDelegate appendRangeDelegate;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("database-range"); 
    
    @Override
    protected void parseContent(final XmlReader reader) {
        final String currentElementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Node types: 1 element, 15 end element; after skip() the reader already stands on the next node.
        boolean skipFlag = false;
        // After skip(), the current node is examined without calling read(); otherwise read()
        // advances, and a false result ends the loop.
        while ((skipFlag && !reader.isEof()) || reader.read()) {
            skipFlag = false;
            if (reader.getNodeType() == 1) {
                // Children are matched by local name, so the prefix used on database-range does
                // not matter here.
                switch (DatabaseRanges.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // After this constructor returns, the loop calls read(), so the child's
                        // constructor is expected to leave the reader on the child's last node.
                        final DatabaseRange databaseRange = new DatabaseRange(reader);
                        this.ranges.addItem(databaseRange);
                        continue;
                    }
                    default: {
                        reader.skip();
                        skipFlag = true;
                        continue;
                    }
                }
            }
            else {
                // Only this element's own end tag stops the loop, and any other non-element node
                // is ignored.
                if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), currentElementName)) {
                    break;
                }
                continue;
            }
        }
    }
    
    /**
     * No attributes are read, so the reader never leaves the element node and needs no
     * moveToElement call.
     */
    private void readAttributes(final XmlReader reader) {
    }
    
    public DatabaseRanges(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public DatabaseRanges() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // The list is created here so that both parsing and writing find an existing list, even
        // when there are no ranges.
        this.ranges = new GenericList<DatabaseRange>();
    }
    
    @Override
    protected void initDelegates() {
        // Neither delegate adds behaviour; each overrides only getDelegateId.
        this.addRangeDelegate = new DatabaseRange.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DatabaseRangesElementData.AddDatabaseRangeInternal()";
            }
        };
        this.appendRangeDelegate = new DatabaseRange.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DatabaseRangesElementData.AppendDatabaseRangeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_DatabaseRangeElementData)";
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String elementName, final XmlWriter writer, final String parentNamespace) {
        writer.writeStartElement(elementName, parentNamespace, null);
        final Iterator iterator = this.ranges.getEnumerator();
        try {
            while (iterator.hasNext()) {
                final DatabaseRange range = (DatabaseRange) iterator.next();
                range.writeElement("table", writer, "database-range");
            }
        }
        finally {
            // Disposal happens in finally, so the iterator is released even if a range's
            // writeElement throws partway through.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    public abstract static class DatabaseRangesBase extends Delegate
    {
    }
    
    public abstract static class DatabaseRangeBase extends Delegate
    {
    }
}
