/*
 * Reads and writes an element with style, name and protection attributes and two child parts, a
 * source and a body. parseContent reads the attributes first, then builds the source from a
 * user-index-source child and the body from an index-body child, skipping any other child.
 * initEmptyState supplies empty parts for an object built without XML. writeElement writes the
 * attributes, then the source, then the body. Optional attributes are left out when unset, which
 * means a null string or a protection state of -1.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/// <summary>
/// Represents a user-defined index with its source and body.
/// </summary>
public class UserIndexSource extends XmlElementBase {
    /// <summary>
    /// Represents custom style name attribute.
    /// </summary>
    private String styleName;
    /// <summary>
    /// Represents user index name attribute.
    /// </summary>
    private String name;
    /// <summary>
    /// Represent protection state for element.
    /// </summary>
    private byte protectedState;
    /// <summary>
    /// Represents protection key that is used to protect element.
    /// </summary>
    private String protectionKey;
    /// <summary>
    /// Represents source for user index.
    /// </summary>
    private TableOfContentsIndexSource source;
    /// <summary>
    /// Represents body of user index.
    /// </summary>
    private IndexBody body;
    /**
     * Positions 0 and 1 are the child names, matched by local name. Positions 2 to 5 are the
     * attributes, matched by full prefixed name.
     */
    private static final NameTable ATTRIBUTES
            = new NameTable("user-index-source",
            "index-body",
            "text:style-name",
            "text:name",
            "text:protected",
            "text:protection-key");

    @Override
    protected void parseContent(XmlReader reader) {
        // This local variable shadows the name field. Here it is the element's own name, used to
        // stop at the type-15 node with that name.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean processChildren = false;
        while ((processChildren && !reader.isEndElement()) || reader.hasNext()) {
            processChildren = false;
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)) {
                if (reader.getNodeType() == 1) {
                    // A second source or body child replaces the first, since each is assigned
                    // rather than collected.
                    switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                        case 0:
                            source = new TableOfContentsIndexSource(reader);
                            continue;
                        case 1:
                            body = new IndexBody(reader);
                            continue;
                        default:
                            // Other children are skipped whole. processChildren lets the loop look
                            // at the node after them before any hasNext call, unless that node is
                            // an end element.
                            reader.skip();
                            processChildren = true;
                            continue;
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Reads the style name, index name, protected flag and protection key, ignoring xmlns and any
     * other attribute; a repeated attribute keeps its last value.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 2:
                    styleName = reader.getValue();
                    continue;
                case 3:
                    name = reader.getValue();
                    continue;
                case 4:
                    // The byte result of parseBoolean is stored as is. writeElement later treats 1
                    // as true and any value other than -1 or 1 as false.
                    protectedState = parseBoolean(reader.getValue());
                    continue;
                case 5:
                    protectionKey = reader.getValue();
                    continue;
                default:
                    continue;
            }
        }
        reader.moveToElement();
    }

    public UserIndexSource(XmlReader xmlReader) {
        load(xmlReader);
    }

    public UserIndexSource() {
        initialize();
    }

    @Override
    protected void initDefaults() {
        // -1 means the protected flag was never read, so writeElement leaves text:protected out.
        protectedState = -1;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {
        // Gives an object built without XML both parts. writeElement calls into source and body
        // without a null check, so each must be set, either here or by parsing, before writing.
        source = new TableOfContentsIndexSource();
        body = new IndexBody();
    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(prefix, elementName, null);
        if (styleName != null) {
            xmlWriter.writeAttributeString("text:style-name", styleName);
        }
        // text:name is written in every case, while the style name and protection key appear only
        // when they are not null.
        xmlWriter.writeAttributeString("text:name", name);
        if (protectedState != -1) {
            // Example: a stored 1 writes true, 0 writes false, and -1 skips the attribute.
            xmlWriter.writeAttributeString("text:protected", (protectedState == 1 ? "true" : "false"));
        }
        if (protectionKey != null) {
            xmlWriter.writeAttributeString("text:protection-key", protectionKey);
        }
        // The source is written before the body, both with the text prefix and their fixed element
        // names.
        source.writeElement("text", xmlWriter, "user-index-source");
        body.writeElement("text", xmlWriter, "index-body");
        xmlWriter.writeEndElement();
    }
}
