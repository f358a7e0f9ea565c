/*
 * Reads and writes an XML element that has four optional attributes and two child elements.
 * Attribute names and child local names are both looked up in one shared name table, and the
 * switch on the table position decides which field receives the value. parseContent reads the
 * attributes first and then walks the child nodes until it reaches the closing node of the same
 * name. Matched children are built through their own reader constructors and any other child is
 * skipped. writeElement writes the attributes and then both children, always in the order source
 * and then body.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class AlphabeticalIndex extends XmlElementBase {
    /**
     * Имя стиля
     */
    private String styleName;
    /**
     * Имя контента
     */
    private String name;
    /**
     * Флаг защиты
     */
    private byte protectedFlag;
    /**
     * Ключ защиты
     */
    private String protectionKey;
    /**
     * The two child objects. parseContent replaces them when their elements appear, and
     * initEmptyState creates empty ones for the no-argument constructor.
     */
    private AlphabeticalIndexSource sourceElement;
    private IndexBody bodyElement;

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean succeeded = false;
        // After skipNode, succeeded is true, so the test checks only isEof and does not call
        // hasNextNode for that pass. A node of type 15 whose name equals the opening name ends the
        // loop.
        while ((succeeded && !reader.isEof() || reader.hasNextNode()) && !(reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), localName))) {
            succeeded = false;
            if (reader.getNodeType() == 1) {
                String elementName = reader.getLocalName();
                // Children are matched by local name, while attributes are matched by full name.
                // Only positions 0 and 1 build children, so any other name goes to the default
                // branch and is skipped, even one that matches an attribute entry such as
                // "text:name".
                int tableElement = attributeIndex.indexOf(elementName);
                switch (tableElement) {
                    case 0:
                        sourceElement = new AlphabeticalIndexSource(reader);
                        break;
                    case 1:
                        bodyElement = new IndexBody(reader);
                        break;
                    default:
                        reader.skipNode();
                        succeeded = true;
                }
                continue;
            }
        }
    }

    @Override
    protected void initDefaults() {
        // -1 means the attribute was not given, and writeElement then leaves text:protected out.
        protectedFlag = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        sourceElement = new AlphabeticalIndexSource();
        bodyElement = new IndexBody();
    }

    /**
     * Positions 0 and 1 are child element names and positions 2 to 5 are attribute names. Both
     * parse switches use these positions, so reordering the entries changes which field each name
     * fills.
     */
    private static final NameTable attributeIndex = new NameTable("alphabetical-index-source", "index-body", "text:style-name", "text:name", "text:protected", "text:protection-key");

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are passed over so they never reach the table lookup.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            String attrName = reader.getName();
            int tableElement = attributeIndex.indexOf(attrName);
            switch (tableElement) {
                case 2:
                    styleName = reader.getValue();
                    break;
                case 3:
                    name = reader.getValue();
                    break;
                case 4:
                    protectedFlag = parseBoolean(reader.getValue());
                    break;
                case 5:
                    protectionKey = reader.getValue();
                    break;
            }
        }

        reader.endAttributes();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);

        if (this.styleName != null) {
            writer.writeAttribute("text:style-name", this.styleName);

        }
        // Unlike the other attributes, text:name is written without a null check.
        writer.writeAttribute("text:name", this.name);

        if (this.protectedFlag != -1) {
            // Any value other than -1 or 1 is written as "false". For example, 0 gives
            // text:protected="false".
            writer.writeAttribute("text:protected", this.protectedFlag == 1 ? "true" : "false");

        }
        if (this.protectionKey != null) {
            writer.writeAttribute("text:protection-key", this.protectionKey);

        }

        // Both children are written with the "text" prefix under fixed names, whatever order they
        // had in the input.
        sourceElement.writeElement("text", writer, "alphabetical-index-source");
        bodyElement.writeElement("text", writer, "index-body");

        writer.writeEndElement();
    }

    /**
     * @param reader XmlReader для загрузки элемента из.
     */
    public AlphabeticalIndex(XmlReader reader) {
        initFromReader(reader);
    }

    public AlphabeticalIndex() {
        initEmpty();
    }
}
