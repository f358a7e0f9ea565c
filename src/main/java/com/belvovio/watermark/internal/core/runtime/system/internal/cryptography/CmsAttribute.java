package com.belvovio.watermark.internal.core.runtime.system.internal.cryptography;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A CMS attribute (RFC 5652 5.3: the attribute type and its set of values).
 */
public final class CmsAttribute {
    private final Oid oid;
    private final List<AttributeValue> values;

    public CmsAttribute(Oid oid, AttributeValue... values) {
        this.oid = oid;
        this.values = new ArrayList<AttributeValue>(Arrays.asList(values));
    }

    public Oid getOid() {
        return oid;
    }

    public Iterable<AttributeValue> getValues() {
        return values;
    }
}
