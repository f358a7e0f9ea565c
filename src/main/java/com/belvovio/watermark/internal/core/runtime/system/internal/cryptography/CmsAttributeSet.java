package com.belvovio.watermark.internal.core.runtime.system.internal.cryptography;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The attributes of a signer (RFC 5652 5.3, signed or unsigned attributes), in the order added.
 */
public final class CmsAttributeSet implements Iterable<CmsAttribute> {
    private final List<CmsAttribute> items = new ArrayList<CmsAttribute>();

    public void add(CmsAttribute attribute) {
        items.add(attribute);
    }

    @Override
    public Iterator<CmsAttribute> iterator() {
        return items.iterator();
    }
}
