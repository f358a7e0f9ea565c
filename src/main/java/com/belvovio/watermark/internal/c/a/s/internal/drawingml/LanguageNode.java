/*
 * Reads and writes an XML element that carries two string attributes, lang and val, and keeps none
 * of its child content. parseContent first reads the attributes, then, unless the element is
 * empty, reads past every child element up to the element's own end tag. writeElement writes a
 * start tag, then lang only when it is non-empty, then val in every case, then the end tag.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class LanguageNode extends XmlElementBase {
    private String lang;
    private String val;

    static {
        ATTRIBUTE_NAMES = new StringSwitchMap("lang", "val");
    }

    private static final StringSwitchMap ATTRIBUTE_NAMES;

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();

        // Attributes are read while the reader is still on the start tag, and readAttributes moves
        // it back there, so isEmptyElement below tests this element rather than an attribute node.
        readAttributes(reader);

        if (reader.isEmptyElement()) {
            return;
        }

        // skip_cycle records that reader.skip() has already moved to the next node, so the loop
        // checks isEof instead of calling read() again, which would step past that node unseen.
        boolean skip_cycle = false;
        // Skip all child elements up to the matching end element (node type 1 = element, 15 = end element).
        while ((skip_cycle && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), name))) {
            skip_cycle = false;
            if (reader.getNodeType() == 1) {
                // ATTRIBUTE_NAMES has no case here, so every child element, whatever its name,
                // takes the default branch and is skipped with its whole subtree.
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

            // Namespace declarations are passed over, so an xmlns attribute never reaches the name
            // lookup below.
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (ATTRIBUTE_NAMES.indexOf(getAttributeLocalName(reader))) {
                case 0:
                    lang = reader.getValue();
                    break;
                case 1:
                    val = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public LanguageNode(XmlReader reader) {
        initFromReader(reader);
    }

    public LanguageNode() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Only lang gets an empty-string default, and the writer omits lang while it stays empty;
        // val keeps no default and is written whether or not it was set.
        this.lang = "";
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

        if (!"".equals(lang))
            xw.writeAttributeString("lang", lang);
        xw.writeAttributeString("val", val);

        xw.writeEndElement();
    }

    public static abstract class LanguageElementBase extends Delegate {
    }

    public static abstract class LanguageElementMarker extends Delegate {
    }
}
