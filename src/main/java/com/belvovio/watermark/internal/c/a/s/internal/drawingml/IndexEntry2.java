/*
 * Reads and writes an XML element that carries only attributes: an id, two keys, three phonetic
 * forms and a main-entry flag. parseContent reads the attributes through a name table, skips any
 * child element and drops text. writeElement always writes the id. It writes the string attributes
 * only when they are non-null and the flag only when it is true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class IndexEntry2 extends XmlElementBase {
    /**
     * ID
     */
    private String elementId;
    /**
     * Ключ 1
     */
    private String key1;
    /**
     * Ключ 2
     */
    private String key2;
    /**
     * Строковая форма фонтета
     */
    private String stringValuePhonetic;
    /**
     * Ключ 1 фонатета
     */
    private String key1Phonetic;
    /**
     * Ключ 2 фонатета
     */
    private String key2Phonetic;
    /**
     * Флаг основной записи
     */
    private boolean mainEntry;

    /**
     * Only attributes are kept. Child elements are skipped and text nodes hit no branch.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean succeeded = false;
        // After a skipped child, succeeded makes the next test check only isEof, not hasNextNode.
        while ((succeeded && !reader.isEof() || reader.hasNextNode()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))) {
            succeeded = false;
            if (reader.getNodeType() == 1) {
                String elementName = reader.getName();
                int tableElement = attributeIndex.indexOf(elementName);
                // The switch has no cases, so every child element is skipped, even one whose name
                // matches an attribute entry.
                switch (tableElement) {
                    default:
                        reader.skipNode();
                        succeeded = true;
                        continue;
                }
            }
        }
    }

    @Override
    protected void initDefaults() {
        // false is both the default and the value that writeElement leaves out.
        mainEntry = false;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * Positions 0 to 6 map in order to the seven fields in parseAttributes.
     */
    private static final NameTable attributeIndex = new NameTable("text:id", "text:key1", "text:key2", "text:string-value-phonetic", "text:key1-phonetic", "text:key2-phonetic", "text:main-entry");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            String attrName = reader.getName();
            int tableElement = attributeIndex.indexOf(attrName);
            switch (tableElement) {
                case 0:
                    elementId = reader.getValue();
                    break;
                case 1:
                    key1 = reader.getValue();
                    break;
                case 2:
                    key2 = reader.getValue();
                    break;
                case 3:
                    stringValuePhonetic = reader.getValue();
                    break;
                case 4:
                    key1Phonetic = reader.getValue();
                    break;
                case 5:
                    key2Phonetic = reader.getValue();
                    break;
                case 6:
                    // The flag is converted by LongConverter.parseBoolean, not the inherited
                    // parseBoolean that other elements use for tri-state bytes.
                    mainEntry = LongConverter.parseBoolean(reader.getValue());
                    break;
            }
        }

        reader.endAttributes();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        // text:id is written unconditionally, while every other attribute is optional.
        writer.writeAttribute("text:id", this.elementId);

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
        // Only a true flag is written, so the ternary below always yields "true", and an explicit
        // "false" in the input is not written back.
        if (this.mainEntry) {
            writer.writeAttribute("text:main-entry", mainEntry ? "true" : "false");

        }

        writer.writeEndElement();
    }

    /**
     * @param reader Читатель XmlReader to load element from.
     */
    public IndexEntry2(XmlReader reader) {
        initFromReader(reader);
    }

    public IndexEntry2() {
        initEmpty();
    }
}
