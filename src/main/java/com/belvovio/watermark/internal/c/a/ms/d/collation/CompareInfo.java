package com.belvovio.watermark.internal.c.a.ms.d.collation;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.StringExtensions;

import java.text.CollationKey;
import java.text.Collator;
import java.util.HashMap;

/**
 * Compares strings.
 */
public class CompareInfo {
    private AttributeIndex culture;
    /**
     * The lcid alone decides equals, hashCode and the collator cache key.
     */
    private int lcid;
    private Collator collator;

    private CompareInfo() {
    }

    /**
     * Initializes a new instance of the CompareInfo class for the given culture.
     *
     * @param culture Information about culture.
     */
    CompareInfo(AttributeIndex culture) {
        super();
        this.culture = culture;
        // The lcid is read once here. Culture must be non-null.
        this.lcid = culture.getLCID();
    }

    /**
     * This map is shared by all instances, keyed by lcid, and no entry is ever removed in this
     * class.
     */
    private static HashMap<Integer, Collator> collatorCache = new HashMap<Integer, Collator>();
    private static final Object cacheLock = new Object();

    private Collator getCollator() {
        if (collator == null) {
            // The lock guards only map access. Creation happens outside it, so two threads may
            // each build a collator, and the later put replaces the earlier one.
            synchronized (cacheLock) {
                collator = collatorCache.get((Integer) lcid);
            }

            if (collator == null) {
                collator = Collator.getInstance(AttributeIndex.getLocale(culture));
            }

            synchronized (cacheLock) {
                // This put runs even on a cache hit and stores the same instance again.
                collatorCache.put(lcid, collator);
            }
        }

        return collator;
    }

    private int compareSubstrings(String source1, int offset1, int length1,
                                  String source2, int offset2, int length2, long options) {
        // Callers have already checked that offset plus length stays within each string.
        String sourceStr1 = source1.substring(offset1, offset1 + length1);
        String sourceStr2 = source2.substring(offset2, offset2 + length2);

        // 0x40000000 = Ordinal, 0x10000000 = OrdinalIgnoreCase
        if ((options == 0x40000000L) || (options == 0x10000000L)) {
            // Perform an ordinal comparison, normalized for the ignore-case variant.
            return compareOrdinal(sourceStr1, sourceStr2, (options == 0x10000000L));
        } else {
            int strength;

            // 1 = IgnoreCase, 2 = IgnoreNonSpace
            if (((options & 1L) == 1L) ||
                    ((options & 0x10000000L) == 0x10000000L)) {
                if ((options & 2L) == 2L) {
                    strength = Collator.PRIMARY;
                } else {
                    strength = Collator.SECONDARY;
                }
            } else {
                strength = Collator.TERTIARY;
            }

            int decomposition;

            // 8 = IgnoreKanaType, 4 = IgnoreSymbols, 0x10 = IgnoreWidth
            if (((options & 8L) == 8L) ||
                    ((options & 4L) == 4L) ||
                    ((options & 0x10L) == 0x10L)) {
                decomposition = Collator.FULL_DECOMPOSITION;
            } else {
                if ((options & 2L) == 2L) {
                    decomposition = Collator.CANONICAL_DECOMPOSITION;
                } else {
                    decomposition = Collator.NO_DECOMPOSITION;
                }
            }

            // This collator is shared through the cache by every CompareInfo with the same lcid,
            // so strength and decomposition must be set on every call before comparing. They stay
            // on the collator until the next call changes them.
            Collator collator = getCollator();
            collator.setStrength(strength);
            collator.setDecomposition(decomposition);

            return collator.compare(sourceStr1, sourceStr2);
        }
    }

    private int compareOrdinal(String s1, String s2, boolean ignoreCase) {
        if (ignoreCase) {
            // With ignoreCase, both strings go through StringExtensions.normalize with the form
            // from AttributeIndex before the char-by-char loop.
            s1 = StringExtensions.normalize(s1, AttributeIndex.getNormalizationForm());
            s2 = StringExtensions.normalize(s2, AttributeIndex.getNormalizationForm());
        }

        int result = 0;

        for (int i = 0; i < s1.length() && i < s2.length(); ++i) {
            if (s1.charAt(i) != s2.charAt(i)) {
                result = s1.charAt(i) - s2.charAt(i);
                break;
            }
        }

        if (result == 0) {
            if (s1.length() != s2.length()) {
                // A longer string that shares the whole shorter string as a prefix sorts after it,
                // normalized to 1 or -1. A character mismatch instead returns the raw char
                // difference, for example 'b' - 'c' = -1.
                result = s1.length() - s2.length() > 0 ? 1 : -1;
            }
        }

        return result;
    }

    /**
     * Compares two strings.
     *
     * @param string1 The first string to compare.
     * @param string2 The second string to compare.
     * @return The return value is positive if string1 sorts after string2. The return value is zero if
     * string1 and string2 are equal. The return value is negative if string1 sorts before string2.
     */
    public int compare(String string1, String string2) {
        return compare(string1, string2, 0L);
    }

    /**
     * Compares two strings. Using the specified options.
     *
     * @param string1 The first string to compare.
     * @param string2 The second string to compare.
     * @param options Options CompareOptions.None, CompareOptions.IgnoreCase,
     *                CompareOptions.IgnoreNonSpace, CompareOptions.IgnoreSymbols,
     *                CompareOptions.IgnoreKanaType, CompareOptions.IgnoreWidth, CompareOptions.OrdinalIgnoreCase,
     *                CompareOptions.Ordinal, CompareOptions.StringSort.
     * @return The return value is positive if string1 sorts after string2. The return value is zero if
     * string1 and string2 are equal. The return value is negative if string1 sorts before string2.
     */
    public int compare(String string1, String string2, long options) {
        // Allowed bits are the low five flags plus 0x10000000, 0x20000000 and 0x40000000. Any
        // other bit throws, even when the strings are null.
        if ((options & 0x7000001fL) != options) {
            throw new ArgumentException("options");
        }

        if (string1 == null) {
            // A null string sorts before any non-null string, and two nulls are equal.
            return (string2 == null ? 0 : -1);
        }

        if (string2 == null) {
            return 1;
        }

        // Two empty strings return 0 without touching the collator.
        if (string1.length() == 0 && string2.length() == 0) {
            /* Fast paths */

            return 0;
        }

        return compareSubstrings(string1, 0, string1.length(), string2, 0,
                string2.length(), options);
    }

    /**
     * Compares the substrings from two strings.
     *
     * @param string1 The first string to compare.
     * @param offset1 The index of the starting character in string1.
     * @param length1 The number of characters in the substring from string1.
     * @param string2 The second string.
     * @param offset2 The index of the starting character in string2.
     * @param length2 The number of characters in the substring from string2.
     * @return The return value is positive if string1 sorts after string2. The return value is zero if
     * string1 and string2 are equal. The return value is negative if string1 sorts before string2.
     */
    public int compare(String string1, int offset1, int length1, String string2, int offset2, int length2, long options) {
        if ((options & 0x7000001fL) != options) {
            throw new ArgumentException("options");
        }

        if (string1 == null) {
            return (string2 == null ? 0 : -1);
        }

        if (string2 == null) {
            return 1;
        }

        // The empty-range shortcut runs before offsets and lengths are validated. For example,
        // offset1 = -5 with length1 = 0 against an empty string2 returns 0 instead of throwing.
        if (((string1.length() == 0) || (offset1 == string1.length()) || (length1 == 0)) &&
                ((string2.length() == 0) || (offset2 == string2.length()) || (length2 == 0))) {
            return 0;
        }

        if (offset1 < 0 || length1 < 0 || offset2 < 0 || length2 < 0) {
            throw new ArgumentException("Parameter name: Offsets and lengths must not be less than zero");
        }
        // An offset equal to the length is allowed and denotes an empty range at the end.
        if (offset1 > string1.length()) {
            throw new ArgumentException("Parameter name: Offset1 is greater than or equal to the length of string1");
        }

        if (offset2 > string2.length()) {
            throw new ArgumentException("Parameter name: Offset2 is greater than or equal to the length of string2");
        }

        if (length1 > string1.length() - offset1) {
            throw new ArgumentException("Parameter name: Length1 is greater than the number of characters from offset1 to the end of string1");
        }

        if (length2 > string2.length() - offset2) {
            throw new ArgumentException("Parameter name: Length2 is greater than the number of characters from offset2 to the end of string2");
        }

        return compareSubstrings(string1, offset1, length1, string2, offset2,
                length2, options);
    }

    @Override
    public boolean equals(Object value) {
        CompareInfo that = (value instanceof CompareInfo) ? (CompareInfo) value : null;

        if (that == null) {
            return false;
        }

        // Two instances with the same lcid are equal, whatever their culture objects.
        return that.lcid == lcid;
    }

    @Override
    public int hashCode() {
        // This matches equals, which also compares only lcid.
        return getLCID();
    }

    /**
     * Creates the key for a string based on the specified options.
     *
     * @param source  String for which to create a SortKey.
     * @param options Options CompareOptions.None, CompareOptions.IgnoreCase,
     *                CompareOptions.IgnoreNonSpace, CompareOptions.IgnoreSymbols,
     *                CompareOptions.IgnoreKanaType, CompareOptions.IgnoreWidth, CompareOptions.OrdinalIgnoreCase,
     *                CompareOptions.Ordinal, CompareOptions.StringSort.
     * @return SortKey containing the transformed version of the source string.
     */
    public CollationKey getSortKey(String source, long options) {
        int strength;

        // Only bits 1 and 2 choose the strength here, so 0x10000000 does not lower it as it does
        // in compareSubstrings. Options are not checked against a mask in this method.
        if ((options & 1L) == 1L) {
            if ((options & 2L) == 2L) {
                strength = Collator.PRIMARY;
            } else {
                strength = Collator.SECONDARY;
            }
        } else {
            strength = Collator.TERTIARY;
        }

        int decomposition;

        if (((options & 8L) == 8L) ||
                ((options & 4L) == 4L) ||
                ((options & 0x10L) == 0x10L)) {
            decomposition = Collator.FULL_DECOMPOSITION;
        } else {
            if ((options & 2L) == 2L) {
                decomposition = Collator.CANONICAL_DECOMPOSITION;
            } else {
                decomposition = Collator.NO_DECOMPOSITION;
            }
        }

        Collator collator = getCollator();
        collator.setStrength(strength);
        collator.setDecomposition(decomposition);

        return collator.getCollationKey(source);
    }

    /**
     * Determines whether prefix is a prefix of the specified source as a compare
     * using the specified compare options.
     *
     * @param source  The string to search in.
     * @param prefix  The string to search for.
     * @param options Options CompareOptions.None, CompareOptions.IgnoreCase,
     *                CompareOptions.IgnoreNonSpace, CompareOptions.IgnoreSymbols,
     *                CompareOptions.IgnoreKanaType, CompareOptions.IgnoreWidth, CompareOptions.OrdinalIgnoreCase,
     *                CompareOptions.Ordinal.
     * @return true if prefix is a prefix of source; otherwise, false
     */
    public boolean isPrefix(String source, String prefix, long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (prefix == null) {
            throw new ArgumentNullException("prefix");
        }

        // This mask omits 0x20000000, so that bit is rejected here although compare accepts it.
        if ((options & 0x5000001fL) != options) {
            throw new ArgumentException("options");
        }

        if (source.length() < prefix.length()) {
            return false;
        }

        // An empty prefix returns true through the empty-range branch of compare.
        return (compare(source, 0, prefix.length(), prefix, 0, prefix.length(), options) == 0);
    }

    /**
     * Determines whether suffix is a suffix of the specified source using the
     * specified compare options.
     *
     * @param source  The string to search in.
     * @param suffix  The string to search for.
     * @param options Options CompareOptions.None, CompareOptions.IgnoreCase,
     *                CompareOptions.IgnoreNonSpace, CompareOptions.IgnoreSymbols,
     *                CompareOptions.IgnoreKanaType, CompareOptions.IgnoreWidth, CompareOptions.OrdinalIgnoreCase,
     *                CompareOptions.Ordinal.
     * @return true if suffix is a suffix of source; otherwise, false.
     */
    public boolean isSuffix(String source, String suffix, long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (suffix == null) {
            throw new ArgumentNullException("suffix");
        }

        if ((options & 0x5000001fL) != options) {
            throw new ArgumentException("options");
        }

        if (source.length() < suffix.length()) {
            return false;
        }

        // The tail of source is compared. For example, source "report.txt" (10) and suffix ".txt"
        // (4) start at offset 6.
        return (compare(source, source.length() - suffix.length(),
                suffix.length(), suffix, 0, suffix.length(), options) == 0);
    }

    /**
     * Reports the zero-based index of the first occurrence of the specified
     * string in the specified source string using the default options'
     * CompareOptions.None'.
     *
     * @param source The string to search in.
     * @param value  The string to search for.
     * @return The zero-based index position of value if the string is found or
     * -1 if it is not found.
     */
    public int indexOf(String source, String value) {
        return indexOf(source, value, 0, source.length(), 0L);
    }

    /**
     * Reports the zero-based index of the first occurrence of the specified
     * string in the specified source string using the default options'
     * CompareOptions.None',start and end index.
     *
     * @param source     The string to search in.
     * @param value      The string to search for.
     * @param startIndex The first index to start the search.
     * @param count      The number of characters to search.
     * @return The zero-based index position of value if the string is found or
     * -1 if it is not found.
     */
    public int indexOf(String source, String value, int startIndex, int count) {
        return indexOf(source, value, startIndex, count, 0L);
    }

    /**
     * Reports the zero-based index of the first occurrence of the specified
     * string in the specified source string using the specified option.
     *
     * @param source     The string to search in.
     * @param value      The string to search for.
     * @param startIndex The first index to start the search.
     * @param count      The number of characters to search.
     * @param options    Options CompareOptions.None, CompareOptions.IgnoreCase,
     *                   CompareOptions.IgnoreNonSpace, CompareOptions.IgnoreSymbols,
     *                   CompareOptions.IgnoreKanaType, CompareOptions.IgnoreWidth, CompareOptions.OrdinalIgnoreCase,
     *                   CompareOptions.Ordinal.
     * @return The zero-based index position of value if the string is found or
     * -1 if it is not found.
     */
    public int indexOf(String source, String value, int startIndex, int count,
                       long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        // Because count is at least 0, a startIndex beyond source.length() also fails this check.
        if (count < 0 || source.length() - startIndex < count) {
            throw new ArgumentOutOfRangeException("count");
        }

        if ((options & 0x5000001fL) != options) {
            throw new ArgumentException("options");
        }

        // An empty value returns startIndex even when count is 0.
        if (value.length() == 0) {
            return startIndex;
        }

        if (count == 0) {
            return -1;
        }

        if (source.length() != value.length()) {
            for (int i = startIndex; i < startIndex + count; ++i) {
                int valueLength = value.length();

                // The length is clamped to the characters left after i, so near the end of source
                // a shorter candidate is compared against value.
                if (compare(StringExtensions.substring(source, i,
                                Math.min(valueLength, source.length() - i)), value, options) == 0) {
                    // A match that runs past startIndex + count is skipped. For example, source
                    // "abcab", value "ab", startIndex 1, count 3: the match at 3 ends at 5, beyond
                    // 4, so the result is -1.
                    if ((i < startIndex) ||
                            ((i + valueLength) > (count + startIndex))) {
                        continue;
                    }

                    return i;
                }
            }
        } else {
            // When the lengths are equal, the window [startIndex, startIndex + count) is compared
            // against the whole value in one call.
            int result = compare(source, startIndex, count, value, 0,
                    value.length(), options);

            return result == 0 ? startIndex : -1;
        }

        return -1;
    }

    /**
     * Reports the zero-based index position of the last occurrence of the value
     * of length in the source string.
     *
     * @param source     The string that is searched for the specified string.
     * @param value      The string to search for.
     * @param startIndex The position where the backward search begins.
     * @param count      The number of character positions to examine.
     * @param options    Options CompareOptions.None, CompareOptions.IgnoreCase,
     *                   CompareOptions.IgnoreNonSpace, CompareOptions.IgnoreSymbols,
     *                   CompareOptions.IgnoreKanaType, CompareOptions.IgnoreWidth, CompareOptions.OrdinalIgnoreCase,
     *                   CompareOptions.Ordinal.
     * @return The zero-based index position of value if that string is found, or
     * -1 if it is not. If value is Empty and count is not zero, then return value is startIndex.
     */
    public int lastIndexOf(String source, String value, int startIndex,
                           int count, long options) {
        if (source == null) {
            throw new ArgumentNullException("source");
        }

        if (value == null) {
            throw new ArgumentNullException("value");
        }

        if (startIndex < 0) {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        // The window is (startIndex - count, startIndex]. With startIndex 9, count 10 reaches
        // index 0, and count 11 throws.
        if (count < 0 || startIndex - count < -1) {
            throw new ArgumentOutOfRangeException("count");
        }

        if ((options & 0x5000001fL) != options) {
            throw new ArgumentException("options");
        }

        // This runs before the empty-value check, so an empty value with count 0 returns -1.
        if (count == 0) {
            return -1;
        }

        int valueLength = value.length();

        if (valueLength == 0) {
            return startIndex;
        }

        if (source.length() != value.length()) {
            for (int i = startIndex; i > startIndex - count; --i) {
                int valueLen = value.length();

                if (compare(StringExtensions.substring(source, i,
                                Math.min(valueLen, source.length() - i)), value, options) == 0) {
                    // Only matches that end at or before startIndex count. For example, source
                    // "abcab", value "ab", startIndex 3: the match at 3 would end at 4 and is
                    // skipped, so the result is 0.
                    if ((i > startIndex) || (i < (startIndex - count))) {
                        continue;
                    }

                    if (((i + valueLen) - 1) > startIndex) {
                        continue;
                    }

                    // A value longer than the window never matches.
                    if (valueLength > count) {
                        continue;
                    }

                    return i;
                }
            }
        } else {
            // When the lengths are equal, whole strings are compared and startIndex and count are
            // ignored. The result is 0 or -1.
            return compare(source, value, options) == 0 ? 0 : -1;
        }

        return -1;
    }

    @Override
    public String toString() {
        return "CompareInfo - " + lcid;
    }

    /**
     * Gets the int lcid
     *
     * @return int containing lcid.
     */
    public int getLCID() {
        return lcid;
    }
}
