/*
 * Reads and writes the non-visual properties of a connector on a slide, keeping cNvPr, cNvCxnSpPr
 * and nvPr in three fields. parseContent moves through the child elements up to this element's end
 * tag, builds each known child from the reader and skips unknown ones. writeElement writes all
 * three children with the p prefix. The class extends XmlElementBase directly, so its getters
 * override nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Non-visual properties of a slide connector (p:nvCxnSpPr): cNvPr, cNvCxnSpPr and nvPr, each in
 * its own field and written back in a fixed order.
 */
public class NvCxnSpPrElement extends XmlElementBase {
    private NonVisualDrawingProps drawingProps;
    private NonVisualConnectorProps connectorProps;
    private NonVisualDrawingPropsParser applicationProps;
    private static final NameTable CHILD_NAMES = new NameTable("cNvPr", "cNvCxnSpPr", "nvPr");

    @Override
    protected void parseContent(XmlReader reader) {
        // The qualified name is compared with each end tag so the loop stops at the close of this
        // element.
        String elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmpty()) {
            return;
        }
        // set when skip() has already moved the reader to the next node
        boolean skipUnknownElement = false;
        // The loop runs while there is a node to look at and that node is not this element's end
        // tag. After a skip it tests isEndElement rather than calling hasPendingContent. Nodes
        // other than elements match no case and are passed over.
        while ((skipUnknownElement && !reader.isEndElement() || reader.hasPendingContent())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), elementName))) {
            skipUnknownElement = false;
            switch (reader.getNodeType()) {
                case 1:
                    // The local name picks the field: for example cNvCxnSpPr gives index 1 and
                    // fills connectorProps. A second occurrence of a child replaces the first, and
                    // any other name is skipped whole.
                    switch (CHILD_NAMES.getIndex(reader.getLocalName())) {
                        case 0:
                            drawingProps = new NonVisualDrawingProps(reader);
                            break;
                        case 1:
                            connectorProps = new NonVisualConnectorProps(reader);
                            break;
                        case 2:
                            applicationProps = new NonVisualDrawingPropsParser(reader);
                            break;
                        default:
                            reader.skip();
                            skipUnknownElement = true;
                            break;
                    }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public NvCxnSpPrElement(XmlReader reader) {
        initFromReader(reader);
    }

    public NvCxnSpPrElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
    }

    /**
     * All three fields get fresh empty children because writeElement calls each one without a null
     * check.
     */
    @Override
    protected void initEmptyState() {
        this.drawingProps = new NonVisualDrawingProps();
        this.connectorProps = new NonVisualConnectorProps();
        this.applicationProps = new NonVisualDrawingPropsParser();
    }

    @Override
    public void writeElement(String namespacePrefix, XmlWriter writer, String localName) {
        // Output order is always cNvPr, cNvCxnSpPr, nvPr, whatever order the input used.
        writer.writeStartElement(namespacePrefix, localName, null);
        this.drawingProps.writeElement("p", writer, "cNvPr");
        this.connectorProps.writeElement("p", writer, "cNvCxnSpPr");
        this.applicationProps.writeElement("p", writer, "nvPr");
        writer.writeEndElement();
    }

    public NonVisualDrawingProps getCNvPr() {
        return this.drawingProps;
    }

    public NonVisualConnectorProps getCNvCxnSpPr() {
        return this.connectorProps;
    }

    public NonVisualDrawingPropsParser getApplicationProps() {
        return this.applicationProps;
    }
}
