package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/**
 * String comparer with case sensitive comparison option.
 */
final class CaseAwareStringComparer extends StringComparers {
    private boolean caseInsensitive;

    /**
     * Initializes a new instance of the class.
     *
     * @param caseInsensitive if set to <c>true</c> [case insensitive].
     */
    public CaseAwareStringComparer(boolean caseInsensitive) {
        this.caseInsensitive = caseInsensitive;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(String x, String y) {
        if (caseInsensitive) {
            // A null x throws NullPointerException in either mode.
            return x.compareToIgnoreCase(y);
        } else {
            return x.compareTo(y);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equalsT(String x, String y) {
        if (caseInsensitive) {
            return compare(x, y) == 0;
        }
        else {
            return StringHelper.equals(x, y);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCodeT(String s) {
        // Null is rejected explicitly here, unlike in compare.
        if (s == null) {
            throw new ArgumentNullException("s");
        }

        if (caseInsensitive) {
            // The hash follows the same mode as equalsT, so "ABC" and "abc" get one hash when
            // comparison ignores case.
            return s.toLowerCase().hashCode();
        } else {
            return s.hashCode();
        }
    }
}
