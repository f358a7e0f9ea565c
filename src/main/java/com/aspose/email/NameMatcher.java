/*
 * Checks whether an attribute's c() value equals either of two public name constants. A null
 * attribute gives false.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.c.a.e.i.b.j;
import com.belvovio.watermark.internal.system.Strings;

class NameMatcher
{

    public static final String primaryName = ie.a(new byte[]{});
    public static final String secondaryName = ie.a(new byte[]{});
    public static final String tertiaryName = ie.a(new byte[]{});

    public static boolean isSupportedName(je attr)
    {
        // Checking attr for null first means a null argument returns false instead of throwing.
        // c() is then compared against primaryName and, if that fails, against secondaryName.
        return attr != null && (Strings.areEqual(primaryName, attr.c()) || Strings.areEqual(secondaryName, attr.c()));
    }
}
