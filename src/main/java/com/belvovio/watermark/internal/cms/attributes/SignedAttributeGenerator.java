package com.belvovio.watermark.internal.cms.attributes;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.o.b.asn1.aa;
import com.belvovio.watermark.internal.o.b.asn1.ag;

import java.util.Hashtable;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Builds a signed-attribute table from a starting set of attributes and adds three attributes only
 * when that set lacks them.
 */
public class SignedAttributeGenerator implements AttributeTableGenerator {
    private final com.belvovio.watermark.internal.lookup.Collections.Dictionary attributes;

    /**
     * base constructor, create an attribute generator.
     */
    public SignedAttributeGenerator() {
        // Starts from an empty collection, so every attribute comes from the defaults added in
        // generate.
        this.attributes = com.belvovio.watermark.internal.common.api.system.internal.factory.AttributeCollectionFactory.create();
    }

    /**
     * create an attribute generator from the passed in attribute table.
     *
     * @param table the initial attribute table to be used.
     */
    public SignedAttributeGenerator(com.belvovio.watermark.internal.o.b.asn1.cms.b table) {
        // A null table behaves exactly like the no-argument constructor.
        if (table != null) {
            this.attributes = com.belvovio.watermark.internal.lookup.Collections.Hashtable2.fromHashtable(table.toHashtable());
        } else {
            this.attributes = com.belvovio.watermark.internal.common.api.system.internal.factory.AttributeCollectionFactory.create();
        }
    }

    /**
     * @param parameters source parameters
     * @return the new table with the extra parameters added.
     */
    protected com.belvovio.watermark.internal.lookup.Collections.Hashtable2 copyWithDefaults(com.belvovio.watermark.internal.lookup.Collections.Dictionary parameters) {
        // Defaults are written into result, never into this.attributes directly.
        com.belvovio.watermark.internal.lookup.Collections.Hashtable2 result = new com.belvovio.watermark.internal.lookup.Collections.Hashtable2(this.attributes);

        addDefaultAttributes(parameters, result);

        return result;
    }

    /**
     * Adds the content type, signing time and message digest attributes
     * that are not already present in the target attributes.
     *
     * @param parameters parameters originally provided for creation.
     * @param attributes target attributes.
     */
    private void addDefaultAttributes(com.belvovio.watermark.internal.lookup.Collections.Dictionary parameters, com.belvovio.watermark.internal.lookup.Collections.Dictionary attributes) {
        // -- content type
        if (parameters.contains(com.belvovio.watermark.internal.util.TypeUtils.box(0))) {
            // The key 0 attribute is added only when the caller passed key 0 and no such attribute
            // exists yet; an existing one is kept as given.
            if (!attributes.contains(com.belvovio.watermark.internal.o.b.asn1.cms.c.sYe)) {
                // The value under key 0 must be an m instance, or the cast throws
                // ClassCastException.
                com.belvovio.watermark.internal.o.b.asn1.m contentType = (com.belvovio.watermark.internal.o.b.asn1.m) parameters.get_Item(com.belvovio.watermark.internal.util.TypeUtils.box(0));

                com.belvovio.watermark.internal.o.b.asn1.cms.a attr = new com.belvovio.watermark.internal.o.b.asn1.cms.a(com.belvovio.watermark.internal.o.b.asn1.cms.c.sYe, new ag(contentType));
                attributes.set_Item(attr.hMu(), attr);
            }
        }
        // -- signing time
        if (!attributes.contains(com.belvovio.watermark.internal.o.b.asn1.cms.c.sYg)) {
            // The clock is read on each generate call, so a table without this attribute gets a
            // fresh value every time, and a supplied one is never replaced.
            com.belvovio.watermark.internal.o.b.asn1.cms.a attr = new com.belvovio.watermark.internal.o.b.asn1.cms.a(com.belvovio.watermark.internal.o.b.asn1.cms.c.sYg, new ag(new com.belvovio.watermark.internal.o.b.asn1.cms.j(DateTime.toJavaDate(DateTime.getNow()))));
            attributes.set_Item(attr.hMu(), attr);
        }
        // -- message digest
        if (!attributes.contains(com.belvovio.watermark.internal.o.b.asn1.cms.c.sYf)) {
            // Key 1 is read only when this attribute is missing, and its value must be a byte[].
            byte[] digest = (byte[]) parameters.get_Item(com.belvovio.watermark.internal.util.TypeUtils.box(1));

            com.belvovio.watermark.internal.o.b.asn1.cms.a attr = new com.belvovio.watermark.internal.o.b.asn1.cms.a(com.belvovio.watermark.internal.o.b.asn1.cms.c.sYf, new ag(new aa(digest)));
            attributes.set_Item(attr.hMu(), attr);
        }
    }

    /**
     * @return an attribute table of the current attributes with the defaults added.
     */
    @Override
    public com.belvovio.watermark.internal.o.b.asn1.cms.b generate(com.belvovio.watermark.internal.lookup.Collections.Dictionary parameters) {
        // Each call builds a new table through a java.util.Hashtable of the filled-in collection.
        return new com.belvovio.watermark.internal.o.b.asn1.cms.b(new Hashtable(com.belvovio.watermark.internal.lookup.Collections.Hashtable2.asMap(copyWithDefaults(parameters))));
    }
}
