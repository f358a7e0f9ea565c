/*
 * Holds the attributes of one style element (style, width, height, vertical alignment and color),
 * reading them from an XmlReader and writing them back with writeElement. parseContent stores the
 * attributes through readAttributes, then skips every child element up to this element's own end
 * tag. Enum-like attributes are kept as int codes, converted by ColumnSepStyleCodec and
 * VerticalAlignCodes on read and back to strings on write. initDefaults sets the values that
 * writeElement treats as implied, so those attributes are left out while unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class CellStyleElement extends AnimationElement {
    private int style;
    private String width;
    private String height;
    private int verticalAlign;
    private String color;
    /**
     * Code that ColumnSepStyleCodec yields for "solid"; initDefaults assigns it, and writeElement
     * omits style:style while the field still equals it.
     */
    public static final int SOLID = ColumnSepStyleCodec.parse("solid");
    
    /**
     * Positions in this table are the case labels in readAttributes (0 for style:style through 4
     * for style:color), so reordering entries would send values to the wrong fields.
     */
    private static final NameTable NAMES = new NameTable("style:style",
        "style:width", "style:height", "style:vertical-align", "style:color");
    
    @Override
    protected void parseContent(XmlReader reader) {
        int skipped = 0;
        // Taken before readAttributes walks the attributes, so the loop below can recognize the
        // end tag that closes this element.
        String elementName = reader.getLocalName();
        readAttributes(reader);
        // An empty element has no end tag, so continuing would read on into the following content
        // looking for one.
        if (reader.isEmptyElement()) {
            return;
        }
        // node type 1 is a start element, 15 an end element; after a skip the reader already stands on the next node
        while ((skipped != 0 && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            // Cleared on each pass so the next test calls read() unless this pass skipped a
            // subtree.
            skipped = 0;
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    default:
                        // The switch has only a default branch, so every child element is skipped
                        // whole, whatever its name.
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
            
            // Attributes match on their qualified name, prefix included, so the same local name
            // under another prefix reaches no case and is ignored.
            switch (NAMES.indexOf(reader.getName())) {
                case 0:
                    this.style = ColumnSepStyleCodec.parse(reader.getValue());
                    break;
                
                case 1:
                    this.width = reader.getValue();
                    break;
                
                case 2:
                    this.height = reader.getValue();
                    break;
                
                case 3:
                    this.verticalAlign = VerticalAlignCodes.parse(reader.getValue());
                    break;
                
                case 4:
                    this.color = reader.getValue();
                    break;
            }
        }
        
        // Returns the reader from the last attribute to the element node, so the isEmptyElement
        // check and the child loop start from the element itself.
        reader.moveToElement();
    }
    
    public CellStyleElement() {
        initEmpty();
    }
    
    public CellStyleElement(XmlReader reader) {
        initFromReader(reader);
    }
    
    @Override
    protected void initDefaults() {
        // These are the implied values: style SOLID, height "100%" and color "#000000" are left
        // out of the output while unchanged; width is not set here.
        this.style = SOLID;
        this.height = "100%";
        this.verticalAlign = 0;
        this.color = "#000000";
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
        if (this.style != SOLID) {
            xmlWriter.writeAttributeString("style:style", ColumnSepStyleCodec.format(this.style));
        }
        
        // Unlike the other attributes, width is written unconditionally.
        xmlWriter.writeAttributeString("style:width", this.width);
        if (!"100%".equals(this.height)) {
            xmlWriter.writeAttributeString("style:height", this.height);
        }
        
        // Vertical alignment is always written, even the default 0, after formatting through
        // VerticalAlignCodes.
        xmlWriter.writeAttributeString("style:vertical-align", VerticalAlignCodes.format(this.verticalAlign));
        if (!"#000000".equals(this.color)) {
            xmlWriter.writeAttributeString("style:color", this.color);
        }
        
        xmlWriter.writeEndElement();
    }
    
    public abstract static class SetColumnSepDelegate extends Delegate {
    }
    
    public abstract static class AddColumnSepDelegate extends Delegate {
    }

    public static abstract class CellStyleFactory extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class CellStyleVisitor extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
