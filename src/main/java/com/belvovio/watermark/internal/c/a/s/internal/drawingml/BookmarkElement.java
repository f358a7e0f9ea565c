/*
 * Reads and writes an XML element carrying an unsigned 32-bit shape id in spid and a string in
 * bmkName. The reader constructor calls the inherited initFromReader. parseContent stores the
 * attributes through readAttributes, then walks the nodes after them until the node of type 15
 * that bears this element's name, skipping each child it meets. writeElement puts both attributes
 * on a single element.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class BookmarkElement extends XmlElementBase
{
    /**
     * Names in index order, with spid at 0 and bmkName at 1, matching the cases in readAttributes;
     * reordering them would swap which field each attribute fills.
     */
    private static final NameTable valueTable;
    private long shapeId;
    private String bookmarkName;
    
    @Override
    protected void parseContent(final XmlReader reader) {
        // Kept so the loop can tell this element's own node of type 15 from a same-typed node of a
        // child.
        final String elementName = reader.getName();
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean isProcessed = false;
        // After a skipped child the reader already sits on the next node; otherwise read one.
        while ((isProcessed && !reader.isEof()) || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                break;
            }
            isProcessed = false;
            if (reader.getNodeType() == 1) {
                // The table is given no child cases, so every node of type 1 is skipped whole.
                switch (BookmarkElement.valueTable.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        isProcessed = true;
                        continue;
                    }
                }
            }
        }
    }
    
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Declarations named exactly xmlns are passed over; any other name that is not in the
            // table falls through the switch and is ignored.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (BookmarkElement.valueTable.indexOf(readLocalName(reader))) {
                case 0: {
                    // Keep the parsed 32-bit value unsigned.
                    this.shapeId = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xffffffffL;
                    continue;
                }
                case 1: {
                    this.bookmarkName = reader.getAttributeValue();
                    continue;
                }
            }
        }
        reader.endAttributes();
    }
    
    public BookmarkElement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public BookmarkElement() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
    }
    
    @Override
    protected void initDelegates() {
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String name) {
        writer.writeStartElement(prefix, name, null);
        // Both attributes are written whether or not they were read, and shapeId goes out through
        // LongConverter.format.
        writer.writeAttribute("spid", LongConverter.format(this.shapeId));
        writer.writeAttribute("bmkName", this.bookmarkName);
        writer.writeEndElement();
    }
    
    static {
        valueTable = new NameTable("spid", "bmkName");
    }
}
