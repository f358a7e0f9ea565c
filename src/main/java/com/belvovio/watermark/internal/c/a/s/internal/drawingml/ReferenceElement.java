/*
 * Reads and writes an XML element with a dir attribute, held as an ArrowDirection code, and two
 * boolean flags, isContent and isInverted. readAttributes looks up each attribute name in the name
 * table and converts its value, and parseContent then skips any children. writeElement writes only
 * the values that differ from those initDefaults sets, and the getters and setters give direct
 * access to the three fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ReferenceElement extends XmlElementBase
{
    /**
     * Index 0 is dir, 1 is isContent and 2 is isInverted, matching the cases in readAttributes.
     */
    private static final NameTable valueTable;
    private int direction;
    private boolean isContent;
    private boolean isInverted;
    /**
     * The code that ArrowDirection.parse gives for "l", set once when the class loads; it is both
     * the initDefaults value and the test for leaving dir out in writeElement.
     */
    public static final int defaultDirection;
    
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
                // No child cases exist, so each node of type 1 is skipped whole.
                switch (ReferenceElement.valueTable.indexOf(reader.getName())) {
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
            switch (ReferenceElement.valueTable.indexOf(readLocalName(reader))) {
                case 0: {
                    this.direction = ArrowDirection.parse(reader.getAttributeValue());
                    continue;
                }
                case 1: {
                    // Which strings count as true is left to LongConverter; writeElement emits "1"
                    // for true.
                    this.isContent = LongConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
                case 2: {
                    this.isInverted = LongConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.endAttributes();
    }
    
    public ReferenceElement(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public ReferenceElement() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.direction = ReferenceElement.defaultDirection;
        this.isContent = false;
        this.isInverted = false;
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
        // A dir equal to the default is left out; for example, a direction read from "l" is not
        // written at all.
        if (this.direction != ReferenceElement.defaultDirection) {
            writer.writeAttribute("dir", ArrowDirection.toName(this.direction));
        }
        // Flags are written only when true, so the value written is always "1".
        if (this.isContent) {
            writer.writeAttribute("isContent", this.isContent ? "1" : "0");
        }
        if (this.isInverted) {
            writer.writeAttribute("isInverted", this.isInverted ? "1" : "0");
        }
        writer.writeEndElement();
    }
    
    public final int getDirection() {
        return this.direction;
    }
    
    /**
     * No range check; the value goes through ArrowDirection.toName when written, unless it equals
     * the default.
     */
    public final void setDirection(final int value) {
        this.direction = value;
    }
    
    public final boolean isContent() {
        return this.isContent;
    }
    
    public final void setContent(final boolean value) {
        this.isContent = value;
    }
    
    public final boolean isInverted() {
        return this.isInverted;
    }
    
    public final void setInverted(final boolean value) {
        this.isInverted = value;
    }
    
    static {
        // Taken from ArrowDirection.parse, so the default equals the code that reading dir="l"
        // produces, and writeElement treats the two alike.
        defaultDirection = ArrowDirection.parse("l");
        valueTable = new NameTable("dir", "isContent", "isInverted");
    }
}
