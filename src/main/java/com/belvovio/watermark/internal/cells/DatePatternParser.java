/*
 * Reads a date, a time, or a date and a time in either order from text, and on success returns its
 * value while building a number format code that reproduces the input's layout. parseObject scans
 * the characters once and collects up to three numeric or named parts per group into the parallel
 * values/starts/ends/names arrays. When a group ends, resolveDateOrder or resolveAmbiguous gives
 * the parts year, month, day or hour, minute, second roles and validates them; the append methods
 * then write the matching codes and literal text into buffer. All state lives in fields that
 * parseObject resets at the start of each call, so an instance handles one parse at a time, and
 * getResult and getFormat reflect only the latest call. Rejected input yields null.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.cells.core.parsing.culture.settings.DateSettings;
import com.belvovio.watermark.internal.cells.core.parsing.text.util.StringUtil;

/**
 * Implements FormatParser's parseObject/getFormat pair; the culture's date settings and the
 * tokenizer are taken from the ParseContext once, in the constructor, and reused for every parse.
 */
class DatePatternParser implements FormatParser {
    /**
     * Receives the parsed value, the format text and feature flags (1 year, 2 month, 4 day, 8
     * hour, 16 minute, 32 second, 64 AM/PM designator, as added by the append methods and the
     * designator path); parseObject resets it on every call.
     */
    private PatternBuilder pattern = new PatternBuilder();
    /**
     * Format code under construction: the append methods write role codes and appendQuoted writes
     * literal text, both in input order, so the codes line up with the text they came from.
     */
    private StringBuilder buffer = new StringBuilder(50);
    /**
     * Scratch space that the AM and PM matchers fill with the designator's format text;
     * parseObject copies it into buffer after a match.
     */
    private StringBuilder monthBuffer = new StringBuilder(10);
    private Culture culture;
    private DateSettings dateSettings;
    /**
     * Supplies the number-suffix, date and time separator, named-token, designator and month-name
     * matchers that the scan relies on.
     */
    private Tokenizer tokenizer;
    private ParseContext context;
    /**
     * Parallel arrays for the parts of the current group, indexed 0..count-1: numeric value, first
     * character, end (exclusive) and, for parts from matchToken, the token text the append methods
     * write verbatim. With three slots a group can hold at most three parts.
     */
    private int[] values = new int[3];
    private int[] starts = new int[3];
    private int[] ends = new int[3];
    private String[] names = new String[3];
    /**
     * Each role field first holds the slot (0..2) a part occupies in the current group, or -1 when
     * unassigned. Once its group resolves, the slot is overwritten with the part's value (month
     * number, hour and so on). A resolver that sets a role back to -1 marks its group as failed:
     * monthIndex for date groups, minuteIndex for time groups.
     */
    private int yearIndex = -1;
    private int monthIndex = -1;
    private int dayIndex = -1;
    private int hourIndex = -1;
    private int minuteIndex = -1;
    private int secondIndex = -1;
    /**
     * Unlike the other role fields this never holds a slot: it is the milliseconds read after a
     * decimal point, or -1 when none were given.
     */
    private int fractionIndex = -1;
    /**
     * Number of parts in the current group; clearParts zeroes it whenever a group closes, so a
     * date group and a time group each get all three slots.
     */
    private int count;
    private int start;
    private int end;
    /**
     * Scan cursor into chars. The helpers read chars and the part arrays directly, so they only
     * give meaningful results while parseObject is running.
     */
    private int pos;
    private char[] chars;

    /**
     * Caches the culture's date settings and falls back to a DefaultTokenizer when the context
     * supplies none.
     */
    public DatePatternParser(ParseContext context) {
        this.context = context;
        this.culture = context.getCulture();
        this.dateSettings = this.culture.getDateSettings();
        if ((this.tokenizer = context.getTokenizer()) == null) {
            this.tokenizer = new DefaultTokenizer(context);
        }
    }

    /**
     * Scans the text left to right as a small state machine: period selects date or time reading,
     * each group is resolved when a separator, space, designator, decimal point or the end closes
     * it, and at most one date group and one time group are allowed. Any rejection returns null.
     * On success the value comes from pattern, except on the 1900-02-29 path, which returns the
     * serial number itself.
     */
    @Override
    public Object parseObject(String value) {
        buffer.setLength(0);
        pattern.reset();
        if (value == null || "".equals(value)) {
            return null;
        }
        chars = value.toCharArray();
        // A leading space is refused outright; spaces later in the text act as separators between
        // parts and groups.
        if (chars[0] == ' ') {
            return null;
        }
        start = 0;
        this.end = chars.length;
        pos = 0;
        clearParts();
        // kind stays 1 for every result except the 1900-02-29 serial path, which sets 4.
        pattern.kind = 1;
        yearIndex = -1;
        monthIndex = -1;
        dayIndex = -1;
        hourIndex = -1;
        minuteIndex = -1;
        secondIndex = -1;
        fractionIndex = -1;
        pos = start;
        // Loop state: number accumulates the current digit run; timeStart marks where that run or
        // the next part begins; dateStart marks where the current group began; period is 0 while
        // reading date parts and 1 while reading time parts; dateSep records that the group met a
        // character that is not a recognised separator; hasDate and hasTime mark finished groups;
        // ampmKind is 0, 1 for AM or 2 for PM.
        int number = 0;
        int matchLength = 0;
        int timeStart = 0;
        int dateStart = 0;
        int period = 0;
        boolean dateSep = false;
        boolean hasDate = false;
        boolean hasTime = false;
        int ampmKind = 0;
        while (pos < end) {
            char c = chars[pos];
            if (c >= '0' && c <= '9') {
                // A digit is refused once both groups are finished or three parts are held. After
                // the first part of a group the run length is capped: up to four digits in date
                // mode while no year sits in an earlier slot, otherwise two, so 2024 can follow
                // 5/3/ but a later time part can't exceed two digits. The last clause refuses a
                // digit in the slot the comma rule below set aside for a month name.
                if (hasDate && hasTime || count > 2
                        || count > 0 && pos - timeStart > (period == 0 && (yearIndex <= -1 || yearIndex >= count) ? 3 : 1)
                        || !hasDate && monthIndex == count) {
                    return null;
                }
                number = number * 10 + (c - '0');
                if (period != 0) {
                    // In time mode every part after the first must stay at or below 60; otherwise
                    // a run is capped at 9999. The first number of a time such as 30:15 is read
                    // before time mode starts, so it may exceed 23 and is later written as [h].
                    if (count > 0 && number > 60) return null;
                } else {
                    if (number > 9999) return null;
                }
                pos++;
                continue;
            }
            // A digit run has just ended at a non-digit; the following characters decide whether
            // it is a date part, a time part or a plain part.
            if (timeStart < pos) {
                if (!hasDate || !hasTime) {
                    // A suffix token after the number settles its role directly: types 8, 16 and
                    // 32 (hour, minute, second in the switch below) make it a time part, any other
                    // type a date part.
                    Token token = tokenizer.matchNumberSuffix(chars, pos, number);
                    boolean match = true;
                    if (token != null) {
                        switch (token.type) {
                            case 8:
                            case 16:
                            case 32: {
                                match = false;
                                break;
                            }
                            default: {
                                match = true;
                                break;
                            }
                        }
                    } else {
                        if (!hasDate) {
                            // Without a suffix, and only while no date group has finished, a date
                            // separator makes it a date part whose role is guessed from its size.
                            matchLength = tokenizer.matchDateSeparator(chars, pos);
                            if (matchLength > 0) {
                                match = true;
                                token = new Token();
                                token.end = pos + matchLength;
                                // Above 100 it must have at least four digits and becomes a year;
                                // 32..100 is a year; 13..31 stays undetermined unless a year
                                // already sits in an earlier slot; 12 or less stays undetermined
                                // unless both a year and a day already do. In those already-placed
                                // cases type 1 collides with the existing year in the switch
                                // below, so the parse returns null.
                                if (number > 100) {
                                    if (pos - timeStart < 4) {
                                        return null;
                                    }
                                    token.type = 1;
                                } else if (number > 31) {
                                    token.type = 1;
                                } else if (number > 12) {
                                    if (yearIndex > -1 && yearIndex < count) {
                                        token.type = 1;
                                    } else {
                                        token.type = 0;
                                    }
                                } else if (yearIndex > -1 && yearIndex < count && dayIndex > -1 && dayIndex < count) {
                                    token.type = 1;
                                } else {
                                    token.type = 0;
                                }
                            }
                        }
                        if (token == null && !hasTime) {
                            // Failing both, a time separator makes it a time part with no role
                            // yet.
                            matchLength = tokenizer.matchTimeSeparator(chars, pos);
                            if (matchLength > 0) {
                                match = false;
                                token = new Token();
                                token.type = 0;
                                token.end = pos + matchLength;
                            }
                        }
                    }
                    if (token != null) {
                        // match is true for a date part. Meeting one in time mode first closes the
                        // time group: it needs at least two parts and a resolved minute, the text
                        // between its last part and this number is copied as literal, and the part
                        // arrays are cleared for the date group.
                        if (match) {
                            if (hasDate) {
                                return null;
                            }
                            if (period != 0) {
                                if (count <= 1) return null;
                                if (dateSep) {
                                    invalidatePeriod(dateStart, timeStart);
                                } else {
                                    resolveAmbiguous(true);
                                }
                                if (minuteIndex < 0) return null;
                                appendQuoted(ends[count - 1], timeStart, false);
                                period = 0;
                                hasTime = true;
                                clearParts();
                                dateStart = timeStart;
                                dateSep = false;
                            }
                        } else {
                            // A time part is refused after a finished time group, and when its
                            // number has three or more digits starting with '0'. In date mode, two
                            // or more collected parts close the date group before switching to
                            // time mode, while a single dangling part is refused.
                            if (hasTime) {
                                return null;
                            }
                            if (pos - timeStart > 2 && chars[timeStart] == '0') return null;
                            if (period == 0) {
                                if (count > 1) {
                                    if (hasDate) {
                                        return null;
                                    }
                                    if (dateSep) {
                                        invalidateMonth(dateStart, timeStart);
                                    } else {
                                        resolveDateOrder();
                                    }
                                    if (monthIndex < 0) return null;
                                    appendQuoted(ends[count - 1], timeStart, false);
                                    hasDate = true;
                                    clearParts();
                                    dateStart = timeStart;
                                    dateSep = false;
                                } else if (count > 0) {
                                    return null;
                                }
                                period = 1;
                            }
                        }
                        // Binds this slot to the role the token names; a role already bound to a
                        // different slot is a conflict. Type 0 falls to default and leaves every
                        // role unassigned for the resolvers to decide.
                        switch (token.type) {
                            case 1:
                            case 128: {
                                if (yearIndex < 0) {
                                    yearIndex = count;
                                    break;
                                }
                                if (yearIndex == count) break;
                                return null;
                            }
                            case 2: {
                                if (monthIndex < 0) {
                                    monthIndex = count;
                                    break;
                                }
                                if (monthIndex == count) break;
                                return null;
                            }
                            case 4: {
                                if (dayIndex < 0) {
                                    dayIndex = count;
                                    break;
                                }
                                if (dayIndex == count) break;
                                return null;
                            }
                            case 8: {
                                if (hourIndex < 0) {
                                    hourIndex = count;
                                    break;
                                }
                                if (hourIndex == count) break;
                                return null;
                            }
                            case 16: {
                                if (minuteIndex < 0) {
                                    minuteIndex = count;
                                    break;
                                }
                                if (minuteIndex == count) break;
                                return null;
                            }
                            case 32: {
                                if (secondIndex < 0) {
                                    secondIndex = count;
                                    break;
                                }
                                if (secondIndex == count) break;
                                return null;
                            }
                            default:
                                break;
                        }
                        // Stores the finished part, jumps past its suffix or separator and starts
                        // the next run right after it.
                        values[count] = number;
                        this.starts[count] = timeStart;
                        ends[count] = pos;
                        ++count;
                        pos = token.end;
                        timeStart = pos;
                        number = 0;
                        continue;
                    }
                }
                // The run ended at something that is neither suffix nor separator (a space, letter
                // or punctuation); it is still stored as a part while a slot is free.
                if (count > 2 || hasDate && hasTime) return null;
                values[count] = number;
                this.starts[count] = timeStart;
                ends[count] = pos;
                ++count;
            }
            // A space or 'T' skips this block and reaches the whitespace handling at the bottom of
            // the loop, so a 'T' between a date and a time behaves like a space.
            if (c != ' ' && c != 'T') {
                if (!hasDate || !hasTime) {
                    // Named tokens carry their own role, value and text. Date-role tokens close an
                    // open time group first and time-role tokens close an open date group,
                    // mirroring the numeric path above; tokens of any other type are stepped over
                    // without producing a part.
                    Token token = tokenizer.matchToken(chars, pos);
                    if (token != null) {
                        switch (token.type) {
                            case 1:
                            case 2:
                            case 4:
                            case 128: {
                                if (hasDate) {
                                    return null;
                                }
                                if (period != 0) {
                                    if (count <= 1) return null;
                                    if (dateSep) {
                                        invalidatePeriod(dateStart, pos);
                                    } else {
                                        resolveAmbiguous(true);
                                    }
                                    if (minuteIndex < 0) return null;
                                    appendQuoted(ends[count - 1], pos + matchLength, false);
                                    period = 0;
                                    hasTime = true;
                                    clearParts();
                                    dateStart = pos;
                                    dateSep = false;
                                }
                                if (token.type == 2) {
                                    if (monthIndex > -1) return null;
                                    monthIndex = count;
                                    break;
                                }
                                if (token.type == 4) {
                                    if (dayIndex > -1) return null;
                                    dayIndex = count;
                                    break;
                                }
                                if (yearIndex > -1) return null;
                                yearIndex = count;
                                break;
                            }
                            case 8:
                            case 16:
                            case 32: {
                                if (hasTime) {
                                    return null;
                                }
                                if (period == 0) {
                                    if (count > 1) {
                                        if (dateSep) {
                                            invalidateMonth(dateStart, pos);
                                        } else {
                                            resolveDateOrder();
                                        }
                                        if (monthIndex < 0) return null;
                                        appendQuoted(ends[count - 1], pos + matchLength, false);
                                        hasDate = true;
                                        clearParts();
                                        dateStart = pos;
                                        dateSep = false;
                                    } else {
                                        if (count > 0) return null;
                                        appendQuoted(pos, pos + matchLength, false);
                                    }
                                    period = 1;
                                }
                                if (token.type == 8) {
                                    if (hourIndex > -1) return null;
                                    hourIndex = count;
                                    break;
                                }
                                if (token.type == 16) {
                                    if (minuteIndex > -1) return null;
                                    minuteIndex = count;
                                    break;
                                }
                                if (secondIndex > -1) return null;
                                secondIndex = count;
                                break;
                            }
                            default: {
                                pos = token.end;
                                continue;
                            }
                        }
                        // A named part keeps its token text in names, so the append methods write
                        // that text instead of a format code for it.
                        this.starts[count] = token.start;
                        values[count] = token.value;
                        names[count] = token.text;
                        ++count;
                        pos = token.end;
                        timeStart = pos;
                        number = 0;
                        continue;
                    }
                }
                // Only the first AM or PM designator is matched. A match ends the current group:
                // with two or more parts it is resolved as a time in time mode and as a date
                // otherwise, while a single part before the designator is refused.
                if (ampmKind == 0) {
                    monthBuffer.setLength(0);
                    matchLength = tokenizer.matchAmDesignator(chars, pos, monthBuffer);
                    if (matchLength > 0) {
                        ampmKind = 1;
                    } else {
                        matchLength = tokenizer.matchPmDesignator(chars, pos, monthBuffer);
                        if (matchLength > 0) {
                            ampmKind = 2;
                        }
                    }
                    if (matchLength > 0) {
                        if (count > 1) {
                            if (dateSep) {
                                if (!hasDate && period == 0) {
                                    // A flagged group is tried as a time only when it has no date
                                    // roles and no time group came before it; otherwise it is
                                    // tried as a date.
                                    period = !hasTime && monthIndex < 0 && dayIndex < 0 && yearIndex < 0 ? 1 : 0;
                                    invalidateMonth(dateStart, pos);
                                    if (monthIndex < 0) {
                                        if (period == 0) return null;
                                    } else {
                                        hasDate = true;
                                        period = 0;
                                    }
                                }
                                if (period != 0) {
                                    invalidatePeriod(dateStart, pos);
                                    if (minuteIndex < 0) return null;
                                    period = 0;
                                    hasTime = true;
                                }
                            } else if (period != 0) {
                                resolveAmbiguous(true);
                                if (minuteIndex < 0) return null;
                                period = 0;
                                hasTime = true;
                            } else {
                                resolveDateOrder();
                                if (monthIndex < 0) return null;
                                hasDate = true;
                            }
                            appendQuoted(ends[count - 1], pos, false);
                            clearParts();
                            dateStart = pos + matchLength;
                            dateSep = false;
                        } else {
                            if (count > 0) return null;
                        }
                        // The designator text goes into the format and flag 64 records it; the
                        // hour itself is adjusted for AM or PM only after the scan.
                        buffer.append(monthBuffer);
                        pattern.addFlag(64);
                        pos += matchLength;
                        timeStart = pos;
                        number = 0;
                        continue;
                    }
                }
                // In time mode any character other than '.' or the culture's decimal separator is
                // stepped over and sets dateSep.
                if (period != 0) {
                    if (c != '.' && c != dateSettings.getDecimalSeparator()) {
                        dateSep = true;
                        ++pos;
                        timeStart = pos;
                        number = 0;
                        continue;
                    }
                    // A decimal point directly after the digits of the second or later time part,
                    // worth at most 60, ends the time group and starts a fraction. With two parts
                    // resolveAmbiguous(false) reads them as minutes and seconds, so a fraction
                    // after them belongs to the seconds.
                    if (count >= 2 && pos != timeStart && number <= 60) {
                        if (dateSep) {
                            invalidatePeriod(dateStart, pos);
                        } else {
                            resolveAmbiguous(false);
                        }
                        if (minuteIndex < 0) return null;
                        period = 0;
                        hasTime = true;
                        buffer.append('.');
                        clearParts();
                        ++pos;
                        timeStart = pos;
                        number = 0;
                        // At most nine fraction digits are read here; the switch below scales them
                        // to milliseconds and writes one zero after the point per kept digit, up
                        // to three.
                        while (pos < Math.min(end, timeStart + 9)) {
                            char digit = chars[pos];
                            if (digit < '0' || digit > '9') {
                                break;
                            }
                            number = number * 10 + (digit - 48);
                            ++pos;
                        }
                        if (pos > timeStart) {
                            // fractional seconds are scaled to milliseconds
                            switch (pos - timeStart) {
                                // One digit is tenths (5 gives 500 ms and .0), two are hundredths
                                // (25 gives 250 ms and .00), three are already milliseconds
                                // (.000).
                                case 1: {
                                    number *= 100;
                                    buffer.append('0');
                                    break;
                                }
                                case 2: {
                                    number *= 10;
                                    buffer.append("00");
                                    break;
                                }
                                case 3: {
                                    buffer.append("000");
                                    break;
                                }
                                // After nine digits one more may be taken if the value stays
                                // within Integer.MAX_VALUE, which is 214748364 followed by at most
                                // 7.
                                case 9: {
                                    if (pos < end) {
                                        char digit = chars[pos];
                                        if (digit >= '0' && digit <= '9') {
                                            if (number > 214748364) return null;
                                            if (number == 214748364 && digit > '7') return null;
                                            number = number * 10 + (digit - 48);
                                            ++pos;
                                        }
                                    }
                                    // Digits beyond three are divided away and rounded half up:
                                    // ten digits 1234567890 give 123.456789 + 0.5, truncated to
                                    // 123 ms.
                                    number = (int) ((double) number / Math.pow(10.0, pos - timeStart - 3) + 0.5);
                                    buffer.append("000");
                                    break;
                                }
                                default: {
                                    // Four to eight digits round the same way: 5678 gives 567.8 +
                                    // 0.5, truncated to 568 ms; 123456 gives 123 ms.
                                    number = (int) ((double) number / Math.pow(10.0, pos - timeStart - 3) + 0.5);
                                    buffer.append("000");
                                    break;
                                }
                            }
                            // The milliseconds live in fractionIndex; any later text starts a
                            // fresh run at pos.
                            fractionIndex = number;
                            number = 0;
                            timeStart = pos;
                        }
                        dateStart = pos;
                        dateSep = false;
                        continue;
                    }
                    return null;
                }
                // In date mode a non-separator character after a finished date can't be placed
                // anywhere.
                if (hasDate) {
                    return null;
                }
                // For characters other than a comma or the culture's list separator, a month name
                // is tried first, but only while a slot is free and the month role is unbound or
                // bound to this slot.
                if (c != ',' && c != dateSettings.getListSeparator()) {
                    if (count < 3 && (monthIndex < 0 || monthIndex == count)) {
                        matchLength = tokenizer.matchMonthName(chars, pos);
                        if (matchLength != 0) {
                            // the month number is packed above the low 28 bits that hold the match length
                            values[count] = ((matchLength >> 1) & 0x7fffffff) >> 27;
                            this.starts[count] = pos;
                            // The low 28 bits are the match length: a packed result of (3 << 28) |
                            // 5 gives month 3 and moves the cursor five characters.
                            matchLength &= 0xfffffff;
                            pos += matchLength;
                            ends[count] = pos;
                            skipSpaces:
                            {
                                // Spaces after the name are skipped; if the next character is not
                                // itself a separator, pos steps back onto the last space so that
                                // space serves as the separator.
                                if (pos < end && chars[pos] == ' ') {
                                    do {
                                        ++pos;
                                        if (pos >= end) {
                                            break skipSpaces;
                                        }
                                    } while (chars[pos] == ' ');
                                    if (!isSeparator(chars[pos])) {
                                        --pos;
                                    }
                                }
                            }
                            // A month name at the very end of the input is recorded and the scan
                            // loop ends.
                            if (pos == end) {
                                monthIndex = count;
                                ++count;
                                timeStart = pos;
                                number = 0;
                                break;
                            }
                            // A following separator or digit confirms the name, and a non-space
                            // separator is consumed. Anything else undoes the match and the
                            // character is handled as plain text below.
                            if (pos < end) {
                                if (isSeparator(chars[pos])) {
                                    monthIndex = count;
                                    ++count;
                                    if (chars[pos] != ' ') {
                                        ++pos;
                                    }
                                    timeStart = pos;
                                    number = 0;
                                    continue;
                                }
                                if (chars[pos] >= '0' && chars[pos] <= '9') {
                                    monthIndex = count;
                                    ++count;
                                    timeStart = pos;
                                    number = 0;
                                    continue;
                                }
                            }
                            pos -= matchLength;
                        }
                        // The slot was set aside for a month name but none matched here.
                        if (monthIndex == count) return null;
                    }
                    // Other characters are stepped over as separators: the first sets dateSep, and
                    // later ones are allowed only within 20 characters of the end of the last
                    // part, or of the input start when no part exists.
                    if (dateSep) {
                        if (pos - (count > 0 ? ends[count - 1] : start) > 20) return null;
                    } else {
                        dateSep = true;
                    }
                    ++pos;
                    timeStart = pos;
                    number = 0;
                    continue;
                }
                // A comma in date mode is accepted only in two layouts: two parts where the month
                // is a name of at least three characters, so the other part becomes the day; or
                // one part, where a number becomes the day and slot 1 is set aside for a month
                // name, or the part is already a month in slot 0.
                if (count == 2) {
                    if (monthIndex < 0) return null;
                    if (monthIndex >= count || ends[monthIndex] - starts[monthIndex] < 3) return null;
                    dayIndex = 1 - monthIndex;
                } else {
                    if (count != 1) return null;
                    if (monthIndex < 0) {
                        dayIndex = 0;
                        monthIndex = 1;
                    } else if (monthIndex != 0) {
                        return null;
                    }
                }
                // starts[count] marks the comma so the loop below checks that only spaces lie
                // between consecutive parts and between the last part and the comma.
                starts[count] = pos;
                for (int i = 0; i < count; ++i) {
                    for (int j = ends[i]; j < starts[i + 1]; ++j) {
                        if (chars[j] != ' ') {
                            return null;
                        }
                    }
                }
                // A placed day must be 1..31 here; the limit for the actual month is checked when
                // the group resolves.
                if (dayIndex > -1 && dayIndex < count && (values[dayIndex] < 1 || values[dayIndex] > 31)) return null;
                ++pos;
                timeStart = pos;
                number = 0;
                continue;
            }
            // Whitespace run: skip it, then the number of parts in the group decides whether the
            // next number joins this group or starts a new one.
            int spEnd = pos;
            ++pos;
            while (pos < end && chars[pos] == ' ') {
                ++pos;
            }
            boolean split = false;
            switch (count) {
                // Before any part, the skipped spaces are copied into the format as literal text.
                case 0: {
                    appendQuoted(spEnd, pos, period == 0);
                    break;
                }
                // One part ending right at the space and followed by another number, as in 12 34,
                // is refused.
                case 1: {
                    if (spEnd > timeStart && pos < end && chars[pos] >= '0' && chars[pos] <= '9') return null;
                    break;
                }
                // Two parts followed by a number after the space end the group, letting a date be
                // followed by a time after a space or the reverse; three parts always end it.
                case 2: {
                    if (spEnd > timeStart && pos < end && chars[pos] >= '0' && chars[pos] <= '9') {
                        split = true;
                    }
                    break;
                }
                case 3: {
                    split = true;
                    break;
                }
                default:
                    break;
            }
            // Closing mirrors the designator path: resolve as a time in time mode and as a date
            // otherwise, then copy the gap text as literal and clear the parts for the next group.
            if (split) {
                if (dateSep) {
                    // A flagged group after a finished date switches to time mode, and is refused
                    // when a time group is finished too.
                    if (period == 0) {
                        if (hasDate) {
                            if (hasTime) return null;
                            period = 1;
                        } else {
                            period = !hasTime && monthIndex < 0 && dayIndex < 0 && yearIndex < 0 ? 1 : 0;
                            invalidateMonth(dateStart, pos);
                            if (monthIndex < 0) {
                                if (period == 0) return null;
                            } else {
                                hasDate = true;
                                period = 0;
                            }
                        }
                    }
                    if (period != 0) {
                        invalidatePeriod(dateStart, pos);
                        if (minuteIndex < 0) return null;
                        period = 0;
                        hasTime = true;
                    }
                } else if (period != 0) {
                    resolveAmbiguous(true);
                    if (minuteIndex < 0) return null;
                    period = 0;
                    hasTime = true;
                } else {
                    resolveDateOrder();
                    if (monthIndex < 0) return null;
                    hasDate = true;
                }
                appendQuoted(ends[count - 1], pos, false);
                clearParts();
                dateStart = pos;
                dateSep = false;
            }
            timeStart = pos;
            number = 0;
        }
        // End of input: store any pending digits as a part, require at least two parts, and close
        // the last group the same way as above.
        if (count > 0) {
            if (hasDate && hasTime) return null;
            if (pos > timeStart) {
                values[count] = number;
                this.starts[count] = timeStart;
                ends[count] = pos;
                ++count;
            }
            if (count < 2) {
                return null;
            }
            if (dateSep) {
                if (!hasDate && period == 0) {
                    period = !hasTime && monthIndex < 0 && dayIndex < 0 && yearIndex < 0 ? 1 : 0;
                    invalidateMonth(dateStart, pos);
                    if (monthIndex < 0) {
                        if (period == 0) return null;
                    } else {
                        hasDate = true;
                        period = 0;
                    }
                }
                if (period != 0) {
                    invalidatePeriod(dateStart, pos);
                    if (minuteIndex < 0) return null;
                    period = 0;
                    hasTime = true;
                }
            } else if (period != 0) {
                resolveAmbiguous(true);
                if (minuteIndex < 0) return null;
                period = 0;
                hasTime = true;
            } else {
                if (hasDate) return null;
                // A date without a year may not have a comma or list separator after its last
                // part.
                if (yearIndex < 0) {
                    for (int i = ends[count - 1]; i < pos; ++i) {
                        if (chars[i] == ',' || chars[i] == dateSettings.getListSeparator()) {
                            return null;
                        }
                    }
                }
                resolveDateOrder();
                if (monthIndex < 0) return null;
                hasDate = true;
            }
            appendQuoted(ends[count - 1], pos, false);
        } else if (pos > timeStart) {
            return null;
        }
        // From here the role fields hold values, not slots. A designator needs hours and minutes
        // and an hour of at most 12; 12 AM becomes 0 and PM hours below 12 gain 12, so 3 PM
        // becomes 15.
        if ((ampmKind & 0xFF) > 0) {
            if (minuteIndex < 0 || hourIndex < 0 || hourIndex > 12) {
                return null;
            }
            if (ampmKind == 1) {
                if (hourIndex == 12) {
                    hourIndex = 0;
                }
            } else if (hourIndex < 12) {
                hourIndex += 12;
            }
        }
        // No month means a time-only result: hours, minutes, seconds and milliseconds are summed
        // in hours and divided by 24, so 6:30 passes 6.5 / 24, about 0.2708, to
        // DateConverter.toTimeValue.
        if (monthIndex < 0) {
            if (minuteIndex < 0) return null;
            double result = 0.0;
            if (hourIndex > -1) {
                result = hourIndex;
            }
            result += (double) minuteIndex / 60.0;
            if (secondIndex > -1) {
                result += (double) secondIndex / 3600.0;
            }
            if (fractionIndex > -1) {
                result += (double) fractionIndex / 3.6E06;
            }
            pattern.setValue(DateConverter.toTimeValue(result / 24.0, false));
        } else {
            // 1900-02-29 only exists as serial day 60 in the spreadsheet calendar
            if (yearIndex == 1900 && monthIndex == 2 && dayIndex == 29) {
                // With an hour of 23 or less the result is serial day 60 plus the fraction of the
                // day, without CalendarDate; 1900-02-29 12:00 gives 60.5. A larger hour moves the
                // date to March 1 and takes 24 hours off.
                if (hourIndex <= 23) {
                    pattern.kind = 4;
                    double result = 60.0;
                    if (hourIndex > -1) {
                        result += (double) hourIndex / 24.0;
                    }
                    if (minuteIndex > -1) {
                        result += (double) minuteIndex / 1440.0;
                    }
                    if (secondIndex > -1) {
                        result += (double) secondIndex / 86400.0;
                    }
                    if (fractionIndex > -1) {
                        result += (double) fractionIndex / 8.64E7;
                    }
                    pattern.setValue(Double.valueOf(result));
                    pattern.setFormat(StringUtil.asString(buffer));
                    return result;
                }
                monthIndex = 3;
                dayIndex = 1;
                hourIndex -= 24;
            }
            // Hours above 23 are added through addHours on midnight of the date instead of going
            // into the constructor.
            if (hourIndex > 23) {
                CalendarDate date = new CalendarDate(yearIndex, monthIndex,
                        dayIndex > -1 ? dayIndex : 1, 0, minuteIndex > -1 ?
                        minuteIndex : 0, secondIndex > -1 ? secondIndex : 0,
                        fractionIndex > -1 ? fractionIndex : 0);
                pattern.setValue(date.addHours(hourIndex));
            } else {
                // Missing parts default to day 1 and zero for the time fields.
                pattern.setValue(new CalendarDate(yearIndex, monthIndex, dayIndex > -1 ? dayIndex : 1, hourIndex > -1 ? hourIndex : 0, minuteIndex > -1 ? minuteIndex : 0, secondIndex > -1 ? secondIndex : 0, fractionIndex > -1 ? fractionIndex : 0));
            }
        }
        pattern.setFormat(StringUtil.asString(buffer));
        return pattern.getValue();
    }

    /**
     * Exposes the builder that parseObject resets at the start of every call, so its contents
     * belong to the latest call.
     */
    public PatternBuilder getResult() {
        return pattern;
    }

    /**
     * Starts a new group by zeroing count and dropping token texts, so a stale name is never
     * written for a new numeric part in the same slot.
     */
    private void clearParts() {
        count = 0;
        names[0] = null;
        names[1] = null;
        names[2] = null;
    }

    /**
     * Copies input characters from..to (exclusive) into the format as literal text. Colon, comma,
     * hyphen, period and space are written bare; other characters are wrapped in double quotes.
     * With checkDate a '/' is escaped with a backslash when the culture's date separator isn't
     * '/'. Example: the text space-a-t-space becomes a space, then at in double quotes, then a
     * space.
     */
    private void appendQuoted(int from, int to, boolean checkDate) {
        if (from == to) {
            return;
        }
        // When the format already ends in a closing quote, that quote is removed so this text
        // extends the existing quoted run instead of starting a new one.
        boolean quoted = buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == '\"';
        if (quoted) {
            buffer.setLength(buffer.length() - 1);
        }
        for (; from < to; ++from) {
            switch (chars[from]) {
                case ':':
                case ',':
                case '-':
                case '.':
                case ' ': {
                    if (!quoted) break;
                    buffer.append('\"');
                    quoted = false;
                    break;
                }
                case '/': {
                    if (checkDate && chars[from] != dateSettings.getDateSeparator()) {
                        if (quoted) break;
                        buffer.append('\\');
                        break;
                    }
                    if (!quoted) break;
                    buffer.append('\"');
                    quoted = false;
                    break;
                }
                default: {
                    if (quoted) break;
                    buffer.append('\"');
                    quoted = true;
                }
            }
            buffer.append(chars[from]);
        }
        if (quoted) {
            buffer.append('\"');
        }
    }

    /**
     * Writes the literal text between this part and the next; the last part has nothing after it
     * here, so closing code copies the trailing gap with appendQuoted.
     */
    private void appendPart(int idx, boolean checkDate) {
        if (idx < count - 1) {
            appendQuoted(ends[idx], this.starts[idx + 1], checkDate);
        }
    }

    /**
     * Assigns hour, minute and second roles to a time group, writes their codes, then replaces
     * each slot with its value. Three unnamed parts read as h:m:s; two read as h:m, or as m:s when
     * timePattern is false on the decimal-point path. With three parts the named roles must be
     * none or all; with two, a named role is accepted only alongside a named minute. Failure
     * leaves minuteIndex at -1.
     */
    private void resolveAmbiguous(boolean timePattern) {
        if (count > 2) {
            if (hourIndex < 0) {
                if (minuteIndex > -1 || secondIndex > -1) {
                    minuteIndex = -1;
                    return;
                }
                hourIndex = 0;
                minuteIndex = 1;
                secondIndex = 2;
            } else if (minuteIndex < 0 || secondIndex < 0) {
                minuteIndex = -1;
                return;
            }
        } else {
            if (count <= 1) {
                minuteIndex = -1;
                return;
            }
            if (minuteIndex < 0) {
                if (hourIndex >= 0) {
                    minuteIndex = -1;
                    return;
                }
                if (secondIndex >= 0) {
                    minuteIndex = -1;
                    return;
                }
                if (timePattern) {
                    hourIndex = 0;
                    minuteIndex = 1;
                } else {
                    minuteIndex = 0;
                    secondIndex = 1;
                }
            } else if (hourIndex < 0 && secondIndex < 0) {
                minuteIndex = -1;
                return;
            }
        }
        orderFields();
        if (minuteIndex < 0) {
            return;
        }
        // A value of exactly 60 is tolerated in one field; two or more fields at 60 fail the
        // group.
        int n1 = 0;
        if ((minuteIndex = values[minuteIndex]) == 60) {
            ++n1;
        }
        if (hourIndex > -1 && (hourIndex = values[hourIndex]) == 60) {
            ++n1;
        }
        if (secondIndex > -1 && (secondIndex = values[secondIndex]) == 60) {
            ++n1;
        }
        if (n1 > 1) {
            minuteIndex = -1;
            return;
        }
    }

    /**
     * Accepts only layouts where the roles sit in distinct slots and writes the codes in slot
     * order so the format follows the input. Seconds may be absent only when hour and minute fill
     * slots 0 and 1; the hour may be absent when minute and second fill them. Any other layout
     * sets minuteIndex to -1.
     */
    private void orderFields() {
        switch (hourIndex) {
            case 0: {
                switch (minuteIndex) {
                    case 1: {
                        if (secondIndex > -1 && secondIndex != 2) {
                            minuteIndex = -1;
                            return;
                        }
                        appendHour();
                        appendMinute();
                        appendSecond();
                        break;
                    }
                    case 2: {
                        if (secondIndex != 1) {
                            minuteIndex = -1;
                            return;
                        }
                        appendHour();
                        appendSecond();
                        appendMinute();
                        break;
                    }
                    default: {
                        minuteIndex = -1;
                        return;
                    }
                }
                break;
            }
            case 1: {
                switch (minuteIndex) {
                    case 0: {
                        if (secondIndex > -1 && secondIndex != 2) {
                            minuteIndex = -1;
                            return;
                        }
                        appendMinute();
                        appendHour();
                        appendSecond();
                        break;
                    }
                    case 2: {
                        if (secondIndex != 0) {
                            minuteIndex = -1;
                            return;
                        }
                        appendSecond();
                        appendHour();
                        appendMinute();
                        break;
                    }
                    default: {
                        minuteIndex = -1;
                        return;
                    }
                }
                break;
            }
            default: {
                switch (minuteIndex) {
                    case 0: {
                        if (secondIndex != 1) {
                            minuteIndex = -1;
                            return;
                        }
                        appendMinute();
                        appendSecond();
                        appendHour();
                        break;
                    }
                    case 1: {
                        if (secondIndex != 0) {
                            minuteIndex = -1;
                            return;
                        }
                        appendSecond();
                        appendMinute();
                        appendHour();
                        break;
                    }
                    default: {
                        minuteIndex = -1;
                        return;
                    }
                }
                break;
            }
        }
    }

    /**
     * Writes [h] for hours above 23, hh for a zero-padded hour below 10 such as 09, and h
     * otherwise, then the gap text to the next part. A named part writes its token text and
     * returns before appendPart.
     */
    private void appendHour() {
        if (hourIndex < 0) return;
        pattern.addFlag(8);
        if (names[hourIndex] != null) {
            buffer.append(names[hourIndex]);
            return;
        }
        if (values[hourIndex] > 23) {
            buffer.append("[h]");
        } else if (values[hourIndex] < 10 && ends[hourIndex] - starts[hourIndex] > 1) {
            buffer.append("hh");
        } else {
            buffer.append('h');
        }
        appendPart(hourIndex, false);
    }

    /**
     * orderFields only calls this with minuteIndex set. mm is chosen when the minute has two or
     * more characters and is below 10 or sits next to a padded second below 10; m otherwise. So
     * 9:05 gives h:mm and 10:20:07 gives h:mm:ss.
     */
    private void appendMinute() {
        pattern.addFlag(16);
        if (names[minuteIndex] != null) {
            buffer.append(names[minuteIndex]);
            return;
        }
        if (ends[minuteIndex] - starts[minuteIndex] > 1 &&
                (values[minuteIndex] < 10 ||
                        (secondIndex > -1 && values[secondIndex] < 10 && ends[secondIndex] - starts[secondIndex] > 1))) {
            buffer.append("mm");
        } else {
            buffer.append('m');
        }
        appendPart(minuteIndex, false);
    }

    /**
     * Mirror of appendMinute for seconds: ss when the second has two or more characters and is
     * below 10 or sits next to a padded minute below 10, s otherwise; nothing is written when
     * there is no second.
     */
    private void appendSecond() {
        if (secondIndex < 0) return;
        pattern.addFlag(32);
        if (names[secondIndex] != null) {
            buffer.append(names[secondIndex]);
            return;
        }
        if (ends[secondIndex] - starts[secondIndex] > 1 &&
                (values[secondIndex] < 10 ||
                        (minuteIndex > -1 && values[minuteIndex] < 10 && ends[minuteIndex] - starts[minuteIndex] > 1))) {
            buffer.append("ss");
        } else {
            buffer.append('s');
        }
        appendPart(secondIndex, false);
    }

    /**
     * Assigns year, month and day roles to a date group, validates them, writes their codes in
     * input order and finally turns the slots into values. Three parts follow the culture order
     * exactly when the context asks for it; otherwise the year goes to the first part above 31,
     * the day to the first other part above 12, and the rest follows the culture order and
     * validity. Failure leaves monthIndex at -1.
     */
    private void resolveDateOrder() {
        if (count < 2) return;
        if (count > 2 && context.usesCultureDateOrder()) {
            // Culture orders map to slot layouts: 2 month-day-year, 3 day-month-year, 4
            // year-month-day, 5 year-day-month, 6 month-year-day, 7 day-year-month. A role already
            // bound to a different slot fails, and so does any other order value.
            switch (dateSettings.getDateOrder()) {
                case 2: {
                    if (monthIndex < 0) {
                        monthIndex = 0;
                    } else if (monthIndex != 0) {
                        monthIndex = -1;
                        return;
                    }
                    if (dayIndex < 0) {
                        dayIndex = 1;
                    } else if (dayIndex != 1) {
                        monthIndex = -1;
                        return;
                    }
                    if (yearIndex < 0) {
                        yearIndex = 2;
                    } else if (yearIndex != 2) {
                        monthIndex = -1;
                        return;
                    }
                    if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                        monthIndex = -1;
                        return;
                    }
                    appendMonth();
                    appendDay();
                    appendYear();
                    break;
                }
                case 3: {
                    if (dayIndex < 0) {
                        dayIndex = 0;
                    } else if (dayIndex != 0) {
                        monthIndex = -1;
                        return;
                    }
                    if (monthIndex < 0) {
                        monthIndex = 1;
                    } else if (monthIndex != 1) {
                        monthIndex = -1;
                        return;
                    }
                    if (yearIndex < 0) {
                        yearIndex = 2;
                    } else if (yearIndex != 2) {
                        monthIndex = -1;
                        return;
                    }
                    if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                        monthIndex = -1;
                        return;
                    }
                    appendDay();
                    appendMonth();
                    appendYear();
                    break;
                }
                case 4: {
                    if (yearIndex < 0) {
                        yearIndex = 0;
                    } else if (yearIndex != 0) {
                        monthIndex = -1;
                        return;
                    }
                    if (monthIndex < 0) {
                        monthIndex = 1;
                    } else if (monthIndex != 1) {
                        monthIndex = -1;
                        return;
                    }
                    if (dayIndex < 0) {
                        dayIndex = 2;
                    } else if (dayIndex != 2) {
                        monthIndex = -1;
                        return;
                    }
                    if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                        monthIndex = -1;
                        return;
                    }
                    appendYear();
                    appendMonth();
                    appendDay();
                    break;
                }
                case 5: {
                    if (yearIndex < 0) {
                        yearIndex = 0;
                    } else if (yearIndex != 0) {
                        monthIndex = -1;
                        return;
                    }
                    if (dayIndex < 0) {
                        dayIndex = 1;
                    } else if (dayIndex != 1) {
                        monthIndex = -1;
                        return;
                    }
                    if (monthIndex < 0) {
                        monthIndex = 2;
                    } else if (monthIndex != 2) {
                        monthIndex = -1;
                        return;
                    }
                    if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                        monthIndex = -1;
                        return;
                    }
                    appendYear();
                    appendDay();
                    appendMonth();
                    break;
                }
                case 6: {
                    if (monthIndex < 0) {
                        monthIndex = 0;
                    } else if (monthIndex != 0) {
                        monthIndex = -1;
                        return;
                    }
                    if (yearIndex < 0) {
                        yearIndex = 1;
                    } else if (yearIndex != 1) {
                        monthIndex = -1;
                        return;
                    }
                    if (dayIndex < 0) {
                        dayIndex = 2;
                    } else if (dayIndex != 2) {
                        monthIndex = -1;
                        return;
                    }
                    if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                        monthIndex = -1;
                        return;
                    }
                    appendMonth();
                    appendYear();
                    appendDay();
                    break;
                }
                case 7: {
                    if (dayIndex < 0) {
                        dayIndex = 0;
                    } else if (dayIndex != 0) {
                        monthIndex = -1;
                        return;
                    }
                    if (yearIndex < 0) {
                        yearIndex = 1;
                    } else if (yearIndex != 1) {
                        monthIndex = -1;
                        return;
                    }
                    if (monthIndex < 0) {
                        monthIndex = 2;
                    } else if (monthIndex != 2) {
                        monthIndex = -1;
                        return;
                    }
                    if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                        monthIndex = -1;
                        return;
                    }
                    appendDay();
                    appendYear();
                    appendMonth();
                    break;
                }
                default: {
                    monthIndex = -1;
                    return;
                }
            }
        } else {
            // Example without a forced order: 15/3/2024 puts the year in slot 2 because 2024
            // exceeds 31, and the day in slot 0 because 15 exceeds 12. Day detection only runs
            // once a year is known.
            if (yearIndex < 0) {
                for (int i = 0; i < count; ++i) {
                    if (values[i] <= 31) continue;
                    yearIndex = i;
                    break;
                }
            }
            if (dayIndex < 0 && yearIndex > -1) {
                for (int i = 0; i < count; ++i) {
                    if (i == yearIndex || values[i] <= 12) continue;
                    dayIndex = i;
                    break;
                }
            }
            // Two parts: a known year makes the other part the month; otherwise a bound month, a
            // bound day or the culture order decides, and a part that fails as a day is retried as
            // a year.
            if (count == 2) {
                switch (yearIndex) {
                    case 0: {
                        monthIndex = 1;
                        if (isYearValid() && isMonthValid()) {
                            appendYear();
                            appendMonth();
                            break;
                        }
                        monthIndex = -1;
                        return;
                    }
                    case 1: {
                        monthIndex = 0;
                        if (isYearValid() && isMonthValid()) {
                            appendMonth();
                            appendYear();
                            break;
                        }
                        monthIndex = -1;
                        return;
                    }
                    default: {
                        switch (monthIndex) {
                            case 0: {
                                if (!isMonthValid()) {
                                    monthIndex = -1;
                                    return;
                                }
                                // With the culture placing month before day, a second part that is
                                // a valid day is read as the day; otherwise it must be a valid
                                // year, so a month followed by 2024 reads as month and year.
                                if (dayIndex < 0) {
                                    dayIndex = 1;
                                    if (isDayFirst() && isDayValid()) {
                                        appendMonth();
                                        appendDay();
                                        break;
                                    }
                                    dayIndex = -1;
                                    yearIndex = 1;
                                    if (!isYearValid()) {
                                        monthIndex = -1;
                                        return;
                                    }
                                    appendMonth();
                                    appendYear();
                                    break;
                                }
                                if (!isDayValid()) {
                                    monthIndex = -1;
                                    return;
                                }
                                appendMonth();
                                appendDay();
                                break;
                            }
                            case 1: {
                                if (!isMonthValid()) {
                                    monthIndex = -1;
                                    return;
                                }
                                if (dayIndex < 0) {
                                    dayIndex = 0;
                                    if (!isDayFirst() && isDayValid()) {
                                        appendDay();
                                        appendMonth();
                                        break;
                                    }
                                    dayIndex = -1;
                                    yearIndex = 0;
                                    if (!isYearValid()) {
                                        monthIndex = -1;
                                        return;
                                    }
                                    appendYear();
                                    appendMonth();
                                    break;
                                }
                                if (!isDayValid()) {
                                    monthIndex = -1;
                                    return;
                                }
                                appendDay();
                                appendMonth();
                                break;
                            }
                            default: {
                                switch (dayIndex) {
                                    case 0: {
                                        monthIndex = 1;
                                        if (!isMonthValid() || !isDayValid()) {
                                            monthIndex = -1;
                                            return;
                                        }
                                        appendDay();
                                        appendMonth();
                                        break;
                                    }
                                    case 1: {
                                        monthIndex = 0;
                                        if (!isMonthValid() || !isDayValid()) {
                                            monthIndex = -1;
                                            return;
                                        }
                                        appendMonth();
                                        appendDay();
                                        break;
                                    }
                                    default: {
                                        // Neither role known: the culture picks the month's slot,
                                        // the slots swap if that month is out of range, and a day
                                        // that doesn't fit the month is retried as a year. With
                                        // order 2, 13/4 first tries 13 as the month, swaps, reads
                                        // April 13 and writes d/m.
                                        monthIndex = this.isDayFirst() ? 0 : 1;
                                        dayIndex = 1 - monthIndex;
                                        if (!isMonthValid()) {
                                            dayIndex = monthIndex;
                                            monthIndex = 1 - dayIndex;
                                            if (!isMonthValid()) {
                                                monthIndex = -1;
                                                return;
                                            }
                                        }
                                        if (isDayValid()) {
                                            if (monthIndex == 0) {
                                                appendMonth();
                                                appendDay();
                                                break;
                                            }
                                            appendDay();
                                            appendMonth();
                                            break;
                                        }
                                        yearIndex = dayIndex;
                                        dayIndex = -1;
                                        if (!isYearValid()) {
                                            monthIndex = -1;
                                            return;
                                        }
                                        if (monthIndex == 0) {
                                            appendMonth();
                                            appendYear();
                                            break;
                                        }
                                        appendYear();
                                        appendMonth();
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                // Three parts: a year in slot 0 always means year-month-day. A year in slot 1 or 2
                // leaves month and day to any bound role, then to the culture order, swapping them
                // when the month is out of range.
                switch (yearIndex) {
                    case 0: {
                        if (!isYearValid()) {
                            monthIndex = -1;
                            return;
                        }
                        boolean enabled = true;
                        monthIndex = 1;
                        dayIndex = 2;
                        if (enabled && (!isMonthValid() || !isDayValid())) {
                            monthIndex = -1;
                            return;
                        }
                        appendYear();
                        if (monthIndex == 1) {
                            appendMonth();
                            appendDay();
                            break;
                        }
                        appendDay();
                        appendMonth();
                        break;
                    }
                    case 1: {
                        if (!isYearValid()) {
                            monthIndex = -1;
                            return;
                        }
                        boolean enabled = true;
                        if (monthIndex < 0) {
                            if (dayIndex < 0) {
                                monthIndex = isDayFirst() ? 0 : 2;
                                dayIndex = 2 - monthIndex;
                                if (!isMonthValid()) {
                                    dayIndex = monthIndex;
                                    monthIndex = 2 - dayIndex;
                                    if (!isMonthValid()) {
                                        monthIndex = -1;
                                        return;
                                    }
                                }
                                if (!isDayValid()) {
                                    monthIndex = -1;
                                    return;
                                }
                                enabled = false;
                            } else {
                                monthIndex = 2 - dayIndex;
                            }
                        } else if (dayIndex < 0) {
                            dayIndex = 2 - monthIndex;
                        }
                        if (enabled && (!isMonthValid() || !isDayValid())) {
                            monthIndex = -1;
                            return;
                        }
                        if (monthIndex == 0) {
                            appendMonth();
                            appendYear();
                            appendDay();
                            break;
                        }
                        appendDay();
                        appendYear();
                        appendMonth();
                        break;
                    }
                    // Example with order 2 and a '/' date separator: 15/3/2024 has its day in slot
                    // 0, so the month takes slot 1 and the format becomes d/m/yyyy.
                    case 2: {
                        if (!isYearValid()) {
                            monthIndex = -1;
                            return;
                        }
                        boolean enabled = true;
                        if (monthIndex < 0) {
                            if (dayIndex < 0) {
                                monthIndex = isDayFirst() ? 0 : 1;
                                dayIndex = 1 - monthIndex;
                                if (!isMonthValid()) {
                                    dayIndex = monthIndex;
                                    monthIndex = 1 - dayIndex;
                                    if (!isMonthValid()) {
                                        monthIndex = -1;
                                        return;
                                    }
                                }
                                if (!isDayValid()) {
                                    monthIndex = -1;
                                    return;
                                }
                                enabled = false;
                            } else {
                                monthIndex = 1 - dayIndex;
                            }
                        } else if (dayIndex < 0) {
                            dayIndex = 1 - monthIndex;
                        }
                        if (enabled && (!isMonthValid() || !isDayValid())) {
                            monthIndex = -1;
                            return;
                        }
                        if (monthIndex == 0) {
                            appendMonth();
                            appendDay();
                        } else {
                            appendDay();
                            appendMonth();
                        }
                        appendYear();
                        break;
                    }
                    default: {
                        // No part exceeds 31: a bound month or day anchors the layout, and a
                        // single-digit third part or the culture order decides where the remaining
                        // roles go. Each guess is retried with the two unbound roles swapped
                        // before the group fails.
                        switch (monthIndex) {
                            case 0: {
                                if (!isMonthValid()) {
                                    monthIndex = -1;
                                    return;
                                }
                                boolean enabled = true;
                                if (dayIndex < 0) {
                                    // Month in slot 0: the day takes slot 2 when the third part is
                                    // a single digit below 10 or the culture order is 6, otherwise
                                    // slot 1; the year takes the remaining slot, and they swap if
                                    // the day fails.
                                    dayIndex = values[2] < 10 && ends[2] - starts[2] == 1 || dateSettings.getDateOrder() == 6 ? 2 : 1;
                                    yearIndex = 3 - dayIndex;
                                    if (!isYearValid()) {
                                        monthIndex = -1;
                                        return;
                                    }
                                    if (isDayValid()) {
                                        enabled = false;
                                    } else {
                                        dayIndex = yearIndex;
                                        yearIndex = 3 - dayIndex;
                                    }
                                } else {
                                    yearIndex = 3 - dayIndex;
                                }
                                if (enabled && (!isYearValid() || !isDayValid())) {
                                    monthIndex = -1;
                                    return;
                                }
                                appendMonth();
                                if (dayIndex == 1) {
                                    appendDay();
                                    appendYear();
                                    break;
                                }
                                appendYear();
                                appendDay();
                                break;
                            }
                            case 1: {
                                if (!isMonthValid()) {
                                    monthIndex = -1;
                                    return;
                                }
                                boolean enabled = true;
                                if (dayIndex < 0) {
                                    // Month in slot 1: the day takes slot 2 when the third part is
                                    // a single digit, or when the culture doesn't put the year
                                    // last and the month part has at most two characters;
                                    // otherwise slot 0.
                                    dayIndex = values[2] < 10 && ends[2] - starts[2] == 1 ? 2 : (!isYearLast() && ends[1] - starts[1] <= 2 ? 2 : 0);
                                    yearIndex = 2 - dayIndex;
                                    if (!isYearValid()) {
                                        monthIndex = -1;
                                        return;
                                    }
                                    if (isDayValid()) {
                                        enabled = false;
                                    } else {
                                        dayIndex = yearIndex;
                                        yearIndex = 2 - dayIndex;
                                    }
                                } else {
                                    yearIndex = 2 - dayIndex;
                                }
                                if (enabled && (!isYearValid() || !isDayValid())) {
                                    monthIndex = -1;
                                    return;
                                }
                                if (dayIndex == 0) {
                                    appendDay();
                                    appendMonth();
                                    appendYear();
                                    break;
                                }
                                appendYear();
                                appendMonth();
                                appendDay();
                                break;
                            }
                            case 2: {
                                if (!isMonthValid()) {
                                    monthIndex = -1;
                                    return;
                                }
                                boolean enabled = true;
                                if (dayIndex < 0) {
                                    // Month in slot 2: the day takes slot 0 when the culture puts
                                    // the year last, else slot 1, swapping with the year if the
                                    // day fails.
                                    dayIndex = isYearLast() ? 0 : 1;
                                    yearIndex = 1 - dayIndex;
                                    if (!isYearValid()) {
                                        monthIndex = -1;
                                        return;
                                    }
                                    if (isDayValid()) {
                                        enabled = false;
                                    } else {
                                        dayIndex = yearIndex;
                                        yearIndex = 1 - dayIndex;
                                    }
                                } else {
                                    yearIndex = 1 - dayIndex;
                                }
                                if (enabled && (!isYearValid() || !isDayValid())) {
                                    monthIndex = -1;
                                    return;
                                }
                                if (dayIndex == 0) {
                                    appendDay();
                                    appendYear();
                                } else {
                                    appendYear();
                                    appendDay();
                                }
                                appendMonth();
                                break;
                            }
                            default: {
                                switch (dayIndex) {
                                    case 0: {
                                        // Day in slot 0: the month goes to slot 2 when the third
                                        // part is a single digit or the culture order is 7, else
                                        // slot 1; month and year swap if the month fails.
                                        monthIndex = values[2] < 10 && ends[2] - starts[2] == 1 || dateSettings.getDateOrder() == 7 ? 2 : 1;
                                        yearIndex = 3 - monthIndex;
                                        if (!isYearValid()) {
                                            monthIndex = -1;
                                            return;
                                        }
                                        if (!isMonthValid()) {
                                            yearIndex = monthIndex;
                                            monthIndex = 3 - yearIndex;
                                            if (!isYearValid() || !isMonthValid()) {
                                                monthIndex = -1;
                                                return;
                                            }
                                        }
                                        appendDay();
                                        if (monthIndex == 1) {
                                            appendMonth();
                                            appendYear();
                                            break;
                                        }
                                        appendYear();
                                        appendMonth();
                                        break;
                                    }
                                    case 1: {
                                        monthIndex = values[2] < 10 && ends[2] - starts[2] == 1 || dateSettings.getDateOrder() == 5 ? 2 : 1;
                                        yearIndex = 2 - monthIndex;
                                        if (!isYearValid()) {
                                            monthIndex = -1;
                                            return;
                                        }
                                        if (!isMonthValid()) {
                                            yearIndex = monthIndex;
                                            monthIndex = 2 - yearIndex;
                                            if (!isYearValid() || !isMonthValid()) {
                                                monthIndex = -1;
                                                return;
                                            }
                                        }
                                        if (monthIndex == 0) {
                                            appendMonth();
                                            appendDay();
                                            appendYear();
                                            break;
                                        }
                                        appendYear();
                                        appendDay();
                                        appendMonth();
                                        break;
                                    }
                                    case 2: {
                                        monthIndex = values[0] < 10 && ends[1] - starts[0] == 1 || dateSettings.getDateOrder() == 6 ? 0 : 1;
                                        yearIndex = 1 - monthIndex;
                                        if (!isYearValid()) {
                                            monthIndex = -1;
                                            return;
                                        }
                                        if (!isMonthValid()) {
                                            yearIndex = monthIndex;
                                            monthIndex = 1 - yearIndex;
                                            if (!isYearValid() || !isMonthValid()) {
                                                monthIndex = -1;
                                                return;
                                            }
                                        }
                                        if (monthIndex == 0) {
                                            appendMonth();
                                            appendYear();
                                        } else {
                                            appendYear();
                                            appendMonth();
                                        }
                                        appendDay();
                                        break;
                                    }
                                    default: {
                                        // No role bound at all: the culture order is tried first,
                                        // then its fallback orders.
                                        tryAllOrders();
                                        if (monthIndex < 0) {
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Slots become values: from here monthIndex is the month number, dayIndex the day (1 when
        // absent) and yearIndex the full year from getYear2.
        if (monthIndex < 0) return;
        monthIndex = values[monthIndex];
        if (dayIndex < 0) {
            dayIndex = 1;
        } else {
            dayIndex = values[dayIndex];
        }
        yearIndex = this.getYear2();
    }

    /**
     * True unless the culture order is 3, 5 or 7, the layouts where the day's slot comes before
     * the month's.
     */
    private boolean isDayFirst() {
        switch (dateSettings.getDateOrder()) {
            case 3:
            case 5:
            case 7: {
                return false;
            }
        }
        return true;
    }

    /**
     * False for culture orders 4, 5 and 6, true for every other order.
     */
    private boolean isYearLast() {
        switch (dateSettings.getDateOrder()) {
            case 4:
            case 5:
            case 6: {
                return false;
            }
        }
        return true;
    }

    /**
     * February uses the leap-year rule for the resolved year. Other months follow the alternation:
     * 30 + 7 % 2 = 31 for July, 31 - 9 % 2 = 30 for September, 31 - 8 % 2 = 31 for August.
     */
    private int getDaysInMonth() {
        int month = values[monthIndex];
        if (month == 2) {
            return CalendarDate.isLeapYear(getYear2()) ? 29 : 28;
        }
        return month < 8 ? 30 + month % 2 : 31 - month % 2;
    }

    /**
     * A missing year takes CalendarDate.now().getYear(). A numeric year of one or two characters
     * is widened, with values below 30 going to the 2000s, so 24 gives 2024 and 30 gives 1930;
     * named parts and longer numbers are used as they are.
     */
    private int getYear2() {
        int year;
        if (yearIndex < 0) {
            year = CalendarDate.now().getYear();
        } else {
            year = values[yearIndex];
            if (names[yearIndex] == null && this.ends[yearIndex] - starts[yearIndex] < 3) {
                year = year < 30 ? year + 2000 : year + 1900;
            }
        }
        return year;
    }

    /**
     * Two characters accept any value, four characters need 1899 or later, and any other length
     * passes only for a named part; so 1899 passes while 1898 and a three-digit year fail.
     */
    private boolean isYearValid() {
        switch (this.ends[yearIndex] - starts[yearIndex]) {
            default: {
                if (names[yearIndex] == null) return false;
                return true;
            }
            case 2: {
                return values[yearIndex] > -1;
            }
            case 4:
        }
        return values[yearIndex] > 1898;
    }

    /**
     * The month must be 1..12, and a numeric month of three or more characters starting with '0',
     * such as 012, is refused; named months skip that check.
     */
    private boolean isMonthValid() {
        return values[monthIndex] > 0 && values[monthIndex] < 13 && (this.ends[monthIndex] - starts[monthIndex] < 3 || chars[starts[monthIndex]] != '0' || names[monthIndex] != null);
    }

    /**
     * monthIndex must point at a month slot, because getDaysInMonth reads it. Apart from
     * 1900-02-29, the day must be 1..days in the month and, unless named, shorter than three
     * characters, so 29 February passes only in leap years.
     */
    private boolean isDayValid() {
        if (values[dayIndex] == 29 && this.getYear2() == 1900 && values[monthIndex] == 2) {
            return true;
        }
        return values[dayIndex] > 0 && values[dayIndex] <= this.getDaysInMonth() && (this.ends[dayIndex] - starts[dayIndex] < 3 || names[dayIndex] != null);
    }

    /**
     * yyyy for three or more characters, yy for one or two, then the gap text to the next part
     * with the '/' rule of appendQuoted's checkDate mode.
     */
    private void appendYear() {
        pattern.addFlag(1);
        if (names[yearIndex] != null) {
            buffer.append(names[yearIndex]);
            return;
        }
        if (this.ends[yearIndex] - starts[yearIndex] > 2) {
            buffer.append("yyyy");
        } else {
            buffer.append("yy");
        }
        appendPart(yearIndex, true);
    }

    /**
     * The code follows the part's length: 1 gives m, 3 gives mmm, 4 or more gives mmmm, and 2
     * gives mm when the month is below 10 or the day is a padded value below 10, else m. So 12/05
     * under order 2 writes mm/dd.
     */
    private void appendMonth() {
        pattern.addFlag(2);
        if (names[monthIndex] != null) {
            buffer.append(names[monthIndex]);
            return;
        }
        switch (this.ends[monthIndex] - starts[monthIndex]) {
            default: {
                buffer.append("mmmm");
                break;
            }
            case 1: {
                buffer.append('m');
                break;
            }
            case 3: {
                buffer.append("mmm");
                break;
            }
            case 2: {
                if (values[monthIndex] < 10 || dayIndex > -1 && values[dayIndex] < 10 && this.ends[dayIndex] - starts[dayIndex] > 1) {
                    buffer.append("mm");
                    break;
                }
                buffer.append('m');
            }
        }
        appendPart(monthIndex, true);
    }

    /**
     * Two or more characters give dd when the day is below 10 or the month is a two-character
     * value below 10, else d; a single character gives d.
     */
    private void appendDay() {
        pattern.addFlag(4);
        if (names[dayIndex] != null) {
            buffer.append(names[dayIndex]);
            return;
        }
        switch (this.ends[dayIndex] - starts[dayIndex]) {
            default: {
                if (values[dayIndex] < 10 || monthIndex > -1 && values[monthIndex] < 10 && this.ends[monthIndex] - starts[monthIndex] == 2) {
                    buffer.append("dd");
                    break;
                }
                buffer.append('d');
                break;
            }
            case 1: {
                buffer.append('d');
            }
        }
        appendPart(dayIndex, true);
    }

    /**
     * Tries the culture order, then a fixed fallback sequence for that order, stopping at the
     * first layout that validates; for order 2 the sequence is 2, 3, 4, 5. Each failing tryOrder
     * leaves monthIndex at -1, which is what the checks between attempts read.
     */
    private void tryAllOrders() {
        tryOrder(dateSettings.getDateOrder());
        if (monthIndex > -1) {
            return;
        }
        switch (dateSettings.getDateOrder()) {
            case 2: {
                tryOrder(3);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(4);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(5);
                break;
            }
            case 3: {
                tryOrder(2);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(4);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(5);
                break;
            }
            case 4: {
                tryOrder(2);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(3);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(5);
                break;
            }
            case 5: {
                tryOrder(3);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(4);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(2);
                break;
            }
            case 6: {
                tryOrder(7);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(3);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(2);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(4);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(5);
                break;
            }
            case 7: {
                tryOrder(6);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(3);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(2);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(4);
                if (monthIndex > -1) {
                    return;
                }
                tryOrder(5);
            }
        }
    }

    /**
     * Binds all three roles to one fixed layout, numbered as in resolveDateOrder, validates them
     * and writes the codes in that layout's order.
     */
    private void tryOrder(int order) {
        switch (order) {
            case 2: {
                monthIndex = 0;
                dayIndex = 1;
                yearIndex = 2;
                if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                    monthIndex = -1;
                    return;
                }
                appendMonth();
                appendDay();
                appendYear();
                break;
            }
            case 3: {
                dayIndex = 0;
                monthIndex = 1;
                yearIndex = 2;
                if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                    monthIndex = -1;
                    return;
                }
                appendDay();
                appendMonth();
                appendYear();
                break;
            }
            case 4: {
                yearIndex = 0;
                monthIndex = 1;
                dayIndex = 2;
                if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                    monthIndex = -1;
                    return;
                }
                appendYear();
                appendMonth();
                appendDay();
                break;
            }
            case 5: {
                yearIndex = 0;
                dayIndex = 1;
                monthIndex = 2;
                if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                    monthIndex = -1;
                    return;
                }
                appendYear();
                appendDay();
                appendMonth();
                break;
            }
            case 6: {
                monthIndex = 0;
                yearIndex = 1;
                dayIndex = 2;
                if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                    monthIndex = -1;
                    return;
                }
                appendMonth();
                appendYear();
                appendDay();
                break;
            }
            case 7: {
                dayIndex = 0;
                yearIndex = 1;
                monthIndex = 2;
                if (!isYearValid() || !isMonthValid() || !isDayValid()) {
                    monthIndex = -1;
                    return;
                }
                appendDay();
                appendYear();
                appendMonth();
            }
        }
    }

    /**
     * Space, comma, hyphen, slash and the culture's list separator count as separators after a
     * month name.
     */
    private boolean isSeparator(char c) {
        switch (c) {
            case ' ':
            case ',':
            case '-':
            case '/': {
                return true;
            }
        }
        if (c == dateSettings.getListSeparator()) {
            return true;
        }
        return false;
    }

    /**
     * Clears monthIndex, which every caller then reads as a failed date group.
     */
    private void invalidateMonth(int from, int to) {
        monthIndex = -1;
    }

    /**
     * Clears minuteIndex, which every caller then reads as a failed time group.
     */
    private void invalidatePeriod(int from, int to) {
        minuteIndex = -1;
    }

    /**
     * Format text built by the latest parseObject call.
     */
    @Override
    public String getFormat() {
        return pattern.getFormat();
    }
}
