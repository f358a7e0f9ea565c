/*
 * Holds a named expression: a name, an expression string and an optional base cell address, each
 * read from an attribute as a raw string and written back. Child elements are skipped. The name
 * and expression attributes are written on every call; the base cell address is written only when
 * it is set.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class TableNamedExpression extends XmlElementBase {
    /**
     * Qualified attribute names whose indices pick the cases in parseAttributes. Child element
     * names are looked up here too, but no case handles them.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("table:name", "table:expression", "table:base-cell-address");
    private String name;
    private String expression;
    /**
     * Null when the attribute is absent, which is what writeElement checks before leaving it out.
     */
    private String baseCellAddress;

    @Override
    protected void parseContent(XmlReader reader) {
        String phase = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;
        boolean unknownPhase = false;
        // The skip flag lets a node reached by a skip be examined before hasMoreContent is called
        // again.
        while ((unknownPhase && !reader.isEndOfElement()) || reader.hasMoreContent()) {
            // node type 15 closes the element that was opened with this name
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), phase))
                return;
            unknownPhase = false;

            switch (reader.getNodeType()) {
                case 1:
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                        default:
                            reader.skip();
                            unknownPhase = true;
                            break;
                    }
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are ignored. Unknown attributes find no case and are dropped,
            // so they are not written back.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    this.name = reader.getAttributeValue();
                    break;

                case 1:
                    this.expression = reader.getAttributeValue();
                    break;

                case 2:
                    this.baseCellAddress = reader.getAttributeValue();
                    break;
            }
        }

        // Puts the reader back on the element, so isEmptyElement refers to the element itself.
        reader.moveToElement();
    }

    public TableNamedExpression(XmlReader reader) {
        initFromReader(reader);
    }


    public TableNamedExpression() {
        initEmpty();
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        writer.writeAttribute("table:name", this.name);
        writer.writeAttribute("table:expression", this.expression);
        // Only null is tested, so an empty base address is still written.
        if (this.baseCellAddress != null)
            writer.writeAttribute("table:base-cell-address", this.baseCellAddress);
        writer.endElement();
    }
}
