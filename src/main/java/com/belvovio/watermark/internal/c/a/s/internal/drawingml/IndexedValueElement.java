/*
 * Holds one XML element made of an unsigned 32-bit idx attribute and the text of a single v child,
 * filled from an XmlReader and written back through an XmlWriter. parseContent reads the
 * attributes first and then walks the children, and writeElement emits the idx attribute followed
 * by the v child under the "c" prefix. The three init hooks are empty, so until something sets
 * them idx is 0 and v is null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlConvert;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class IndexedValueElement extends XmlElementBase {
    /**
     * A long, so the whole unsigned 32-bit range, 0 to 4294967295, fits without turning negative.
     */
    private long idx;
    private String v;
    /**
     * Serves both loops: index 1 ("idx") picks the one attribute that is read, and index 0 ("v")
     * picks the one child element that is kept.
     */
    private static final NameTable attrNames = new NameTable(new String[]{"v", "idx"});

    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Saved so the loop can tell this element's own closing node from the closing nodes of its
        // children.
        String name = xmlReader.getName();
        readAttributes(xmlReader);
        if (!xmlReader.isEmptyElement()) {
            // true when the reader already stands on the node after the last child
            boolean alreadyAdvanced = false;
            while (true) {
                // moveNext is skipped only when skipElement has already moved the reader and the
                // document has not ended; at the end it is still called so that its false result
                // stops the loop.
                if (!alreadyAdvanced || xmlReader.isEndOfDocument()) {
                    if (!xmlReader.moveNext()) {
                        return;
                    }
                }
                if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getName(), name)) {
                    return;
                }
                alreadyAdvanced = false;
                if (xmlReader.getNodeType() == 1) {
                    // Any child other than v, including one named idx, is skipped whole and not
                    // stored.
                    if (attrNames.indexOf(xmlReader.getLocalName()) != 0) {
                        xmlReader.skipElement();
                        alreadyAdvanced = true;
                    } else {
                        this.v = xmlReader.readText();
                        if (!xmlReader.isEmptyElement()) {
                            // Text pieces are appended until the reader stands on a node of type
                            // 15, so text split across several nodes ends up in v as one string.
                            while (xmlReader.getNodeType() != 15) {
                                xmlReader.moveNext();
                                this.v = StringHelper.concat(this.v, xmlReader.readText());
                            }
                        }
                    }
                }
            }
        }
    }

    private void readAttributes(XmlReader xmlReader) {
        while (xmlReader.moveNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getAttributeName())) {
                if (attrNames.indexOf(readLocalName(xmlReader)) == 1) {
                    // stored as an unsigned 32-bit value
                    this.idx = XmlConvert.toUInt32(xmlReader.getAttributeValue()) & 4294967295L;
                }
            }
        }
        xmlReader.closeAttributes();
    }

    public IndexedValueElement(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public IndexedValueElement() {
        initEmpty();
    }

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
    public void writeElement(String prefix, XmlWriter xmlWriter, String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // idx is written on every call, even when it is still 0.
        xmlWriter.writeAttribute("idx", XmlConvert.toString(this.idx));
        writeTextElement("c", xmlWriter, "v", this.v, false);
        xmlWriter.writeEndElement();
    }

    public final long getIndex() {
        return this.idx;
    }

    public final void setIndex(long idx) {
        this.idx = idx;
    }

    public final String getValue() {
        return this.v;
    }

    public final void setValue(String value) {
        this.v = value;
    }

    public abstract static class Setter extends Delegate {
    }

    public abstract static class Factory extends Delegate {
        public abstract IndexedValueElement create();
    }

    public static abstract class Accessor extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
