/*
 * Holds a relationship id read from an r:id attribute. It is written back as an element with the
 * cx prefix under a fixed namespace, and the r prefix is declared for the relationships namespace
 * when the writer has no prefix in scope for it. Child elements are skipped.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class RelIdRef extends com.belvovio.watermark.internal.c.a.s.internal.drawingml.XmlElementBase {
    public abstract static class BaseElement extends com.belvovio.watermark.internal.system.Delegate {

    }

    /**
     * Stays null until parsed, since initDefaults sets nothing; writeElement asserts that it is
     * non-null.
     */
    private String relId;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isSkipContents = false;
        while ((isSkipContents && !reader.isEndOfElement()) || reader.moveNextContent()) {
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementName)) {
                return;
            }
            isSkipContents = false;

            // node type 1: element
            if (reader.getNodeType() != 1) {
                continue;
            }

            switch (attributeNames.indexOf(reader.getName())) {

                default:
                    reader.skipElement();
                    isSkipContents = true;
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // Uses getName, not readLocalName as the other attribute readers here do, so whatever
            // getName returns, including any prefix, is what must equal the table's single entry
            // r:id.
            switch (attributeNames.indexOf(reader.getName())) {
                case 0:
                    relId = reader.getAttributeValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public RelIdRef(XmlReader reader) {
        initFromReader(reader);
    }

    public RelIdRef() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        return;
    }

    @Override
    protected void initDelegates() {
        return;
    }

    @Override
    protected void initEmptyState() {
        return;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        // The prefix argument is not used: the element always gets cx and the fixed namespace
        // given here, and only the name comes from the caller.
        writer.writeStartElement("cx", name, "http://schemas.microsoft.com/office/drawing/2014/chartex");
        // The r prefix is declared only when the relationships namespace has no prefix in scope,
        // so an enclosing declaration is not repeated.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeAttributeString("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // A reference that was built empty and never given an id trips this assertion before the
        // attribute is written.
        Trace.assertTrueWithMessage(relId != null, "Required property \"R_Id\" is uninitialized.");
        writer.writeAttribute("r:id", relId);
        writer.writeEndElement();
    }

    private static final NameTable attributeNames = new NameTable("r:id");
}
