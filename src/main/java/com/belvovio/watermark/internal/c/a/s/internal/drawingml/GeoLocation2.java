/*
 * Reads and writes an XML element with four optional text attributes and one coded entityType
 * attribute; no child content is kept. Parsing copies the attributes into fields and skips every
 * child element. writeElement emits a text attribute only when its field is non-null, but always
 * emits entityType, formatted through EntityTypeCodec.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class GeoLocation2 extends XmlElementBase {
    /**
     * Null means the attribute was not read and suppresses it on write.
     */
    private String countryRegion;
    private String adminDistrict1;
    private String adminDistrict2;
    private String postalCode;
    /**
     * Holds the result of EntityTypeCodec.parse and, unlike the text fields, has no absent state.
     */
    private int entityType;

    private static final NameTable names = new NameTable("countryRegion", "adminDistrict1", "adminDistrict2",
            "postalCode", "entityType");

    @Override
    protected void parseContent(XmlReader r) {
        String elem = r.getName();
        parseAttributes(r);
        if (r.isEmptyElement()) {
            return;
        }
        // after skipNode the reader already stands on the next node, so it is not read again
        boolean skipRead = false;
        // After a skip the current node is tested without advancing; the walk ends at end of input
        // or at a type 15 node named elem.
        while ((skipRead && !r.isAtEndElement() || r.readNext()) && (r.getNodeType() != 15 || !StringHelper
                .equals(r.getName(), elem))) {
            skipRead = false;
            if (r.getNodeType() == 1) {
                // Every child element takes the default branch and is skipped together with its
                // subtree.
                switch (names.indexOf(r.getName())) {
                    default: {
                        r.skipNode();
                        skipRead = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader r) {
        while (r.moveToNextAttribute()) {
            if ("xmlns".equals(r.getAttributeName())) {
                continue;
            }
            // Attributes are matched by local name, and the table order fixes the case numbers. A
            // repeated attribute overwrites the earlier value.
            switch (names.indexOf(readLocalName(r))) {
                case 0: {
                    this.countryRegion = r.getAttributeValue();
                    break;
                }
                case 1: {
                    this.adminDistrict1 = r.getAttributeValue();
                    break;
                }
                case 2: {
                    this.adminDistrict2 = r.getAttributeValue();
                    break;
                }
                case 3: {
                    this.postalCode = r.getAttributeValue();
                    break;
                }
                case 4: {
                    // The raw text is converted by EntityTypeCodec, and the same codec formats it
                    // again in writeElement.
                    this.entityType = EntityTypeCodec.parse(r.getAttributeValue());
                    break;
                }
            }
        }
        // Returns the reader to the element, so parseContent's isEmptyElement check applies to the
        // element and not to an attribute.
        r.moveToElement();
    }

    public GeoLocation2(XmlReader r) {
        initFromReader(r);
    }

    public GeoLocation2() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // An object whose entityType was never parsed still writes the formatting of 0.
        this.entityType = 0;
    }

    @Override
    protected void initDelegates() {
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter w, String name) {
        w.writeStartElement(ns, name, null);
        if (this.countryRegion != null) {
            w.writeAttributeString("countryRegion", this.countryRegion);
        }
        if (this.adminDistrict1 != null) {
            w.writeAttributeString("adminDistrict1", this.adminDistrict1);
        }
        if (this.adminDistrict2 != null) {
            w.writeAttributeString("adminDistrict2", this.adminDistrict2);
        }
        if (this.postalCode != null) {
            w.writeAttributeString("postalCode", this.postalCode);
        }
        // Written unconditionally, so the output carries entityType even when the input lacked it.
        w.writeAttributeString("entityType", EntityTypeCodec.format(this.entityType));
        w.writeEndElement();
    }

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class SetDelegate extends Delegate {
    }
}
