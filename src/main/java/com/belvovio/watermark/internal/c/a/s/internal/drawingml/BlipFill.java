/*
 * Holds a single blip child element, read from an XmlReader or created empty, and writes it back
 * out. The constructors pass control to the base class through initFromReader or initNew.
 * parseContent fills the blip field from the input, and writeElement always emits it, so the field
 * must never be null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class BlipFill extends XmlElementBase {
    private BlipElement blip;

    public BlipFill(XmlReader reader) {
        initFromReader(reader);
    }

    public BlipFill() {
        initNew();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
        // An empty instance gets a fresh BlipElement because writeElement calls blip.writeElement
        // without a null check.
        blip = new BlipElement();
    }

    private static final NameTable BLIP_NAME_TAGS = new NameTable("blip");

    @Override
    protected void parseContent(XmlReader reader) {
        String startName = reader.getLocalName();
        readAttributes(reader);
        // An empty element has no children and no end tag, so the loop below would read past it
        // into the parent's content.
        if (reader.isEmptyElement())
            return;
        // Despite its name, this flag records that skip() has already moved the reader onto the
        // next node. While it is set and input remains, the loop condition does not call read(),
        // so that node is not stepped over.
        boolean throwOnUnknownElement = false;
        // node type 1: element start, 15: element end
        while ((throwOnUnknownElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName))) {
            throwOnUnknownElement = false;
            if (reader.getNodeType() == 1) {
                // Index 0 is "blip". If the input repeats it, each new BlipElement replaces the
                // previous one, so only the last is kept.
                switch (BLIP_NAME_TAGS.indexOf(reader.getLocalName())) {
                    case 0:
                        blip = new BlipElement(reader);
                        break;
                    default:
                        reader.skip();
                        throwOnUnknownElement = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        /* there are no attributes */
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // The child is always written with prefix "a" and name "blip", whatever prefix the caller
        // passes for the outer element.
        blip.writeElement("a", writer, "blip");
        writer.writeEndElement();
    }

    public final BlipElement getBlip() {
        return blip;
    }
}
