package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.text.CollationKey;
import java.text.Collator;
import java.util.HashMap;
import java.util.Map;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.system.CultureInfo;

public class CompareInfo
{
    private CompareInfo()
    {
        
    }

    //--- Private Data Members

    private Culture culture;
    private int localeId;
    private Map<Pair<Integer, Integer>, Collator> collatorCache;
    private static final Map<Integer, Map<Pair<Integer, Integer>, Collator>> collatorCaches = new HashMap<Integer, Map<Pair<Integer, Integer>, Collator>>();
    /**
     * True only when the factory hands back one shared instance; each cached collator is then
     * cloned so that setting its strength and decomposition does not alter the shared one.
     */
    private static final boolean cloneCollators = Collator.getInstance() == Collator.getInstance();

    //--- Constructor

	CompareInfo(Culture culture) {
		this.culture = culture;
		this.localeId = culture.getLcid();
	}

    //--- Private Methods

    private Collator getCollator(int strength, int decomposition)
    {
        // All instances with the same LCID share one cache, keyed by the (strength, decomposition)
        // pair, so each pair builds a collator once per locale.
        if (this.collatorCache == null)
            //See Double-checked locking for details
            synchronized (collatorCaches)
            {
                if (this.collatorCache == null)
                {                  
                    Map<Pair<Integer, Integer>, Collator> cache = collatorCaches.get(localeId);
                    if (cache == null)
                    {
                        cache = new HashMap<Pair<Integer, Integer>, Collator>(12);
                        collatorCaches.put(localeId, cache);
                    }                    	
                    this.collatorCache = cache;
                }
            }
        
        synchronized (this.collatorCache)
        {
            Pair key = new Pair(strength, decomposition);
            Collator collator = this.collatorCache.get(key);
            if (collator == null)
            {
                collator = Collator.getInstance(Culture.toLocale(this.culture));
                if (cloneCollators)
                {
                    collator = (Collator) collator.clone();
                }                
                collator.setStrength(strength);
                collator.setDecomposition(decomposition);
                this.collatorCache.put(key, collator);
            }
            return collator;            
        }
    }

    private int compareWithFlags(String string1, int offset1, int length1,
        String string2, int offset2, int length2, long options)
    {
        String s1 = string1.substring(offset1, offset1 + length1);
        String s2 = string2.substring(offset2, offset2 + length2);

        // Ordinal comparison, optionally ignoring case
        if (options == 0x40000000 || options == 0x10000000)
        {
            return compareChars(s1, s2, options == 0x10000000);
        }

        int strength;
        // Bit 1 or the 0x10000000 bit lowers the strength to SECONDARY, and bit 2 lowers it
        // further to PRIMARY.
        if ((options & 1) == 1
            || (options & 0x10000000) == 0x10000000)
        {
            if ((options & 2) == 2)
                strength = Collator.PRIMARY;
            else
                strength = Collator.SECONDARY;
        }
        else
        {
            strength = Collator.TERTIARY;
        }

	    int decomposition;
        // Bits 4, 8 or 16 select full decomposition; bit 2 alone selects canonical decomposition.
        if ((options & 8) == 8
            || (options & 4) == 4
            || (options & 16) == 16)
        {
            decomposition = Collator.FULL_DECOMPOSITION;
        }
        else if ((options & 2) == 2)
        {
            decomposition = Collator.CANONICAL_DECOMPOSITION;
        }
        else
        {
            decomposition = Collator.NO_DECOMPOSITION;
        }

        Collator collator = getCollator(strength, decomposition);
    	return collator.compare(s1, s2);        
    }

    /**
     * Ordinal comparison by UTF-16 char; it returns the difference of the first differing chars,
     * so "abc" against "abd" gives 'c' - 'd' = -1.
     */
    private int compareChars(String string1, String string2, boolean ignoreCase)
    {
        if (ignoreCase)
        {
            string1 = StringHelper.toUpperCulture(string1, Culture.invariantCulture());
            string2 = StringHelper.toUpperCulture(string2, Culture.invariantCulture());
        }
        int result = 0;
        final int maxRunes = Math.min(string1.length(), string2.length());
        for (int i = 0; i < maxRunes; i++)
        {
            if (string1.charAt(i) != string2.charAt(i))
            {
                result = string1.charAt(i) - string2.charAt(i);
                break;
            }
        }
        // When one string is a prefix of the other, the shorter sorts first, and the result is
        // exactly 1 or -1: "ab" against "abc" gives -1.
        if (result == 0)
        {
            if (string1.length() != string2.length())
                result = string1.length() - string2.length() > 0 ? 1 : -1;
        }
        return result;
    }

    //--- Public Methods

    /**
     * <p>
     * Compares two strings.
     * </p>
     * 
     * @param string1
     * @param string2
     * @return Less than zero if string1 sorts before string2; zero if they
     *         are equivalent; greater than zero if string1 sorts after string2.
     */
    public int compare2(String string1, String string2)
    {
        return compareWithOptions(string1, string2, 0L);
    }

    /**
     * <p>
     * Compares two strings using the specified comparison options.
     * </p>
     * 
     * @param string1
     * @param string2
     * @param options
     * @return Less than zero if string1 sorts before string2; zero if they
     *         are equivalent; greater than zero if string1 sorts after string2.
     */
    public int compareWithOptions(String string1, String string2, long options)
    {
        // The mask admits only the low five option bits plus the 0x10000000, 0x20000000 and
        // 0x40000000 bits; any other set bit throws before the null checks run.
        if ((options & 0x7000001F) != options)
        {
            throw new ArgumentException("options");
        }

        // A null string sorts before any non-null string, and two nulls compare equal.
        if (string1 == null)
        {
            return string2 == null ? 0 : -1;
        }

        if (string2 == null)
        {
            return 1;
        }

        // Two empty strings compare equal without creating or fetching a collator.
        if (string1.length() == 0 && string2.length() == 0)
        {
            return 0;
        }

        return compareWithFlags(string1, 0, string1.length(), string2, 0, string2.length(), options);
    }
    
	/**
	 * <p>
	 * Compares substrings of two strings using the specified comparison
	 * options.
	 * </p>
	 * 
	 * @param string1
	 * @param offset1
	 * @param length1
	 * @param string2
	 * @param offset2
	 * @param length2
	 * @param options
	 * @return Less than zero if string1 sorts before string2; zero if they are
	 *         equivalent; greater than zero if string1 sorts after string2.
	 */
	public int compareRange(String string1, int offset1, int length1,
			String string2, int offset2, int length2, long options) {
		if ((options & 0x7000001F) != options) {
			throw new ArgumentException("options");
		}

		if (string1 == null) {
			return string2 == null ? 0 : -1;
		}

		if (string2 == null) {
			return 1;
		}

		// This runs before the bounds checks below, so when both ranges are empty the result is 0
		// without their offsets or lengths being validated.
		if ((string1.length() == 0 || offset1 == string1.length() || length1 == 0)
				&& (string2.length() == 0 || offset2 == string2.length() || length2 == 0)) {
			return 0;
		}

		if (offset1 < 0 || length1 < 0 || offset2 < 0 || length2 < 0) {
			throw new ArgumentException(
					"Parameter name: Offsets and lengths must not be less than zero");
		}

		// An offset equal to the string length is accepted and denotes an empty range at the end.
		if (offset1 > string1.length()) {
			throw new ArgumentException(
					"Parameter name: Offset1 is greater than or equal to the length of string1");
		}

		if (offset2 > string2.length()) {
			throw new ArgumentException(
					"Parameter name: Offset2 is greater than or equal to the length of string2");
		}

		if (length1 > string1.length() - offset1) {
			throw new ArgumentException(
					"Parameter name: Length1 is greater than the number of characters from offset1 to the end of string1");
		}

		if (length2 > string2.length() - offset2) {
			throw new ArgumentException(
					"Parameter name: Length2 is greater than the number of characters from offset2 to the end of string2");
		}

		return compareWithFlags(string1, offset1, length1, string2, offset2,
				length2, options);
	}

    /**
     * Equality depends only on the LCID, which hashCode also returns, so the two stay consistent.
     */
    @Override
    public boolean equals(Object value)
    {
        CompareInfo cpti = (value instanceof CompareInfo) ? (CompareInfo)value : null;
        if (cpti == null)
        {
            return false;
        }

        return cpti.localeId == this.localeId;
    }

    @Override
    public int hashCode()
    {
        return getLcid();
    }
    
	/**
	 * <p>
	 * Returns sort key object for the specified string using the specified
	 * comparison options.
	 * </p>
	 * 
	 * @param string
	 * @param options
	 * @return Sort key object for the specified string.
	 */
	public CollationKey getSortKey(String string, long options) {
		// Unlike compareWithFlags, only bit 1 lowers the strength here, and the options are not
		// validated.
		int strength;

		if ((options & 1) == 1) {
			if ((options & 2) == 2)
				strength = Collator.PRIMARY;
			else
				strength = Collator.SECONDARY;
		} else {
			strength = Collator.TERTIARY;
		}

		int decomposition;
		if ((options & 8) == 8 || (options & 4) == 4
				|| (options & 16) == 16) {
			decomposition = Collator.FULL_DECOMPOSITION;
		} else if ((options & 2) == 2) {
			decomposition = Collator.CANONICAL_DECOMPOSITION;
		} else {
			decomposition = Collator.NO_DECOMPOSITION;
		}

		Collator collator = getCollator(strength, decomposition);
		return collator.getCollationKey(string);        
    }
    
	/**
	 * <p>
	 * Determines whether a string begins with the specified match string.
	 * </p>
	 * 
	 * @param source
	 * @param prefix
	 * @param options
	 * @return True if source begins with prefix; otherwise, false.
	 */
	public boolean isPrefix(String source, String prefix, long options) {
		if (source == null) {
			throw new ArgumentNullException("source");
		}
		if (prefix == null) {
			throw new ArgumentNullException("prefix");
		}
		// This mask is narrower than the one compareRange uses, so the 0x20000000 bit is rejected
		// here.
		if ((options & 0x5000001F) != options) {
			throw new ArgumentException("options");
		}

		if (source.length() < prefix.length()) {
			return false;
		}

		return compareRange(source, 0, prefix.length(), prefix, 0,
				prefix.length(), options) == 0;
	}

	/**
	 * <p>
	 * Determines whether a string ends with the specified match string.
	 * </p>
	 * 
	 * @param source
	 * @param suffix
	 * @param options
	 * @return True if source ends with suffix; otherwise, false.
	 */
	public boolean isSuffix(String source, String suffix, long options) {
		if (source == null) {
			throw new ArgumentNullException("source");
		}
		if (suffix == null) {
			throw new ArgumentNullException("suffix");
		}
		if ((options & 0x5000001F) != options) {
			throw new ArgumentException("options");
		}

		// For example, "report.pdf" with suffix ".pdf" compares the four chars starting at offset
		// 10 - 4 = 6.
		if (source.length() < suffix.length()) {
			return false;
		}

		return compareRange(source, source.length() - suffix.length(),
				suffix.length(), suffix, 0, suffix.length(), options) == 0;
	}    

    /**
     * <p>
     * Reports the index of the first occurrence of the specified string.
     * </p>
     * 
     * @param source
     * @param value
     * @return The 0-based index of the first occurrence of the value parameter
     *         in source, if found; otherwise, -1.
     */
    public int indexOf(String source, String value)
    {
        return indexOfWithOptions(source, value, 0, source.length(), 0L);
    }

	/**
	 * <p>
	 * Reports the first index of the specified string in a portion
	 * of a string.
	 * </p>
	 * 
	 * @param source
	 * @param value
	 * @param startIndex
	 * @param count
	 * @return The 0-based index of the first occurrence of the value parameter
	 *         in a portion of source, if found; otherwise, -1.
	 */
	public int indexOf(String source, String value, int startIndex, int count) {
		return indexOfWithOptions(source, value, startIndex, count, 0);
	}

	public int indexOfWithOptions(String source, String value, int startIndex,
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

		if (count < 0 || source.length() - startIndex < count) {
			throw new ArgumentOutOfRangeException("count");
		}

		if ((options & 0x5000001F) != options) {
			throw new ArgumentException("options");
		}

		// An empty value matches at startIndex, even when count is zero.
		if (value.length() == 0) {
			return startIndex;
		}

		if (count == 0) {
			return -1;
		}

		// When the lengths are equal, only the range starting at startIndex can match the whole
		// value.
		if (source.length() == value.length()) {
			return compareRange(source, startIndex, count, value, 0,
					value.length(), options) == 0 ? startIndex : -1;
		} else {
			// Each window is value.length() chars, clipped at the end of source, and a match
			// counts only if it fits within startIndex + count. For example, "abcabc" and "bc"
			// with startIndex 2 and count 4 returns 4.
			for (int index = startIndex; index < startIndex + count; index++) {
				int substrLength = value.length();

				int result = compareWithOptions(StringHelper.substringLength(
						source, index, Math.min(substrLength, source.length()
								- index)), value, options);

				if (result == 0 && index >= startIndex
						&& index + substrLength <= count + startIndex) {
					return index;
				}
			}
		}

		return -1;
	}
    
	/**
	 * <p>
	 * Reports the index of the last occurrence of the specified string
	 * in a portion of a string.
	 * </p>
	 * 
	 * @param source
	 * @param value
	 * @param startIndex
	 * @param count
	 * @return The 0-based index of the last occurrence of value within the
	 *         count characters that end at startIndex, if found; otherwise, -1.
	 */
	public int lastIndexOf(String source, String value, int startIndex, int count) {
        return lastIndexOfWithOptions(source, value, startIndex, count, 0);
    }
    
	public int lastIndexOfWithOptions(String source, String value,
			int startIndex, int count, long options) {
		if (source == null) {
			throw new ArgumentNullException("source");
		}

		if (value == null) {
			throw new ArgumentNullException("value");
		}

		if (startIndex < 0) {
			throw new ArgumentOutOfRangeException("startIndex");
		}

		if (count < 0 || startIndex - count < -1) {
			throw new ArgumentOutOfRangeException("count");
		}

		if ((options & 0x5000001F) != options) {
			throw new ArgumentException("options");
		}

		// A zero count returns -1 before the empty-value check, so here an empty value with count
		// 0 yields -1.
		if (count == 0) {
			return -1;
		}

		int substrLength = value.length();

		if (substrLength == 0) {
			return startIndex;
		}

		// When the lengths are equal, the whole strings are compared and a match is reported at 0,
		// regardless of startIndex and count.
		if (source.length() == value.length()) {
			return compareWithOptions(source, value, options) == 0 ? 0 : -1;
		} else {
			// The search runs backward from startIndex; a match must end at or before startIndex
			// and be no longer than count. For example, "abcabc" and "ab" with startIndex 5 and
			// count 6 returns 3.
			for (int index = startIndex; index > startIndex - count; index--) {
				substrLength = value.length();

				int result = compareWithOptions(StringHelper.substringLength(
						source, index, Math.min(substrLength, source.length()
								- index)), value, options);

				if (result == 0 && index <= startIndex
						&& index >= startIndex - count
						&& index + substrLength - 1 <= startIndex
						&& substrLength <= count) {
					return index;
				}
			}
		}

		return -1;
	}

    /** Same as {@link #compareWithOptions(String, String, long)}. */
    public int compare(String string1, String string2, long options) {
        return compareWithOptions(string1, string2, options);
    }

    /** Same as {@link #isPrefix(String, String, long)}. */
    public boolean startsWith(String source, String prefix, long options) {
        return isPrefix(source, prefix, options);
    }

    /** Same as {@link #isSuffix(String, String, long)}. */
    public boolean endsWith(String source, String suffix, long options) {
        return isSuffix(source, suffix, options);
    }

    /** Same as {@link #indexOfWithOptions(String, String, int, int, long)}. */
    public int indexOfOptions(String source, String value, int startIndex, int count, long options) {
        return indexOfWithOptions(source, value, startIndex, count, options);
    }

    /** Same as {@link #lastIndexOfWithOptions(String, String, int, int, long)}. */
    public int lastIndexOfOptions(String source, String value, int startIndex, int count, long options) {
        return lastIndexOfWithOptions(source, value, startIndex, count, options);
    }

    @Override
    public String toString()
    {
        return "CompareInfo - " + localeId;
    }

    /**
     * <p>
     * Gets the LCID (Windows Locale ID) for the culture associated with this <see cref="CompareInfo"/> class.
     * </p>
     *         
     */
    public int getLcid() 
    {
        return localeId;
    }
    
    //--- Private Classes

    private class Pair<T1, T2> 
    {
        private T1 first;
        private T2 second;

        public Pair (T1 first, T2 second)
        {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals (Object other)
        {
            if (this == other)
                return true;
            if (other == null)
                return false;

            // The cast is unchecked; the cache only ever stores pairs of Integer strength and
            // decomposition.
            Pair<T1, T2> pair = (Pair<T1, T2>) other;
            return this.first.equals(pair.first) && this.second.equals(pair.second);
        }

        @Override
        public int hashCode ()
        {
            // 31 * first + second; for example, (2, 1) hashes to 63.
            return 31 * this.first.hashCode() + this.second.hashCode();
        }
            
    }
}
