/*
 * Abstract base for font values whose subclasses must supply toString and hashCode, while equality
 * is decided here from the runtime types of both sides. The package-private constructor limits
 * subclasses to this package.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public abstract class FontValue {
    FontValue() {
    }

    @Override
    public abstract String toString();

    @Override
    public abstract int hashCode();

    /**
     * Null-safe inequality: two nulls count as equal, a null and a non-null differ, and otherwise
     * the result negates a.equals(b).
     */
    public static boolean notEquals(FontValue a, Object b) {
        if (a != null) {
            return !a.equals(b);
        }
        if (b == null) {
            return false;
        }
        return true;
    }

    /**
     * Two GradientFormat values compare by getValue and two FontRef values by name; any other
     * pairing, including mixed types or a null argument, is unequal. Subclass hashCode must agree
     * with this rule.
     */
    @Override
    public boolean equals(Object o) {
        GradientFormat c1 = TypeUtils.safeCast(this, GradientFormat.class);
        GradientFormat c2 = TypeUtils.safeCast(o, GradientFormat.class);
        if (c2 == null || c1 == null) {
            FontRef f1 = TypeUtils.safeCast(this, FontRef.class);
            FontRef f2 = TypeUtils.safeCast(o, FontRef.class);
            if (f1 != null && f2 != null) {
                return StringHelper.equals(f1.getName(), f2.getName());
            }
        }
        else {
            return c1.getValue() == c2.getValue();
        }
        return false;
    }
}
