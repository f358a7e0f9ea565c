package com.belvovio.watermark.internal.cms.attributes;

import com.belvovio.watermark.internal.system.DateTime;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;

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
        this.attributes = com.belvovio.watermark.internal.core.runtime.system.internal.factories.AttributeCollectionFactory.create();
    }

    /**
     * create an attribute generator from the passed in attribute table.
     *
     * @param table the initial attribute table to be used.
     */
    public SignedAttributeGenerator(org.bouncycastle.asn1.cms.AttributeTable table) {
        // A null table behaves exactly like the no-argument constructor.
        if (table != null) {
            this.attributes = com.belvovio.watermark.internal.lookup.Collections.Hashtable2.fromHashtable(table.toHashtable());
        } else {
            this.attributes = com.belvovio.watermark.internal.core.runtime.system.internal.factories.AttributeCollectionFactory.create();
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
            if (!attributes.contains(org.bouncycastle.asn1.cms.CMSAttributes.contentType)) {
                // The value under key 0 must be an m instance, or the cast throws
                // ClassCastException.
                org.bouncycastle.asn1.ASN1ObjectIdentifier contentType = (org.bouncycastle.asn1.ASN1ObjectIdentifier) parameters.get_Item(com.belvovio.watermark.internal.util.TypeUtils.box(0));

                org.bouncycastle.asn1.cms.Attribute attr = new org.bouncycastle.asn1.cms.Attribute(org.bouncycastle.asn1.cms.CMSAttributes.contentType, new DERSet(contentType));
                attributes.set_Item(attr.getAttrType(), attr);
            }
        }
        // -- signing time
        if (!attributes.contains(org.bouncycastle.asn1.cms.CMSAttributes.signingTime)) {
            // The clock is read on each generate call, so a table without this attribute gets a
            // fresh value every time, and a supplied one is never replaced.
            org.bouncycastle.asn1.cms.Attribute attr = new org.bouncycastle.asn1.cms.Attribute(org.bouncycastle.asn1.cms.CMSAttributes.signingTime, new DERSet(new org.bouncycastle.asn1.cms.Time(DateTime.toJavaDate(DateTime.getNow()))));
            attributes.set_Item(attr.getAttrType(), attr);
        }
        // -- message digest
        if (!attributes.contains(org.bouncycastle.asn1.cms.CMSAttributes.messageDigest)) {
            // Key 1 is read only when this attribute is missing, and its value must be a byte[].
            byte[] digest = (byte[]) parameters.get_Item(com.belvovio.watermark.internal.util.TypeUtils.box(1));

            org.bouncycastle.asn1.cms.Attribute attr = new org.bouncycastle.asn1.cms.Attribute(org.bouncycastle.asn1.cms.CMSAttributes.messageDigest, new DERSet(new DEROctetString(digest)));
            attributes.set_Item(attr.getAttrType(), attr);
        }
    }

    /**
     * @return an attribute table of the current attributes with the defaults added.
     */
    @Override
    public org.bouncycastle.asn1.cms.AttributeTable generate(com.belvovio.watermark.internal.lookup.Collections.Dictionary parameters) {
        // Each call builds a new table through a java.util.Hashtable of the filled-in collection.
        return new org.bouncycastle.asn1.cms.AttributeTable(new Hashtable(com.belvovio.watermark.internal.lookup.Collections.Hashtable2.asMap(copyWithDefaults(parameters))));
    }
}
