/*
 * Reads and writes an element that carries a name attribute, an r:id attribute and nothing else.
 * parseAttributes fills the two fields, parseContent skips every child element, and writeElement
 * writes both attributes back unconditionally.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

///
/// Represents an element with a name and a relationship id.
///
public class IndexNamedReference extends XmlElementBase {

    ///
    /// Object name.
    ///
    private String name;

    ///
    /// Relationship id.
    ///
    private String referenceId;
    /**
     * Matched against full attribute names, so r:id must carry its prefix exactly; child elements
     * find no case here.
     */
    private static final NameTable ATTRIBUTES
            = new NameTable("name", "r:id");

    @Override
    protected void parseContent(XmlReader reader) {
        // This local variable shadows the field of the same name. In parseContent it is the
        // element's own name, used to stop at the type-15 node that carries it, while
        // parseAttributes sets the field.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        boolean processChildren = false;
        // processChildren is set after each skip. It keeps the loop from calling hasNext before
        // the node after the skipped child is looked at, unless that node is an end element.
        while ((processChildren && !reader.isEndElement()) || reader.hasNext()) {
            processChildren = false;
            if (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name)) {
                if (reader.getNodeType() == 1) {
                    switch (ATTRIBUTES.indexOf(reader.getName())) {
                        default:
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
     * Ignores xmlns and unknown attributes; if name or r:id repeats, the last value is kept. The
     * reader goes back to the element at the end, which parseContent needs for its empty-element
     * check.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 0:
                    name = reader.getValue();
                    continue;
                case 1:
                    referenceId = reader.getValue();
                    continue;
                default:
                    continue;
            }
        }
        reader.moveToElement();
    }

    public IndexNamedReference(XmlReader xmlReader) {
        load(xmlReader);
    }

    public IndexNamedReference() {
        initialize();
    }

    /**
     * No defaults: both strings start as null and have no unset marker.
     */
    @Override
    protected void initDefaults() {

    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(prefix, elementName, null);
        // Both attributes are always written, name first and then r:id.
        xmlWriter.writeAttributeString("name", name);
        xmlWriter.writeAttributeString("r:id", referenceId);
        xmlWriter.writeEndElement();
    }

    /**
     * Empty abstract Delegate subclasses with no members of their own.
     */
    public abstract static class NamedReferenceBase extends Delegate {
    }

    public static abstract class NamedReferenceHandler extends Delegate {
    }
}
