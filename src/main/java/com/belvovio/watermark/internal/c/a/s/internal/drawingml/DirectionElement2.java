/*
 * Holds a single dir attribute as an int code converted with HorizontalSide, read from XML and
 * written back out. parseContent stores the attribute through readAttributes, then skips every
 * child node until it reaches the node of type 15 that has this element's name. getDirection and
 * setDirection read and replace the code directly.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class DirectionElement2 extends XmlElementBase
{
    /**
     * Only "dir" is listed, so index 0 in readAttributes is the dir attribute.
     */
    private static final NameTable valueTable;
    private int dir;
    
    @Override
    protected void parseContent(final XmlReader reader) {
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
                // No child names are handled, so each node of type 1 is skipped together with its
                // content.
                switch (DirectionElement2.valueTable.indexOf(reader.getName())) {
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
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (DirectionElement2.valueTable.indexOf(readLocalName(reader))) {
                case 0: {
                    this.dir = HorizontalSide.parse(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.endAttributes();
    }
    
    public DirectionElement2(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public DirectionElement2() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // Sets code 1 as the direction default; readAttributes and setDirection are the other
        // writers of this field.
        this.dir = 1;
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
        // dir is written every time, even when it still holds code 1, whereas ReferenceElement
        // leaves out a dir that equals its default.
        writer.writeAttribute("dir", HorizontalSide.toName(this.dir));
        writer.writeEndElement();
    }
    
    public final int getDirection() {
        return this.dir;
    }
    
    /**
     * No range check: any int is accepted and is later passed to HorizontalSide.toName when
     * writing.
     */
    public final void setDirection(final int value) {
        this.dir = value;
    }
    
    static {
        valueTable = new NameTable("dir");
    }
}
