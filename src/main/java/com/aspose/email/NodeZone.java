/*
 * Turns a parsed VTIMEZONE node into offsets: the constructor takes the first STANDARD and
 * DAYLIGHT components and stores the standard offset, the saving between them and each component's
 * DTSTART. offsetsAt shifts a UTC time by the standard offset, asks changesIn for that year's two
 * change moments and picks daylight or standard by where the local time falls. inYear moves each
 * DTSTART to the same weekday rule in the asked year, while offsetTo, start and parseOffset read
 * the component values.
 */
package com.aspose.email;

import com.belvovio.watermark.internal.system.t;

/**
 * A time zone read from a VTIMEZONE (RFC 5545 3.6.5): its TZID, the offset of its STANDARD
 * component (TZOFFSETTO) and, where it has a DAYLIGHT component, the saving (that component's
 * TZOFFSETTO less the standard offset); each year the clocks change on the weekday of the month of
 * each component's DTSTART, at the same occurrence of that weekday (the last one where DTSTART
 * falls in the month's last week), at DTSTART's time.
 */
final class NodeZone extends MessagePart
{
    private final String key;
    private final t standardOffset;
    private final t save;
    private final java.time.LocalDateTime daylightStart;
    private final java.time.LocalDateTime standardStart;

    NodeZone(TagNode node)
    {
        key = node.getName();
        StandardTimeBlock standard = null;
        DaylightTimeBlock daylight = null;
        for (Object component : node.getComponents())
        {
            // Later STANDARD or DAYLIGHT components are ignored, so only the first of each kind
            // counts.
            if (component instanceof StandardTimeBlock && standard == null)
                standard = (StandardTimeBlock) component;
            else if (component instanceof DaylightTimeBlock && daylight == null)
                daylight = (DaylightTimeBlock) component;
        }
        standardOffset = standard != null ? offsetTo(standard) : t.epN.aVT();
        // The saving is the daylight TZOFFSETTO less the standard one: +0200 against +0100 gives
        // one hour of ticks.
        save = daylight != null ? new t(offsetTo(daylight).getTicks() - standardOffset.getTicks()) : t.epN.aVT();
        daylightStart = daylight != null ? start(daylight) : null;
        standardStart = standard != null ? start(standard) : null;
    }

    @Override
    String getKey()
    {
        return key;
    }

    @Override
    Placement offsetsAt(java.time.LocalDateTime utc)
    {
        // Both change dates and a nonzero saving are needed; otherwise the zone acts as standard
        // time all year.
        if (daylightStart == null || standardStart == null || save.getTicks() == 0)
            return new Placement(standardOffset, t.epN);
        java.time.LocalDateTime local = utc.plusNanos(standardOffset.getTicks() * 100L);
        java.time.LocalDateTime[] changes = changesIn(local.getYear());
        // When daylight starts before standard in the year (March, then October), daylight is the
        // span between them. Otherwise (October, then April) it wraps over the new year, so a time
        // counts as daylight if it is on or after the first change or before the second.
        boolean inDaylight = changes[0].isBefore(changes[1])
                ? !local.isBefore(changes[0]) && local.isBefore(changes[1])
                : !local.isBefore(changes[0]) || local.isBefore(changes[1]);
        return new Placement(standardOffset, inDaylight ? save : t.epN);
    }

    @Override
    java.time.LocalDateTime[] changesIn(int year)
    {
        return new java.time.LocalDateTime[] {inYear(daylightStart, year), inYear(standardStart, year)};
    }

    private static java.time.LocalDateTime inYear(java.time.LocalDateTime start, int year)
    {
        if (start == null)
            return null;
        // This is the occurrence of the weekday in the month: day 8 to 14 gives (8-1)/7+1 = 2, the
        // second.
        int occurrence = (start.getDayOfMonth() - 1) / 7 + 1;
        // A DTSTART in the month's last seven days means the last such weekday: day 25 of a 31-day
        // month gives 32 > 31, while day 24 does not.
        boolean last = start.getDayOfMonth() + 7 > start.toLocalDate().lengthOfMonth();
        java.time.LocalDate date = java.time.LocalDate.of(year, start.getMonthValue(), 1)
                .with(java.time.temporal.TemporalAdjusters.dayOfWeekInMonth(last ? -1 : occurrence, start.getDayOfWeek()));
        return date.atTime(start.toLocalTime());
    }

    /** The component's TZOFFSETTO (RFC 5545 3.3.14, "+hhmm[ss]"), as written or as read. */
    private static t offsetTo(ComponentTag block)
    {
        String text = null;
        FormatResult read = block.getTag("TZOFFSETTO");
        if (read != null)
            text = read.getValue();
        else
        {
            StructuredListHeader written = block.find(StructuredListHeader.class);
            if (written != null)
                text = written.a();
        }
        return parseOffset(text);
    }

    private static java.time.LocalDateTime start(ComponentTag block)
    {
        FormatResult read = block.getTag("DTSTART");
        if (read == null)
            read = block.find(DateTimeResult.class);
        return read == null || read.getValue() == null ? null : DateTimeProperty.parse(read.getValue());
    }

    static t parseOffset(String text)
    {
        if (text == null || text.trim().length() < 5)
            return t.epN.aVT();
        String value = text.trim();
        // The first character is taken as the sign and skipped either way. For example, "-0530"
        // gives -(5*60+30)*60 = -19800 seconds, times 10,000,000 ticks.
        int sign = value.charAt(0) == '-' ? -1 : 1;
        try
        {
            int hours = Integer.parseInt(value.substring(1, 3));
            int minutes = Integer.parseInt(value.substring(3, 5));
            int seconds = value.length() >= 7 ? Integer.parseInt(value.substring(5, 7)) : 0;
            return new t(sign * ((hours * 60L + minutes) * 60L + seconds) * 10000000L);
        }
        catch (NumberFormatException e)
        {
            return t.epN.aVT();
        }
    }
}
