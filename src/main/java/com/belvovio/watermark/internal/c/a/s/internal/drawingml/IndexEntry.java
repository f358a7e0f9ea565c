/*
 * Reads and writes an XML element whose attributes carry text:-prefixed names: a string value, two
 * keys, phonetic forms of these three, and a boolean main-entry flag. readAttributes matches each
 * attribute name against the name table and stores the value in the matching field, and
 * parseContent then skips any child nodes. writeElement writes the string value unconditionally
 * and the other attributes only when set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class IndexEntry extends XmlElementBase
{
    /**
     * Names in index order 0 to 6, matching the readAttributes cases; for example
     * "text:key2-phonetic" sits at 5 and fills key2Phonetic. Inserting a name in the middle would
     * shift every later case.
     */
    private static final NameTable valueTable;
    private String stringValue;
    private String key1;
    private String key2;
    private String stringValuePhonetic;
    private String key1Phonetic;
    private String key2Phonetic;
    private boolean mainEntry;
    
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
                // With no cases, every child node of type 1 is skipped with its content.
                switch (IndexEntry.valueTable.indexOf(reader.getName())) {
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
            // The table holds prefixed names such as "text:key1", and this lookup uses getName
            // rather than readLocalName, so an attribute matches only when the name the reader
            // reports includes that prefix.
            switch (IndexEntry.valueTable.indexOf(reader.getName())) {
                case 0: {
                    this.stringValue = reader.getAttributeValue();
                    continue;
                }
                case 1: {
                    this.key1 = reader.getAttributeValue();
                    continue;
                }
                case 2: {
                    this.key2 = reader.getAttributeValue();
                    continue;
                }
                case 3: {
                    this.stringValuePhonetic = reader.getAttributeValue();
                    continue;
                }
                case 4: {
                    this.key1Phonetic = reader.getAttributeValue();
                    continue;
                }
                case 5: {
                    this.key2Phonetic = reader.getAttributeValue();
                    continue;
                }
                case 6: {
                    // LongConverter decides which strings count as true; without this attribute
                    // the field keeps its false default.
                    this.mainEntry = LongConverter.parseBoolean(reader.getAttributeValue());
                    continue;
                }
            }
        }
        reader.endAttributes();
    }
    
    public IndexEntry(final XmlReader reader) {
        this.initFromReader(reader);
    }
    
    public IndexEntry() {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        // The only explicit default; the string fields stay null until read, and writeElement
        // tests for that null.
        this.mainEntry = false;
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
        // Written even when stringValue is null, unlike the optional attributes below.
        writer.writeAttribute("text:string-value", this.stringValue);
        // Each optional key is emitted only when non-null, so an attribute absent on input stays
        // absent on output.
        if (this.key1 != null) {
            writer.writeAttribute("text:key1", this.key1);
        }
        if (this.key2 != null) {
            writer.writeAttribute("text:key2", this.key2);
        }
        if (this.stringValuePhonetic != null) {
            writer.writeAttribute("text:string-value-phonetic", this.stringValuePhonetic);
        }
        if (this.key1Phonetic != null) {
            writer.writeAttribute("text:key1-phonetic", this.key1Phonetic);
        }
        if (this.key2Phonetic != null) {
            writer.writeAttribute("text:key2-phonetic", this.key2Phonetic);
        }
        // main-entry appears only when true, so the value written is always "true"; false is
        // expressed by leaving the attribute out.
        if (this.mainEntry) {
            writer.writeAttribute("text:main-entry", this.mainEntry ? "true" : "false");
        }
        writer.writeEndElement();
    }
    
    static {
        valueTable = new NameTable("text:string-value", "text:key1", "text:key2", "text:string-value-phonetic", "text:key1-phonetic", "text:key2-phonetic", "text:main-entry");
    }
}
