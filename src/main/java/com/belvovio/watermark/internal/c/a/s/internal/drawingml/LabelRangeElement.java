/*
 * Holds one label range of a table: a label cell range address, a data cell range address and an
 * orientation code, read from attributes of the element and written back as the same three
 * attributes. parseContent reads the attributes first, then walks the child nodes only to skip
 * them, because no child name has a case. writeElement emits all three attributes on every call,
 * turning the orientation back into text with TableOrientationCodec.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class LabelRangeElement extends XmlElementBase {
    private String labelCellRangeAddress;
    private String dataCellRangeAddress;
    /**
     * Orientation as the int code returned by TableOrientationCodec.parse. initDefaults sets it to
     * 0, and writeElement formats it on every call, so it appears in the output even when the
     * input had no such attribute.
     */
    private int orientation;
    /**
     * Qualified attribute names. The index of a name in this table selects the case in
     * parseAttributes.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("table:label-cell-range-address", "table:data-cell-range-address", "table:orientation");

    @Override
    protected void parseContent(XmlReader reader) {
        // The element's name is kept so the loop can recognise its own closing node.
        String phase = reader.getName();
        parseAttributes(reader);
        // A self-closing element has no children, so parsing ends once the attributes are read.
        if (reader.isEmptyElement())
            return;
        boolean unknownPhase = false;
        // After a skip, the flag lets the loop examine the node it landed on without calling
        // hasMoreContent first, unless the reader stands at an element end.
        while ((unknownPhase && !reader.isEndOfElement()) || reader.hasMoreContent()) {
            // node type 15 closes the element that was opened with this name
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), phase))
                return;
            unknownPhase = false;
            switch (reader.getNodeType()) {
                case 1:
                    // No child name has a case here, so each child element is skipped whole and
                    // the flag is set.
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
            // Namespace declarations are passed over. Attributes not in the table fall through the
            // switch and are dropped.
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 0:
                    this.labelCellRangeAddress = reader.getAttributeValue();
                    break;

                case 1:
                    this.dataCellRangeAddress = reader.getAttributeValue();
                    break;

                case 2:
                    this.orientation = TableOrientationCodec.parse(reader.getAttributeValue());
                    break;
            }
        }

        // Moves the reader from the last attribute back to the element, so parseContent can test
        // isEmptyElement and read the children.
        reader.moveToElement();
    }

    public LabelRangeElement(XmlReader reader) {
        initFromReader(reader);
    }


    public LabelRangeElement() {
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
        this.orientation = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.startElement(prefix, localName, null);
        writer.writeAttribute("table:label-cell-range-address", this.labelCellRangeAddress);
        writer.writeAttribute("table:data-cell-range-address", this.dataCellRangeAddress);
        writer.writeAttribute("table:orientation", TableOrientationCodec.format(this.orientation));
        writer.endElement();
    }

    /**
     * Delegate types with no members of their own; LabelRangesElement creates instances of them.
     */
    public abstract static class AppendLabelRangeDelegate extends Delegate {
    }

    public abstract static class AddLabelRangeDelegate extends Delegate {
    }
}
