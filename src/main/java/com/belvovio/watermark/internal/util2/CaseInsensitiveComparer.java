/*
 * Compares strings while ignoring letter case, and serves as a Comparator through one shared
 * instance. compare casts both objects to String and passes them to compareIgnoreCase, which
 * handles equal and null inputs first and then walks both strings one char at a time. ASCII pairs
 * are folded with a bit flip; other pairs are folded through CharHelper. The first pair that still
 * differs decides the result; otherwise the shorter string sorts first.
 */
package com.belvovio.watermark.internal.util2;

import com.belvovio.watermark.internal.core.api.system.internal.helpers.CharHelper;
import com.belvovio.watermark.internal.util.StringHelper;

import java.util.Comparator;

/// <summary>
/// Represents case insensitive string comparer.
/// </summary>
public class CaseInsensitiveComparer implements Comparator
{
    /// <summary>
    /// The INSTANCE.
    /// </summary>
    public static final Comparator<String> INSTANCE = new CaseInsensitiveComparer();

    /// <summary>
    /// Prevents a default instance of the <see cref="CaseInsensitiveComparer"/> class from being created.
    /// </summary>
    private CaseInsensitiveComparer() {}

    /// <summary>
    /// Compares the ignore case.
    /// </summary>
    /// <param name="str1">The str1.</param>
    /// <param name="str2">The str2.</param>
    /// <returns>int res</returns>
    public final int compareIgnoreCase(String str1, String str2)
    {
        if( StringHelper.equals(str1, str2))
        {
            return 0;
        }

        // A null str1 sorts before a non-null str2, and these checks keep null from reaching
        // charAt.
        if(str1 == null)
        {
            return -1;
        }

        if(str2 == null)
        {
            return 1;
        }

        String strA = (String)str1;
        String strB = (String)str2;
        int lenA = strA.length();
        int lenB = strB.length();
        int indexA = 0;
        int indexB = 0;
        while(indexA < lenA && indexB < lenB)
        {
            // ORing both chars gives at most 127 only when both are ASCII, so one test picks the
            // fast path.
            int c1 = strA.charAt(indexA);
            int c2 = strB.charAt(indexB);
            // A-Z = 0x41-0x5A, a-z = 0x61-0x7A
            if( (c1 | c2) <= 127 )
            {
                // XOR with 0x20 turns a-z into A-Z, and other chars stay as they are: "a" against
                // "_" (0x5F) gives 0x41 - 0x5F = -30.
                if( c1 >= 0x61 && c1 <= 0x7a )
                {
                    c1 ^= 0x20;
                }
                if( c2 >= 0x61 && c2 <= 0x7a )
                {
                    c2 ^= 0x20;
                }
                if(c1 != c2)
                {
                    return (c1 - c2);
                }
            }
            else
            {
                if(c1 != c2)
                {
                    // The result sign comes from the lowercase forms of the uppercased chars, not
                    // from the uppercase forms.
                    char u1 = CharHelper.toUpper((char)c1);
                    char u2 = CharHelper.toUpper((char)c2);
                    if(u1 != u2)
                    {
                        c1 = CharHelper.toLower((char)u1);
                        c2 = CharHelper.toLower((char)u2);
                        if(c1 != c2)
                        {
                            return (c1 - c2);
                        }
                    }
                }
            }
            ++indexA;
            ++indexB;
        }
        // Every compared pair matched, so length decides: "abc" against "ABCD" gives -1.
        return (lenA - lenB);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // An argument that is not a String throws ClassCastException.
        return compareIgnoreCase((String) o1, (String) o2);
    }
}
