/*
 * Models one sequence declaration element with a name, an outline level and an optional separator
 * character, all read from attributes and written back as attributes. Unlike the field classes it
 * keeps no text: its content loop only skips child elements and collects nothing. The two nested
 * abstract Delegate subclasses supply the types that SequenceDecls uses for its delegate fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class SequenceDecl extends XmlElementBase {
    private String name;
    /**
     * Held as a long so that an unsigned 32-bit level stays non-negative; it is 0 when the
     * attribute is absent, since initDefaults leaves it at the Java default.
     */
    private long displayOutlineLevel;
    /**
     * '\0', set in initDefaults, marks the separator as absent, and writeElement tests for that
     * value.
     */
    private char separationCharacter;
    
    private static final NameTable attributeNames = new NameTable("text:name", "text:display-outline-level", "text:separation-character");
    
    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Captured before parseAttributes so the loop can compare end nodes against this element's
        // own name.
        final String name = xmlReader.getName();
        parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // after skipping a child the reader already stands on the next node, so it is not advanced again
        boolean needMove = false;
        while (((needMove && !xmlReader.isEnd()) || xmlReader.hasNext()) && (xmlReader.getNodeType() != 15 || !StringHelper.equals(xmlReader.getName(), name))) {
            needMove = false;
            if (xmlReader.getNodeType() == 1) {
                // No cases, so every child element is skipped; nodes of other types get no
                // handling in the body.
                switch (SequenceDecl.attributeNames.indexOf(xmlReader.getName())) {
                    default: {
                        xmlReader.skipElement();
                        needMove = true;
                        break;
                    }
                }
            }
        }
    }
    
    private void parseAttributes(final XmlReader xmlReader) {
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getAttributeName())) {
                continue;
            }
            // "xmlns" attributes and names outside the three-entry table are ignored.
            switch (SequenceDecl.attributeNames.indexOf(xmlReader.getName())) {
                case 0: {
                    this.name = xmlReader.getValue();
                    break;
                }
                case 1: {
                    // The mask keeps only the low 32 bits, so an int result of -1 becomes
                    // 4294967295 rather than a negative long.
                    this.displayOutlineLevel = (0xFFFFFFFFL & LongConverter.parseUnsignedInt(xmlReader.getValue()));
                    break;
                }
                case 2: {
                    this.separationCharacter = LongConverter.parseChar(xmlReader.getValue());
                    break;
                }
            }
        }
        // Runs after the last attribute, before the content loop begins.
        xmlReader.finishAttributes();
    }
    
    public SequenceDecl(final XmlReader xmlReader) {
        this.initFromReader(xmlReader);
    }
    
    public SequenceDecl() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.separationCharacter = '\0';
    }
    
    @Override
    protected void initDelegates() {
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String name) {
        xmlWriter.writeStartElement(prefix, name, null);
        // Name and outline level are written unconditionally, so an element read without
        // text:display-outline-level is written back with "0".
        xmlWriter.writeAttributeString("text:name", this.name);
        xmlWriter.writeAttributeString("text:display-outline-level", LongConverter.toUnsignedString(this.displayOutlineLevel));
        // The separator is written only when it differs from the '\0' default.
        if (this.separationCharacter != '\0') {
            xmlWriter.writeAttributeString("text:separation-character", LongConverter.charToString(this.separationCharacter));
        }
        xmlWriter.writeEndElement();
    }
    
    /**
     * Empty abstract subclasses of Delegate with no members of their own; SequenceDecls creates
     * anonymous instances of both.
     */
    public abstract static class SequenceDeclAddDelegate extends Delegate {
    }
    
    public abstract static class SequenceDeclAppendDelegate extends Delegate {
    }
}
