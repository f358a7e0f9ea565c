/*
 * Compares, equates and hashes strings through the CompareInfo taken from the culture at
 * construction. Equality is a zero compare result, and hashing uses the sort key built with the
 * same case option, so both follow one rule.
 */
package com.belvovio.watermark.internal.dotnet.runtime.ms.system;

import com.belvovio.watermark.internal.calendars.CompareInfo;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.dotnet.ms.system.ComparerBase;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

final class CompareInfoStringComparer extends ComparerBase {
    private CompareInfo compareInfo;
    private boolean ignoreCase;

    public CompareInfoStringComparer(Culture cultureInfo, boolean ignoreCase) {
        this.compareInfo = cultureInfo.getCompareInfo();
        this.ignoreCase = ignoreCase;
    }

    @Override
    public int compare(String x, String y) {
        // Comparison options: 1 when case is ignored, 0 otherwise.
        long options = this.ignoreCase ? 1L : 0L;
        return this.compareInfo.compareWithOptions(x, y, options);
    }

    @Override
    public boolean equalsT(String x, String y) {
        return compare(x, y) == 0;
    }

    @Override
    public int hashCodeT(String s) {
        // Null is rejected here, while compare passes null straight through to CompareInfo.
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        long options = this.ignoreCase ? 1L : 0L;
        // Uses the same option value as compare, so the hash depends on the same case rule as
        // equalsT.
        return this.compareInfo.getSortKey(s, options).hashCode();
    }
}
