/*
 * Holds one enumerated attribute, val, stored as an int through ValueCodec, for an XML element
 * whose child content is ignored. parseContent reads val, then skips every child element up to the
 * element's own end tag; writeElement writes val only when it differs from the default parsed from
 * "norm".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ValueNode extends XmlElementBase {
    private int value;
    /**
     * initDefaults assigns this value, so an element without val and one with val="norm" end up in
     * the same state, and neither writes a val attribute back.
     */
    public static final int DEFAULT_VALUE = ValueCodec.parse("norm");

    static {
        ATTRIBUTE_NAMES = new StringSwitchMap("val");
    }

    private static final StringSwitchMap ATTRIBUTE_NAMES;

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();

        // readAttributes leaves the reader back on the element, so isEmptyElement below tests the
        // element itself.
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // skip_cycle marks that reader.skip() already advanced to the next node, so the loop tests
        // isEof instead of calling read() and stepping over that node.
        boolean skip_cycle = false;
        // Skip all child elements up to the matching end element (node type 1 = element, 15 = end element).
        while ((skip_cycle && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), name))) {
            skip_cycle = false;
            if (reader.getNodeType() == 1) {
                // ATTRIBUTE_NAMES has no case here, so every child element takes the default
                // branch and is skipped with its subtree.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skip_cycle = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {

        while (reader.moveToNextAttribute()) {

            // Namespace declarations are ignored, so only a plain val attribute can set value.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(getAttributeLocalName(reader))) {
                case 0:
                    value = ValueCodec.parse(reader.getValue());
                    break;
            }
        }
        reader.moveToElement();
    }

    public ValueNode(XmlReader reader) {
        initFromReader(reader);
    }

    public ValueNode() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.value = DEFAULT_VALUE;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String qname, XmlWriter xw, String nsUri) {

        xw.writeStartElement(qname, nsUri, null);

        if (value != DEFAULT_VALUE)
            xw.writeAttributeString("val", ValueCodec.format(value));

        xw.writeEndElement();
    }

    public final int getValue() {
        return value;
    }

    public static abstract class ValueElementBase extends Delegate {
    }

    public static abstract class ValueElementMarker extends Delegate {
    }
}
