/*
 * Steps over an element and keeps nothing from it. The attribute reader is empty, every child
 * element is skipped, and the loop ends on a type-15 node whose local name equals the element's.
 * On output only an empty element is produced, with the caller's prefix. Both constructors defer
 * to base-class setup, and the three init hooks do nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ChildlessElementParserC extends XmlElementBase {
    private static final NameTable attributeNames;

    static {
        attributeNames = new NameTable("");
    }


    @Override
    protected void parseContent(XmlReader xmlReader) {
        // Read before anything else so the loop can spot the type-15 node that carries the same
        // name.
        String elementName = xmlReader.getLocalName();

        readAttributes(xmlReader);

        if (xmlReader.isEmptyElement())
        // There is nothing to read.
        {
            return;
        }

        // Starts false so the first check calls hasMore; it turns true only after a child is
        // skipped.
        boolean _isFinished = false;

        // A skipped element already leaves the reader on the next node, so only advance otherwise.
        while (_isFinished && !xmlReader.isEof() || xmlReader.hasMore()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
                break;
            }

            _isFinished = false;

            switch (xmlReader.getNodeType()) {
                case 1:
                {
                    // No case labels exist, so the index is ignored and each child element is
                    // skipped.
                    switch (attributeNames.indexOf(xmlReader.getLocalName())) {

                        default:
                            xmlReader.skipElement();
                            _isFinished = true;
                            break;
                    }
                }
                break;
            }
        }

    }

    @Override
    public void writeElement(String parentNameSpace, XmlWriter xmlWriter, String elementName) {
        // Output carries no attributes or children, because the class stores nothing from the
        // parse.
        xmlWriter.writeStartElement(parentNameSpace, elementName, null);

        xmlWriter.writeEndElement();
    }

    private void readAttributes(XmlReader xmlReader) {

    }

    public ChildlessElementParserC(final XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    public ChildlessElementParserC() {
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

}
