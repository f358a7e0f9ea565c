/*
 * A linked list of probe fields that assigns a kind to an XML element: each link asks its field
 * whether the element matches and returns that field's type, otherwise it passes the element to
 * the next link.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;

public class ResolverChain implements Resolver {
    private XmpField field;
    private Resolver next;

    public ResolverChain(XmpField field) {
        if (field == null) {
            throw new ArgumentNullException("element");
        }
        this.field = field;
    }

    public Resolver getNext() {
        return next;
    }

    public Resolver setNext(Resolver value) {
        next = value;
        // Returns this link, not the new one, so chains are built by nesting calls.
        return this;
    }

    @Override
    public int detectType(Base3 element) {
        if (field != null && field.matches(element)) {
            return field.getType();
        }

        if (getNext() != null) {
            return getNext().detectType(element);
        } else {
            // no field in the chain matched
            return 4;
        }
    }
}
