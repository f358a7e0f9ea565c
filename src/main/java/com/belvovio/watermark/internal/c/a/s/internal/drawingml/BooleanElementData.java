/*
 * Holds one boolean that is read from and written to the "val" attribute of an XML element.
 * Parsing reads the attributes first and returns the reader to the element. It then skips any
 * child content up to the matching closing tag. Writing emits the element with val as "1" or "0".
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class BooleanElementData extends XmlElementBase {
    private boolean value;
    /**
     * The only entry is "val", at index 0. parseContent also looks child names up here, but its
     * switch ignores the result.
     */
    private static final NameTable attrNames = new NameTable("val");

    @Override
    protected void parseContent(XmlReader /* CT_BooleanElementData */ r) {
        // The local name is taken before parseAttributes moves the reader, so the loop can stop at
        // the closing tag with this name.
        String name = r.getLocalName();
        parseAttributes(r);
        if (!r.isEmptyElement()) {
            // After a skip the reader already stands on the next node; node type 15 is the closing tag
            boolean skipped = false;
            while ((skipped && !r.isEOF() || r.read())
                    && (r.getNodeType() != 15 || !StringHelper.equals(r.getLocalName(), name))) {
                skipped = false;
                if (r.getNodeType() == 1) {
                    // The switch has no cases, so every child found is skipped whole, whatever
                    // indexOf returns.
                    switch (attrNames.indexOf(r.getLocalName())) {
                        default:
                            r.skip();
                            skipped = true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Only "val" is accepted. An xmlns-prefixed attribute is passed over, and any other attribute
     * throws BaseException naming it; a stray "foo" gives Unknown attribute "foo".
     */
    private void parseAttributes(XmlReader r) {
        String ns = r.getNamespaceURI();
        while (r.moveToNextAttribute()) {
            if ("xmlns".equals(r.getPrefix())) continue;

            // Attributes in the element's own namespace are matched by local name, others by full name
            int id = attrNames.indexOf(StringHelper.equals(r.lookupNamespace(r.getPrefix()), ns)
                    ? r.getLocalName() : r.getName());
            switch (id) {
                case 0:
                    value = LongConverter.toBoolean(r.getValue());
                    break;
                default:
                    throw new BaseException(StringHelper.concatAll("Unknown attribute \"", r.getName(), "\""));
            }
        }
        // This returns from the attributes to the element itself, so the caller's isEmptyElement
        // and read calls act on the element.
        r.moveToElement();
    }

    BooleanElementData(XmlReader /* CT_BooleanElementData */ r) {
        initFromReader(r);
    }

    BooleanElementData() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // The value stays true unless a val attribute or setValue changes it.
        value = true;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter w, String elementName) {
        w.writeStartElement(ns, elementName, null);
        // The attribute is always written, even when it holds the default true.
        w.writeAttributeString("val", value ? "1" : "0");
        w.writeEndElement();
    }

    public final boolean getValue() {
        return value;
    }

    public final void setValue(boolean value) {
        this.value = value;
    }

    public static abstract class Adder extends Delegate {
        public abstract BooleanElementData create();
    }

    public static abstract class Setter extends Delegate {
        public abstract void apply(BooleanElementData value);
    }

    public static abstract class Factory extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract BooleanElementData create();
    }
}
