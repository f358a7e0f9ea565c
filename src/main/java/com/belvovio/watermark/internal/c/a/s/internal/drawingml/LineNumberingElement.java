package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class LineNumberingElement extends AnimationElement {
    private String length;
    /**
     * Kept in a long so the unsigned 32-bit range fits; readAttributes masks the parsed value.
     */
    private long lines;
    private String distance;
    private String styleName;
    /**
     * Index order gives the case labels in readAttributes, from 0 for style:length to 3 for
     * style:style-name.
     */
    private static final NameTable NAMES = new NameTable(
        "style:length",
        "style:lines",
        "style:distance",
        "style:style-name");
    
    @Override
    protected void parseContent(XmlReader reader) {
        int skipped = 0;
        String elementName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node
        while ((skipped != 0 && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            skipped = 0;
            if (reader.getNodeType() == 1) {
                // There is no named case, so each child element is skipped with its subtree.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipped = 1;
                }
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            
            // Matching is on the qualified name, so only style-prefixed attributes are taken.
            switch (NAMES.indexOf(reader.getName())) {
                case 0:
                    this.length = reader.getValue();
                    break;
                
                // A parse result of -1 masks to 4294967295 rather than staying negative.
                case 1:
                    // stored as an unsigned 32-bit value
                    this.lines = LongConverter.parseUInt32(reader.getValue()) & 0xffffffffL;
                    break;
                
                case 2:
                    this.distance = reader.getValue();
                    break;
                
                case 3:
                    this.styleName = reader.getValue();
                    break;
            }
        }
        
        // Moves back to the element node so parseContent's isEmptyElement check reads the element,
        // not an attribute.
        reader.moveToElement();
    }
    
    public LineNumberingElement() {
        initEmpty();
    }
    
    public LineNumberingElement(XmlReader reader) {
        initFromReader(reader);
    }
    
    @Override
    protected void initDefaults() {
        // A document stating style:length="1" is written back without that attribute, since it
        // equals this default.
        this.length = "1";
        this.lines = 1L;
        this.distance = "0cm";
    }
    
    @Override
    protected void initDelegates() {
    
    }
    
    @Override
    protected void initEmptyState() {
    
    }
    
    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String nodeName) {
        xmlWriter.writeStartElement(prefix, nodeName, null);
        if (!"1".equals(this.length)) {
            xmlWriter.writeAttributeString("style:length", this.length);
        }
        
        // Only the low 32 bits are compared, so a stored 4294967297 (2^32 + 1) masks to 1 and is
        // treated as the default.
        if ((this.lines & 0xffffffffL) != 1L) {
            xmlWriter.writeAttributeString("style:lines", LongConverter.formatUInt32(this.lines));
        }
        
        if (!"0cm".equals(this.distance)) {
            xmlWriter.writeAttributeString("style:distance", this.distance);
        }
        
        // The style name has no default; it is written only when non-null.
        if (this.styleName != null) {
            xmlWriter.writeAttributeString("style:style-name", this.styleName);
        }
        
        xmlWriter.writeEndElement();
    }
}
