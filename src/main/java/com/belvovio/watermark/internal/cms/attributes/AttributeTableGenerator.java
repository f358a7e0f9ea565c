package com.belvovio.watermark.internal.cms.attributes;

import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import org.bouncycastle.asn1.cms.AttributeTable;

/**
 * Makes the attribute table of a signer (RFC 5652 5.3) from the values of one signing: key 0 the
 * content type, key 1 the message digest.
 */
public interface AttributeTableGenerator {
    AttributeTable generate(Dictionary parameters);
}
