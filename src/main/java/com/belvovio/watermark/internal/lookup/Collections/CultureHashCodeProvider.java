/*
 * Hash codes in which letter case is folded before hashing, so strings that differ only in case
 * hash the same. Non-string objects use their own hashCode. textInfo stays null when the culture
 * has the invariant culture's LCID; in that case each character is lowered separately with
 * invariant rules. Otherwise the whole string is lowered by the culture's TextInfo. Both paths
 * fold the characters as h = h * 31 + c.
 */
package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.calendars.TextInfo;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;

@Deprecated
public class CultureHashCodeProvider implements EqualityComparer {
    static CultureHashCodeProvider invariant;
    static final Object lock;

    static {
        // A single shared instance for the invariant culture, created once when the class loads;
        // getInstance returns it.
        invariant = new CultureHashCodeProvider(Culture.getInvariantCulture());
        lock = new Object();
    }
    
    private TextInfo textInfo;
    
    public CultureHashCodeProvider() {
        // Cultures are compared by LCID only.
        if (!CultureHashCodeProvider.isSameCulture(Culture.getCurrentCulture(), Culture.getInvariantCulture())) {
            this.textInfo = Culture.getCurrentCulture().getTextInfo();
        }
    }
    
    public CultureHashCodeProvider(final Culture culture) {
        if (culture == null) {
            throw new ArgumentNullException("culture");
        }
        if (!CultureHashCodeProvider.isSameCulture(culture, Culture.getInvariantCulture())) {
            this.textInfo = culture.getTextInfo();
        }
    }
    
    static boolean isSameCulture(final Culture culture1, final Culture culture2) {
        return culture1.getLcid() == culture2.getLcid();
    }
    
    static boolean isSameTextInfo(final TextInfo textInfo, final Culture culture) {
        return textInfo.getLcid() == culture.getLcid();
    }
    
    public static CultureHashCodeProvider getInstance() {
        return CultureHashCodeProvider.invariant;
    }
    
    public int hashCode(final Object obj) {
        if (obj == null) {
            throw new ArgumentNullException("obj");
        }
        final String strO = (obj instanceof String) ? ((String)obj) : null;
        if (strO == null) {
            // Null is rejected, and non-strings fall back to their own hashCode.
            return obj.hashCode();
        }
        int hashCode = 0;
        // Both a non-null textInfo and a non-invariant LCID are needed for culture lowering.
        if (this.textInfo != null && !isSameTextInfo(this.textInfo, Culture.getInvariantCulture())) {
            final String lower = this.textInfo.toLowerString(strO);
            for (int i = 0; i < lower.length(); ++i) {
                final char ch = lower.charAt(i);
                // For example, "Ab" lowers to "ab": 97, then 97 * 31 + 98 = 3105. Long strings
                // wrap around by int overflow.
                hashCode = hashCode * 31 + ch;
            }
        }
        else {
            for (int i = 0; i < strO.length(); ++i) {
                final char ch = strO.charAt(i);
                final int charInt = CharUnicodeInfo.toLower(ch, Culture.getInvariantCulture());
                hashCode = hashCode * 31 + charInt;
            }
        }
        return hashCode;
    }
    
}
