/*
 * Recognises locale-specific date and time words in text being parsed, and supplies the locale's
 * date and time format patterns. The constructor copies names from java.text.DateFormatSymbols and
 * patterns from a CultureSource into instance fields. On its first call, parseToken builds a
 * 199-slot open-addressing table of PrefixEntry objects from those names, a few fixed words and
 * the invariant names of BulletInfo. It caches the table in entryTable and then matches the text
 * at the Tokenizer's position against it. The AM/PM markers, the English era names and the cached
 * ja-JP and zh-TW instances are static, so all instances share them.
 */
package com.belvovio.watermark.internal.util;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Implements Cloneable only so that memberwiseClone can call Object.clone, which is a shallow
 * copy. A clone therefore shares the arrays, formatSymbols and any built entryTable with the
 * original.
 */
final public class DateFormatInfo implements Cloneable
{
    private static boolean isLoaded;
    private static boolean isCached;
    private static String amMarker;
    private static String pmMarker;
    private static String[] eraAbbreviations = new String[] { "A.D.", "B.C", "AD", "BC" };
    /**
     * Filled lazily by getEnglishEras from the English DateFormatSymbols and reused by every
     * instance afterwards.
     */
    private static String[] englishEras;
    /**
     * Decides in parseToken whether the custom tokens come from ImageSize.loadTokens or from the
     * long date pattern, and lets computeFlags do its work.
     */
    private boolean isDefaultSource;
    private String[] customTokens;
    private DateFormatSymbols formatSymbols;
    private String eraAdAbbrev;
    private String eraBcAbbrev;
    private String monthDayPattern;
    private String yearMonthPattern;
    private String shortDatePattern;
    private String longDatePattern;
    private String shortTimePattern;
    private String longTimePattern;
    private String rfc1123Pattern;
    private String sortableDateTimePattern;
    private String universalSortablePattern;
    private String generalPattern;
    /**
     * Weekday arrays are trimmed by dropFirst, so index 0 is the first weekday and valid indexes
     * run 0 to 6.
     */
    private String[] weekdays;
    /**
     * Month arrays keep all 13 entries that DateFormatSymbols returns, and the month getters read
     * them 1-based.
     */
    private String[] months;
    private String[] eras;
    private String[] shortWeekdays;
    private String[] shortMonths;
    private CalendarInfo calendar;
    private String languageCode;
    private String fullPattern;
    private CultureSource sourceInfo;
    /**
     * Stays null until the first parseToken call builds it; it is never rebuilt afterwards, so
     * later changes to formatFlags or customTokens do not reach it.
     */
    private PrefixEntry[] entryTable;
    private Locale locale;
    /**
     * Bits 0x1 and 0x2 make parseToken register full month names, and bit 0x8 turns on the checks
     * in isValidDate. The field is public and computeFlags also fills it.
     */
    public int formatFlags;
    private String localeName;
    private static DateFormatInfo zhTwInstance;
    private static DateFormatInfo jaInstance;
    
    static
    {
        DateFormatInfo.isLoaded = false;
        DateFormatInfo.isCached = false;
        "".intern();
    }
    
    public DateFormatInfo() {
        this(Point2.getDefault());
    }
    
    /**
     * Every name and pattern is read once here, and no later call refreshes it. The constructor
     * ends with isDefaultSource true, so instances built through either constructor take the
     * ImageSize path in parseToken and computeFlags.
     */
    public DateFormatInfo(final CultureSource sourceInfo) {
        this.isDefaultSource = false;
        this.customTokens = null;
        this.formatFlags = 0;
        this.localeName = sourceInfo.getLocaleName();
        this.languageCode = sourceInfo.getLocale().getLanguage();
        this.calendar = sourceInfo.getCalendar();
        this.formatSymbols = new DateFormatSymbols(sourceInfo.getLocale());
        // DateFormatSymbols weekday arrays are indexed by Calendar day constants starting at 1 and
        // leave index 0 empty. Dropping that slot makes index 0 hold Sunday.
        this.shortWeekdays = dropFirst(this.formatSymbols.getShortWeekdays());
        dropFirst(this.formatSymbols.getShortWeekdays());
        this.weekdays = dropFirst(this.formatSymbols.getWeekdays());
        this.shortMonths = this.formatSymbols.getShortMonths();
        this.months = this.formatSymbols.getMonths();
        this.eras = this.formatSymbols.getEras();
        this.sourceInfo = sourceInfo;
        this.pmMarker = this.sourceInfo.getPmMarker();
        this.amMarker = this.sourceInfo.getAmMarker();
        this.monthDayPattern = this.sourceInfo.getMonthDayPattern();
        this.yearMonthPattern = this.sourceInfo.getYearMonthPattern();
        this.eraAdAbbrev = this.sourceInfo.getEraAdAbbrev();
        this.eraBcAbbrev = this.sourceInfo.getEraBcAbbrev();
        this.shortDatePattern = this.sourceInfo.getShortDatePattern();
        this.longDatePattern = this.sourceInfo.getLongDatePattern();
        this.shortTimePattern = this.sourceInfo.getShortTimePattern();
        this.longTimePattern = this.sourceInfo.getLongTimePattern();
        this.rfc1123Pattern = this.sourceInfo.getRfc1123Pattern();
        this.sortableDateTimePattern = this.sourceInfo.getSortableDateTimePattern();
        this.universalSortablePattern = this.sourceInfo.getUniversalSortablePattern();
        this.generalPattern = this.sourceInfo.getGeneralPattern();
        this.locale = this.sourceInfo.getLocale();
        this.entryTable = null;
        this.customTokens = null;
        this.isDefaultSource = true;
    }
    
    public static DateFormatInfo createDefault() {
        return new DateFormatInfo(Point2.getDefault());
    }
    
    /**
     * Tries to read one date word at tok.index. The mask limits which entry flag bits count. On a
     * match, token.type becomes the entry's flags ANDed with the mask, token.value becomes the
     * entry's value, and the tokenizer advances past the pattern. It returns false, leaving
     * token.type at 11, when nothing matches or when a match starting with a letter runs straight
     * into another letter.
     */
    public final boolean parseToken(final int mask, final Tokenizer.TokenResult token, final Tokenizer tok) {
        token.type = 11;
        token.value = 0;
        char c = tok.current;
        final boolean letter = Character.isLetter(c);
        if (letter) {
            // Lowercasing here matches addToken, which hashes on the lowercased first character,
            // so both follow the same probe chain.
            c = Character.toLowerCase(c);
            // Hebrew letters may form a number
            if (c >= '\u0590' && c <= '\u05ff' && mask == 255) {
                // This -1 stays in token.value when the Hebrew scan fails and the table lookup
                // below finds nothing either.
                token.value = -1;
                int index = tok.index;
                boolean parsed = false;
                if (QuadPointsAnnotation.isStart(tok.value.charAt(index))) {
                    final HebrewNumberState state = new HebrewNumberState();
                    while (true) {
                        // scanChar results 0 and 1 end the scan with no number. Result 2 completes
                        // a number. Any other result keeps reading, unless the text runs out
                        // first, in which case nothing is parsed.
                        final int result = QuadPointsAnnotation.scanChar(tok.value.charAt(index++), state);
                        if (result == 0 || result == 1) {
                            break;
                        }
                        if (index < tok.value.length() && result != 2) {
                            continue;
                        }
                        if (result == 2) {
                            // Advances by the number of characters the scan consumed, measured
                            // from the tokenizer's starting index.
                            tok.advance(index - tok.index);
                            token.value = state.value;
                            parsed = true;
                        }
                        break;
                    }
                }
                if (parsed) {
                    token.type = 12;
                    return true;
                }
            }
        }
        // The same formula as in addToken. For 'j' (106) the chain starts at slot 106 and steps by
        // 107. Because 199 is prime and the step lies between 1 and 197, the chain visits all 199
        // slots before repeating.
        int hash = c % 199;
        final int step = 1 + c % 197;
        // Entries longer than the remaining text are skipped, so a comparison never runs past
        // tok.len.
        final int remaining = tok.len - tok.index;
        int probes = 0;
        PrefixEntry[] buckets = this.entryTable;
        if (buckets == null) {
            buckets = new PrefixEntry[199];
            // Order matters here. An equal pattern added later only ORs in high-byte flags that
            // differ and replaces the value when that value is nonzero. Otherwise the first
            // registration of a pattern is the one that stays.
            addToken(buckets, ",", 15, 0);
            addToken(buckets, ".", 15, 0);
            addToken(buckets, this.amMarker, 1792, 0);
            addToken(buckets, this.eraAdAbbrev, 1027, 0);
            addToken(buckets, this.eraBcAbbrev, 1284, 1);
            if ("sq-AL".equals(this.localeName)) {
                addToken(buckets, "." + this.eraAdAbbrev, 1027, 0);
                addToken(buckets, "." + this.eraBcAbbrev, 1284, 1);
            }
            // These fixed single-character suffix words are registered for every locale, paired by
            // flag value.
            addToken(buckets, "\u5e74", 2048, 0);
            addToken(buckets, "\ub144", 2048, 0);
            addToken(buckets, "\u6708", 2304, 0);
            addToken(buckets, "\uc6d4", 2304, 0);
            addToken(buckets, "\u65e5", 2560, 0);
            addToken(buckets, "\uc77c", 2560, 0);
            addToken(buckets, "\u6642", 2816, 0);
            addToken(buckets, "\u65f6", 2816, 0);
            addToken(buckets, "\u5206", 3072, 0);
            addToken(buckets, "\u79d2", 3328, 0);
            if ("ko".equals(this.languageCode)) {
                addToken(buckets, "\uc2dc", 2816, 0);
                addToken(buckets, "\ubd84", 3072, 0);
                addToken(buckets, "\ucd08", 3328, 0);
            }
            if ("ky-KG".equals(this.localeName)) {
                // For this locale the hyphen gets the plain separator flags 15 instead of 3840.
                addToken(buckets, "-", 15, 0);
            }
            else {
                addToken(buckets, "-", 3840, 0);
            }
            // The custom tokens are loaded once per instance and kept for the table build.
            if (this.customTokens == null) {
                if (this.isDefaultSource) {
                    new ImageSize();
                    this.customTokens = ImageSize.loadTokens(this);
                }
                else {
                    this.customTokens = this.getLongDateArray();
                }
            }
            boolean pmFound = false;
            if (this.customTokens != null) {
                for (int j = 0; j < this.customTokens.length; ++j) {
                    switch (this.customTokens[j].charAt(0)) {
                        case '\ue000': {
                            this.addAllTokens(buckets, this.customTokens[j].substring(1));
                            break;
                        }
                        case '\ue001': {
                            final String word = this.customTokens[j].substring(1);
                            addToken(buckets, word, 15, 0);
                            if (this.pmMarker.trim().equals(word)) {
                                pmFound = true;
                            }
                            break;
                        }
                        default: {
                            addToken(buckets, this.customTokens[j], 10, 0);
                            if ("eu-ES".equals(this.localeName)) {
                                addToken(buckets, "." + this.customTokens[j], 10, 0);
                            }
                            break;
                        }
                    }
                }
            }
            // When the trimmed PM marker was already a custom standalone word, it is not given its
            // own entry here. The later PM addition then reaches that entry and ORs 1536 into its
            // flags.
            if (!pmFound) {
                addToken(buckets, this.pmMarker, 1536, 0);
            }
            // A null suffix registers each plain month name and abbreviation with flags 5 and the
            // month number as value.
            this.addAllTokens(buckets, null);
            // The loop runs to 13 because the month arrays have 13 entries. An empty 13th name is
            // ignored by addToken.
            for (int int6 = 1; int6 <= 13; ++int6) {
                addToken(buckets, this.getAbbrevMonthName(int6), 5, int6);
            }
            if ("gl-ES".equals(this.localeName)) {
                for (int int6 = 1; int6 <= 13; ++int6) {
                    final String monthName;
                    if ((monthName = this.getMonthName(int6)).length() > 0) {
                        addToken(buckets, monthName + "de", 5, int6);
                    }
                }
            }
            if ((this.formatFlags & 0x1) != 0x0) {
                for (int int6 = 1; int6 <= 13; ++int6) {
                    addToken(buckets, this.getMonthName(int6), 5, int6);
                }
            }
            if ((this.formatFlags & 0x2) != 0x0) {
                for (int int6 = 1; int6 <= 13; ++int6) {
                    addToken(buckets, this.getMonthName(int6), 5, int6);
                }
            }
            // Full and short weekday names get flags 7, with values 0 through 6.
            for (int int6 = 0; int6 < 7; ++int6) {
                addToken(buckets, this.getWeekday(int6), 7, int6);
                addToken(buckets, this.getShortWeekday(int6), 7, int6);
            }
            // The era count comes from the calendar, and the names come from this instance's
            // DateFormatSymbols eras through getEraName.
            final int[] eraValues = this.calendar.getEraValues();
            for (int int6 = 1; int6 <= eraValues.length; ++int6) {
                addToken(buckets, this.getEraName(int6), 9, int6);
                addToken(buckets, getEraAbbrev(int6), 9, int6);
            }
            // Japanese text also accepts short weekdays in parentheses, plus the era names of the
            // shared ja-JP instance with flags 13, unless the calendar is a CalendarVariant.
            if ("ja".equals(this.languageCode)) {
                for (int int6 = 0; int6 < 7; ++int6) {
                    addToken(buckets, "(" + this.getShortWeekday(int6) + ")", 7, int6);
                }
                if (!(this.calendar instanceof CalendarVariant)) {
                    final DateFormatInfo japaneseFormat = getJapaneseFormat();
                    for (int int6 = 1; int6 <= japaneseFormat.calendar.getEraValues().length; ++int6) {
                        addToken(buckets, japaneseFormat.getEraName(int6), 13, int6);
                        addToken(buckets, getEraAbbrev(int6), 13, int6);
                        addToken(buckets, getEnglishEras()[int6 - 1], 13, int6);
                    }
                }
            }
            else if ("zh-TW".equals(this.localeName)) {
                // Era names of the shared zh-TW instance are registered with flags 14, skipping
                // empty ones.
                final DateFormatInfo taiwanFormat = getTaiwanFormat();
                for (int int6 = 1; int6 <= taiwanFormat.calendar.getEraValues().length; ++int6) {
                    if (taiwanFormat.getEraName(int6).length() > 0) {
                        addToken(buckets, taiwanFormat.getEraName(int6), 14, int6);
                    }
                }
            }
            // Adding these again after the locale words merges their flags into any locale word
            // with the same spelling, through the equal-pattern branch of addToken.
            addToken(buckets, this.eraAdAbbrev, 1027, 0);
            addToken(buckets, this.eraBcAbbrev, 1284, 1);
            // BulletInfo's invariant month and weekday names and the English eras are added to
            // every table, so those words parse whatever the locale. Only months 1 to 12 are used
            // here.
            for (int int6 = 1; int6 <= 12; ++int6) {
                addToken(buckets, BulletInfo.getInstance().getMonthName(int6), 5, int6);
                addToken(buckets, BulletInfo.getInstance().getAbbrevMonthName(int6), 5, int6);
            }
            for (int int6 = 0; int6 < 7; ++int6) {
                addToken(buckets, BulletInfo.getInstance().getWeekday(int6), 7, int6);
                addToken(buckets, BulletInfo.getInstance().getShortWeekday(int6), 7, int6);
            }
            for (int int6 = 0; int6 < getEnglishEras().length; ++int6) {
                addToken(buckets, getEnglishEras()[int6], 9, int6 + 1);
            }
            addToken(buckets, "T", 3584, 0);
            addToken(buckets, "GMT", 8, 0);
            addToken(buckets, "Z", 8, 0);
            addToken(buckets, this.pmMarker, 1536, 0);
            addToken(buckets, this.amMarker, 1792, 0);
            // The table is published only after it is fully built, and every later call reuses it.
            this.entryTable = buckets;
        }
        // open-addressing lookup with double hashing
        PrefixEntry entry;
        while ((entry = buckets[hash]) != null) {
            // A slot matches when its flags share a bit with the mask, its pattern fits in the
            // remaining text, and compareRegion finds the text at tok.index equal to the pattern.
            if ((entry.flags & mask) > 0 && entry.pattern.length() <= remaining && StringHelper.compareRegion(tok.value, tok.index, entry.pattern, 0, entry.pattern.length(), true) == 0) {
                final int end;
                // Word boundary check. With the entry "March" and the text "Marching", the next
                // character 'i' is a letter, so the call returns false instead of trying other
                // entries.
                if (letter && (end = tok.index + entry.pattern.length()) < tok.len && Character.isLetter(tok.value.charAt(end))) {
                    return false;
                }
                token.type = (entry.flags & mask);
                token.value = entry.value;
                tok.advance(entry.pattern.length());
                return true;
            }
            ++probes;
            hash += step;
            if (hash >= 199) {
                hash -= 199;
            }
            // Gives up after 199 probes, which only happens when the table is full and nothing
            // matched.
            if (probes >= 199) {
                break;
            }
        }
        return false;
    }
    
    /**
     * For each month 1 to 13, this registers the name with the suffix (or the bare name when the
     * suffix is null) and the abbreviation, all with flags 5 and the month number. With a suffix,
     * the bare full name is not added here.
     */
    private void addAllTokens(final PrefixEntry[] array, final String s2) {
        for (int i = 1; i <= 13; ++i) {
            final String monthName;
            if ((monthName = this.getMonthName(i)).length() > 0) {
                if (s2 != null) {
                    addToken(array, monthName + s2, 5, i);
                }
                else {
                    addToken(array, monthName, 5, i);
                }
            }
            addToken(array, this.getAbbrevMonthName(i), 5, i);
        }
    }
    
    /**
     * Null, empty and all-whitespace patterns are ignored, and surrounding whitespace is trimmed.
     * Patterns that share a lowercased first character share one probe chain. The table keeps any
     * pattern ahead of its own prefixes on that chain, so lookup meets the longest candidate
     * first.
     */
    private static void addToken(final PrefixEntry[] buckets, String pattern, final int flags, final int value) {
    	if(pattern == null || pattern.length() == 0)
    		return;
        if ((StreamUtils.isWhiteSpace(pattern.charAt(0)) || StreamUtils.isWhiteSpace(pattern.charAt(pattern.length() - 1))) && (pattern = pattern.trim()).length() == 0) {
            return;
        }
        final char char1 = Character.toLowerCase(pattern.charAt(0));
        int n2 = char1 % 199;
        final int step = 1 + char1 % 197;
        int c3 = 0;
        do {
            final PrefixEntry current = buckets[n2];
            if (current == null) {
                buckets[n2] = new PrefixEntry(pattern, flags, value);
                return;
            }
            // The current entry's pattern is a prefix of the new one, or equal to it.
            if (pattern.length() >= current.pattern.length() && StringHelper.compareRegion(pattern, 0, current.pattern, 0, current.pattern.length(), true) == 0) {
                // Without this step, "Mar" would be found before "March" on the text "March 3" and
                // then rejected by the letter check in parseToken.
                if (pattern.length() > current.pattern.length()) {
                    // the longer pattern takes this slot, displaced entries move along the probe chain
                    PrefixEntry displaced = current;
                    buckets[n2] = new PrefixEntry(pattern, flags, value);
                    while (++c3 < 199) {
                        n2 += step;
                        if (n2 >= 199) {
                            n2 -= 199;
                        }
                        final PrefixEntry next = buckets[n2];
                        // Slots owned by other first characters belong to other chains and are
                        // stepped over. Each same-letter occupant shifts one place along the
                        // chain, keeping its order, until an empty slot takes the last one.
                        if (next != null && Character.toLowerCase(next.pattern.charAt(0)) != char1) {
                            continue;
                        }
                        buckets[n2] = displaced;
                        if (next == null) {
                            break;
                        }
                        displaced = next;
                    }
                    return;
                }
                // For an equal pattern, only high-byte flags that differ are merged. Re-adding AM
                // with the same flags 1792 leaves the entry unchanged.
                if ((flags & 0xFF00) != (current.flags & 0xFF00)) {
                    current.flags |= flags;
                    // A zero value never overwrites a stored one.
                    if (value != 0) {
                        current.value = value;
                    }
                }
                return;
            }
            // When all 199 probes fail, the pattern is dropped without any error.
            ++c3;
            n2 += step;
            if (n2 >= 199) {
                n2 -= 199;
            }
        } while (c3 < 199);
    }
    
    /**
     * Copies every element after the first; an empty input array would throw
     * NegativeArraySizeException.
     */
    private static String[] dropFirst(final String[] array) {
        final String[] array2 = new String[array.length - 1];
        System.arraycopy(array, 1, array2, 0, array2.length);
        return array2;
    }
    
    public final String[] getEraNames() {
        return this.formatSymbols.getEras();
    }
    
    /**
     * Months are 1-based. Index 13 reads the 13th entry, which DateFormatSymbols leaves empty for
     * twelve-month calendars.
     */
    public final String getAbbrevMonthName(final int i) {
        if (i < 0 || i > this.months.length) {
            throw new IllegalArgumentException("Out of month range" + i);
        }
        return this.shortMonths[i - 1];
    }
    
    public final String getMonthName(final int i) {
        if (i < 0 || i > this.months.length) {
            throw new IllegalArgumentException("Out of month range" + i);
        }
        return this.months[i - 1];
    }
    
    public static String getEraAbbrev(final int i) {
        if (i < 0 || i > DateFormatInfo.eraAbbreviations.length) {
            throw new IllegalArgumentException("Out of range " + i);
        }
        return DateFormatInfo.eraAbbreviations[i];
    }
    
    /**
     * Reads the English eras on the first call and keeps them in the static field.
     */
    private static String[] getEnglishEras() {
        if (DateFormatInfo.englishEras == null) {
            final DateFormatSymbols dateFormatSymbols = new DateFormatSymbols(Locale.ENGLISH);
            DateFormatInfo.englishEras = dateFormatSymbols.getEras();
        }
        return DateFormatInfo.englishEras;
    }
    
    /**
     * Eras are read 1-based from this instance's own DateFormatSymbols.
     */
    public final String getEraName(final int i) {
        if (i < 0 || i > this.eras.length) {
            throw new IllegalArgumentException("Out of range " + i);
        }
        return this.eras[i - 1];
    }
    
    /**
     * Weekdays are 0-based, 0 to 6, and the bound is checked against the full-name array.
     */
    public final String getShortWeekday(final int i) {
        if (i < 0 || i > this.weekdays.length - 1) {
            throw new IllegalArgumentException("Out of range " + i);
        }
        return this.shortWeekdays[i];
    }
    
    public final String getWeekday(final int i) {
        if (i < 0 || i > this.weekdays.length - 1) {
            throw new IllegalArgumentException("Out of range " + i);
        }
        return this.weekdays[i];
    }
    
    public final String getMonthDayPattern() {
        return this.monthDayPattern;
    }
    
    public final String getYearMonthPattern() {
        return this.yearMonthPattern;
    }
    
    public final String getEraAdAbbrev() {
        return this.eraAdAbbrev;
    }
    
    public final String getEraBcAbbrev() {
        return this.eraBcAbbrev;
    }
    
    public static String getAmMarker() {
        return DateFormatInfo.amMarker;
    }
    
    public static String getPmMarker() {
        return DateFormatInfo.pmMarker;
    }
    
    public final String getShortDatePattern() {
        return this.shortDatePattern;
    }
    
    public final String getLongDatePattern() {
        return this.longDatePattern;
    }
    
    public final String getLongTimePattern() {
        return this.longTimePattern;
    }
    
    public final String getShortTimePattern() {
        return this.shortTimePattern;
    }
    
    public final String getRfc1123Pattern() {
        return this.rfc1123Pattern;
    }
    
    public final String getSortableDateTimePattern() {
        return this.sortableDateTimePattern;
    }
    
    public final String getUniversalSortablePattern() {
        return this.universalSortablePattern;
    }
    
    public final String getGeneralPattern() {
        return this.generalPattern;
    }
    
    public final CalendarInfo getCalendar() {
        return this.calendar;
    }
    
    public final void setCalendar(final CalendarInfo calendar) {
        this.calendar = calendar;
    }
    
    public final boolean isJapaneseCalendar() {
        switch (this.calendar.getID()) {
            case 3:
            case 4: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    public final String getMonthLabel(final int n) {
        return this.getMonthName(n);
    }
    
    /**
     * This is the same BulletInfo singleton whose names parseToken adds to every table.
     */
    public static DateFormatInfo getInvariantInfo() {
        return BulletInfo.getInstance();
    }
    
    /**
     * Built on the first call and cached. With short "M/d/yyyy" and long "dddd, MMMM d, yyyy", the
     * result is "M/d/yyyy dddd, MMMM d, yyyy zzz".
     */
    public final String getFullPattern() {
        if (this.fullPattern == null) {
            this.fullPattern = this.shortDatePattern + " " + this.longDatePattern + " zzz";
        }
        return this.fullPattern;
    }
    
    /**
     * Maps one format specifier character to its candidate patterns. Combined specifiers join a
     * date array and a time array with a space, and since each helper array has one element, each
     * result has one element. 'U' gives the same pattern as 'F', and 'o'/'O' give a fixed pattern
     * that ignores the locale. Any other character throws.
     */
    public final String[] getFormatPatterns(final char c) throws Exception {
        String[] v1 = null;
        switch (c) {
            case 'd': {
                v1 = this.getShortDateArray();
                break;
            }
            case 'D': {
                v1 = this.getLongDateArray();
                break;
            }
            case 't': {
                v1 = this.getShortTimeArray();
                break;
            }
            case 'T': {
                v1 = this.getLongTimeArray();
                break;
            }
            case 'f': {
                v1 = combineStrings(this.getLongDateArray(), this.getShortTimeArray(), " ");
                break;
            }
            case 'F': {
                v1 = combineStrings(this.getLongDateArray(), this.getLongTimeArray(), " ");
                break;
            }
            case 'g': {
                v1 = combineStrings(this.getShortDateArray(), this.getShortTimeArray(), " ");
                break;
            }
            case 'G': {
                v1 = combineStrings(this.getShortDateArray(), this.getLongTimeArray(), " ");
                break;
            }
            case 'm':
            case 'M': {
                v1 = new String[] { this.monthDayPattern };
                break;
            }
            case 'r':
            case 'R': {
                v1 = new String[] { this.rfc1123Pattern };
                break;
            }
            case 's': {
                v1 = new String[] { this.sortableDateTimePattern };
                break;
            }
            case 'u': {
                v1 = new String[] { this.universalSortablePattern };
                break;
            }
            case 'U': {
                v1 = combineStrings(this.getLongDateArray(), this.getLongTimeArray(), " ");
                break;
            }
            case 'y':
            case 'Y': {
                v1 = new String[] { this.yearMonthPattern };
                break;
            }
            case 'o':
            case 'O': {
                v1 = new String[] { "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK" };
                break;
            }
            default: {
                throw new Exception("Argument_BadFormatSpecifier");
            }
        }
        return v1;
    }
    
    public final Locale getLocale() {
        return this.locale;
    }
    
    /**
     * The checks run only when bit 0x8 of formatFlags is set. The method changes the caller's
     * array in place. A first element below 1000 gets 5000 added, so 780 becomes 5780, and it must
     * then lie within the calendar's min and max range values.
     */
    public final boolean isValidDate(final int[] input, final boolean b) {
        if ((this.formatFlags & 0x8) != 0x0) {
            if (input[0] < 1000) {
                final int[] array = input;
                final int n = 0;
                array[n] += 5000;
            }
            if (input[0] < this.calendar.getRangeValue(this.calendar.getMinRange()) || input[0] > this.calendar.getRangeValue(this.calendar.getMaxRange())) {
                return false;
            }
            // When b is set and isValidDay rejects the first element, a second element of 8 or
            // more is decremented and the date is accepted. A second element of 7 rejects it, and
            // smaller values fall through as valid.
            if (b && !this.calendar.isValidDay(input[0], 0)) {
                if (input[1] >= 8) {
                    final int[] array2 = input;
                    final int n2 = 1;
                    --array2[n2];
                    return true;
                }
                if (input[1] == 7) {
                    return false;
                }
            }
        }
        return true;
    }
    
    /**
     * Builds the cross product in row-major order at index i * array2.length + j. For example,
     * {"a","b"} and {"x"} give {"a x","b x"}, and an empty input gives an empty result.
     */
    private static String[] combineStrings(final String[] array, final String[] array2, final String str) {
        final String[] array3 = new String[array.length * array2.length];
        for (int i = 0; i < array.length; ++i) {
            for (int j = 0; j < array2.length; ++j) {
                array3[i * array2.length + j] = array[i] + str + array2[j];
            }
        }
        return array3;
    }
    
    private String[] getShortDateArray() {
        return new String[] { this.shortDatePattern };
    }
    
    private String[] getLongTimeArray() {
        return new String[] { this.longTimePattern };
    }
    
    private String[] getShortTimeArray() {
        return new String[] { this.shortTimePattern };
    }
    
    private String[] getLongDateArray() {
        return new String[] { this.longDatePattern };
    }
    
    /**
     * Builds a ja-JP instance on the first call and shares it across all instances.
     */
    public static DateFormatInfo getJapaneseFormat() {
        if (DateFormatInfo.jaInstance == null) {
            DateFormatInfo.jaInstance = new DateFormatInfo(CultureSource.forLocale("ja-JP"));
        }
        return DateFormatInfo.jaInstance;
    }
    
    /**
     * Builds a zh-TW instance on the first call and shares it across all instances.
     */
    public static DateFormatInfo getTaiwanFormat() {
        if (DateFormatInfo.zhTwInstance == null) {
            DateFormatInfo.zhTwInstance = new DateFormatInfo(CultureSource.forLocale("zh-TW"));
        }
        return DateFormatInfo.zhTwInstance;
    }
    
    /**
     * Computes the flags only while they are zero, by ORing the ImageSize month, weekday and
     * locale results. If every result is zero, the work repeats on each call.
     */
    final int computeFlags() {
        if (this.formatFlags == 0 && this.isDefaultSource) {
            this.formatFlags = 0;
            this.formatFlags |= ImageSize.monthFlags(this.formatSymbols.getMonths(), this.shortMonths, this.formatSymbols.getShortMonths(), this.shortMonths);
            this.formatFlags |= ImageSize.monthFlagsTrailing(this.formatSymbols.getMonths(), this.shortMonths, this.formatSymbols.getShortMonths(), this.shortMonths);
            this.formatFlags |= ImageSize.weekdayFlags(this.weekdays, this.shortWeekdays);
            this.formatFlags |= ImageSize.localeFlags(this.localeName);
        }
        return this.formatFlags;
    }
    
    /**
     * Replaces only the calendar with its own deep copy. Everything else, including a built
     * entryTable, stays shared with the original.
     */
    public final Object cloneDeep() {
        final DateFormatInfo dateFormatInfo = (DateFormatInfo)this.memberwiseClone();
        dateFormatInfo.calendar = (CalendarInfo)this.calendar.cloneDeep();
        return dateFormatInfo;
    }
    
    /**
     * Since the class implements Cloneable, the wrapped CloneNotSupportedException is not expected
     * to occur.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
    
    /**
     * One table slot. Its flags are tested against the parseToken mask and merged in their high
     * byte, and its value is copied into the token on a match: a month number, weekday index, era
     * number or zero.
     */
    static final class PrefixEntry
    {
        private String pattern;
        private int flags;
        private int value;
        
        PrefixEntry(final String pattern, final int flags, final int value) {
            this.pattern = pattern;
            this.flags = flags;
            this.value = value;
        }
    }
}
