/*
 * Holds a single gapWidth attribute as raw text, read from an XML element and written back
 * unchanged. parseContent reads the attribute and then skips every child element, since its switch
 * has only a default branch.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GapWidthElement extends XmlElementBase {
    /**
     * Unvalidated attribute text; null means the attribute is absent and is not written.
     */
    private String gapWidth;
    
    @Override
    protected void parseContent(XmlReader reader) {
        String endElement = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // true once skip() has already moved the reader to the next node
        boolean move2Node = false;
        // After skip() the reader already sits on the next node, so that node is examined without
        // another read(), unless the reader is at end of input.
        while (move2Node && !reader.isEof() || reader.read()) {
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endElement)) {
                return;
            }
            move2Node = false;
            if (reader.getNodeType() == 1) {
                // Whatever index the name gives, every child element takes the default branch and
                // is skipped.
                switch (gapWidthNames.indexOf(reader.getName())) {
                    default: {
                        reader.skip();
                        move2Node = true;
                        break;
                    }
                }
            }
        }
        
    }
    
    /**
     * Only index 0, "gapWidth", is stored, and namespace declarations are passed over.
     * moveToElement then puts the reader back on the element for parseContent.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            final String attr = readLocalName(reader);
            switch (gapWidthNames.indexOf(attr)) {
                case 0: {
                    this.gapWidth = reader.getValue();
                    break;
                }
            }
        }
        reader.moveToElement();
    }
    
    public GapWidthElement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public GapWidthElement() {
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
        // An empty-string value is still written, since only null suppresses the attribute.
        if (this.gapWidth != null) {
            writer.writeAttributeString("gapWidth", this.gapWidth);
        }
        writer.writeEndElement();
    }
    
    private static final NameTable gapWidthNames;
    
    static {
        gapWidthNames = new NameTable("gapWidth");
    }
}
