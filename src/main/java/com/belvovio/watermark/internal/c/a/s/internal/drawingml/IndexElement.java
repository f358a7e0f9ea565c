/*
 * Reads an index element from XML into fields and writes it back out. It holds four attributes:
 * style name, name, protection flag and protection key. It also holds two child elements,
 * object-index-source and index-body, each parsed by its own class. parseContent first collects
 * the attributes, then walks the child nodes up to this element's end tag, handing each known
 * child to that child's reader constructor and skipping any other child. writeElement emits the
 * attributes and then both children in a fixed order, whatever order they were read in.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class IndexElement extends XmlElementBase {
    private ObjectIndexSourceElement objectIndexSource;
    private IndexBody indexBody;
    private String styleName;
    private String name;
    private byte protectedFlag;
    private String protectionKey;
    /**
     * One table serves both switches through indexOf, so the order of names matters: positions 0
     * and 1 are child element names, and positions 2 to 5 are attribute names.
     */
    private static final NameTable attributeNames = new NameTable("object-index-source", "index-body", "text:style-name", "text:name", "text:protected", "text:protection-key");

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        readAttributes(reader);
        // An empty element has no children and no end tag, so reading on would consume the
        // parent's following nodes.
        if (reader.isEmptyElement()) {
            return;
        }

        // node types: 1 element, 15 end element
        boolean readWasNotPerformed = false;
        // The loop ends when read() returns false or on an end tag whose local name equals this
        // element's. After skip() the reader already sits on the next node, so readWasNotPerformed
        // makes the condition test isEof instead of calling read(), which would step over that
        // node.
        while ((readWasNotPerformed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            readWasNotPerformed = false;

            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // The child constructor consumes the child's subtree, so the flag stays
                        // false and the next read() moves past it; a second child of the same name
                        // replaces the first.
                        objectIndexSource = new ObjectIndexSourceElement(reader);
                        continue;
                    case 1:
                        indexBody = new IndexBody(reader);
                        continue;
                    default:
                        // Unknown children are skipped whole, including any nested content.
                        reader.skip();
                        readWasNotPerformed = true;
                        continue;
                }
            }
        }

    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data for this element and are not stored.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Attributes are matched by qualified name, so "text:name" matches only with that
            // exact prefix, and unmatched attributes are dropped.
            switch (attributeNames.indexOf(reader.getName())) {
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

        // Returns the reader from the attributes to the element node, so that isEmptyElement and
        // the child loop in parseContent act on the element itself.
        reader.moveToElement();
    }

    public IndexElement(XmlReader reader) {
        initFromReader(reader);
    }

    public IndexElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // -1 marks the protection attribute as absent, so writeElement leaves it out.
        protectedFlag = -1;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        // writeElement calls both children without a null check, so this creates blank instances
        // of both.
        objectIndexSource = new ObjectIndexSourceElement();
        indexBody = new IndexBody();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String elementName) {
        writer.writeStartElement(ns, elementName, null);
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }

        // Unlike the other attributes, text:name is written with no null check.
        writer.writeAttribute("text:name", name);
        if (protectedFlag != -1) {
            // Only the value 1 writes "true"; any other value except -1, such as 0, writes
            // "false".
            writer.writeAttribute("text:protected", protectedFlag == 1 ? "true" : "false");
        }

        if (protectionKey != null) {
            writer.writeAttribute("text:protection-key", protectionKey);
        }

        // The children follow all the attributes, because attributes must be written before any
        // child content.
        objectIndexSource.writeElement("text", writer, "object-index-source");
        indexBody.writeElement("text", writer, "index-body");
        writer.writeEndElement();
    }

    public static abstract class AddDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class AppendDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
