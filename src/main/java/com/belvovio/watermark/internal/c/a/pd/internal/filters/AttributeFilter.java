/*
 * Matches element nodes that carry an ID attribute whose value equals the string given at
 * construction. evaluate returns 1 for such an element and 3 for any other node, including nodes
 * that are not elements.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;

import java.util.Iterator;

public class AttributeFilter extends NodeFilter {
    private String attributeName;

    public AttributeFilter(String attributeName) {
        this.attributeName = attributeName;
    }

    public short evaluate(Node2 node) {
        // Only element nodes (type 1, which is why the cast to Element2 holds) are scanned, and
        // both sides pass through the same conversion before they are compared.
        if (TypeConverter.convertValue(Integer.valueOf(node.getNodeType()), 8) == TypeConverter.convertValue(Integer.valueOf(1), 8)) {
            Iterator iterator = ((Element2)node).getAttributes().iterator();

            try {
                while(iterator.hasNext()) {
                    Attribute attr = (Attribute)iterator.next();
                    // Only attributes flagged as ID attributes count, so a non-ID attribute with
                    // the same value is passed over.
                    if (attr.isIdAttribute() && Strings.areEqual(this.attributeName, attr.getValue())) {
                        return 1;
                    }
                }
            } finally {
                // Runs on every exit, including the early return of 1, so a disposable iterator is
                // released either way.
                if (TypeConverter.isInstance(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }
        }

        return 3;
    }
}
