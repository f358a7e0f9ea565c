/*
 * Models a column separator's attributes (width, relative width, color, line style, adjustment,
 * and the distances before and after the separator), read from an XmlReader and written back by
 * writeElement. parseContent takes the attributes through readAttributes, then skips every child
 * element until this element's end tag. Line style and adjustment are kept as int codes, converted
 * by LineStyleCodec and TextAlignMapper. On output, any attribute equal to its initDefaults value
 * or holding a null string is left out, except width and rel-width, which are always written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ColumnSepElement extends AnimationElement {
    private String width;
    private String relWidth;
    private String color;
    private int lineStyle;
    private int adjustment;
    private String distanceBeforeSep;
    private String distanceAfterSep;
    /**
     * Code TextAlignMapper yields for "left"; it is the default adjustment and the value for which
     * style:adjustment is not written.
     */
    public static final int LEFT = TextAlignMapper.parse("left");
    
    /**
     * Index order matches the case labels in readAttributes, from 0 for style:width to 6 for
     * style:distance-after-sep.
     */
    private static final NameTable NAMES = new NameTable(
        "style:width",
        "style:rel-width",
        "style:color",
        "style:line-style",
        "style:adjustment",
        "style:distance-before-sep",
        "style:distance-after-sep");
    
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
                // There is no named case, so each child element is skipped together with its
                // subtree.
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
            
            // Matching is on the qualified name, so only attributes spelled with the style prefix
            // are taken.
            switch (NAMES.indexOf(reader.getName())) {
                case 0:
                    this.width = reader.getValue();
                    break;
                
                case 1:
                    this.relWidth = reader.getValue();
                    break;
                
                case 2:
                    this.color = reader.getValue();
                    break;
                
                case 3:
                    // Stored as a LineStyleCodec code; writeElement converts it back only when it
                    // is not 0.
                    this.lineStyle = LineStyleCodec.parse(reader.getValue());
                    break;
                
                case 4:
                    // Adjustment goes through TextAlignMapper, the same mapper that defines LEFT,
                    // so a parsed "left" equals LEFT.
                    this.adjustment = TextAlignMapper.parse(reader.getValue());
                    break;
                
                case 5:
                    this.distanceBeforeSep = reader.getValue();
                    break;
                
                case 6:
                    this.distanceAfterSep = reader.getValue();
                    break;
            }
        }
        
        // Moves back from the attributes to the element node before parseContent checks
        // isEmptyElement.
        reader.moveToElement();
    }
    
    public ColumnSepElement() {
        initEmpty();
    }
    
    public ColumnSepElement(XmlReader reader) {
        initFromReader(reader);
    }
    
    @Override
    protected void initDefaults() {
        // lineStyle 0 and adjustment LEFT are the implied values; a document stating
        // style:adjustment="left" is written back without that attribute.
        this.lineStyle = 0;
        this.adjustment = LEFT;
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
        // width and rel-width are written whether or not they were read.
        xmlWriter.writeAttributeString("style:width", this.width);
        xmlWriter.writeAttributeString("style:rel-width", this.relWidth);
        // A null string means the attribute was never read, so these optional attributes are
        // omitted.
        if (this.color != null) {
            xmlWriter.writeAttributeString("style:color", this.color);
        }
        
        if (this.lineStyle != 0) {
            xmlWriter.writeAttributeString("style:line-style", LineStyleCodec.format(this.lineStyle));
        }
        
        if (this.adjustment != LEFT) {
            xmlWriter.writeAttributeString("style:adjustment", TextAlignMapper.format(this.adjustment));
        }
        
        if (this.distanceBeforeSep != null) {
            xmlWriter.writeAttributeString("style:distance-before-sep", this.distanceBeforeSep);
        }
        
        if (this.distanceAfterSep != null) {
            xmlWriter.writeAttributeString("style:distance-after-sep", this.distanceAfterSep);
        }
        
        xmlWriter.writeEndElement();
    }
}
