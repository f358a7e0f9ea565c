/*
 * Compares, tests equality of and hashes strings either in plain char order or ignoring case, with
 * the mode fixed once in the constructor. In case-insensitive mode, equality goes through compare.
 */
package com.belvovio.watermark.internal.dotnet.ms.system;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.StringHelper;

final class StringComparer extends ComparerBase {

    private boolean ignoreCase;

    public StringComparer(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    // region ComparerBase implementation
    public int compare(String x, String y) {
        if (this.ignoreCase) {
            // A null x throws NullPointerException here, since it is dereferenced directly.
            return x.compareToIgnoreCase(y);
        }
        return x.compareTo(y);
    }

    public boolean equalsT(String obj1, String obj2) {
        if (this.ignoreCase) {
            return compare(obj1, obj2) == 0;
        }
        return StringHelper.equals(obj1, obj2);
    }

    public int hashCodeT(String obj) {
        if (obj == null) {
            throw new ArgumentNullException("s");
        }
        if (this.ignoreCase) {
            // Lower-casing before hashing makes, for example, "ABC" and "abc" hash alike, matching
            // the case-insensitive equality.
            return obj.toLowerCase().hashCode();
        }
        return obj.hashCode();
    }
    // endregion ComparerBase implementation
}
