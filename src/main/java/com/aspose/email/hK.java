package com.aspose.email;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.t;

/**
 * The reader of the tz database's source lines (zic(8)): fields, zone lines, rule lines, times of
 * day and UNTIL times.
 */
final class hK
{
    private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};

    private hK()
    {
    }

    /**
     * The fields of a line, white space between them, a "#" and what follows it dropped (outside
     * double quotes, which are taken off); with a positive limit the last field keeps the rest of
     * the line. Null for a line with no fields.
     */
    static GenericList<String> j(String line, int limit)
    {
        if (line == null)
            return null;
        GenericList<String> fields = new GenericList<String>();
        StringBuilder field = null;
        boolean quoted = false;
        int length = line.length();
        for (int i = 0; i < length; i++)
        {
            char c = line.charAt(i);
            if (!quoted && c == '#')
                break;
            if (!quoted && Character.isWhitespace(c))
            {
                if (field != null)
                {
                    fields.addItem(field.toString());
                    field = null;
                }
                continue;
            }
            if (field == null)
            {
                if (limit > 0 && fields.size() == limit - 1)
                {
                    String rest = line.substring(i);
                    int comment = quoted ? -1 : rest.indexOf('#');
                    fields.addItem((comment < 0 ? rest : rest.substring(0, comment)).trim().replace("\"", ""));
                    return fields;
                }
                field = new StringBuilder();
            }
            if (c == '"')
                quoted = !quoted;
            else
                field.append(c);
        }
        if (field != null)
            fields.addItem(field.toString());
        return fields.size() == 0 ? null : fields;
    }

    /**
     * Reads a zone line into the zone (its first line, "Zone NAME STDOFF RULES FORMAT [UNTIL]", or
     * a continuation line "STDOFF RULES FORMAT [UNTIL]"); whether a continuation line follows (the
     * line has an UNTIL).
     */
    static boolean a(GenericList<String> parts, if_[] zone, boolean continuation)
    {
        int first = 0;
        if (!continuation)
        {
            zone[0].a(parts.get_Item(1));
            first = 2;
        }
        if (parts.size() < first + 3)
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("A zone line has too few fields.");
        ih.Until until = parts.size() > first + 3 ? until(parts, first + 3) : null;
        zone[0].pm().addItem(new ih(bg(parts.get_Item(first)), parts.get_Item(first + 1), parts.get_Item(first + 2), until));
        return until != null;
    }

    /** The rule of a rule line "Rule NAME FROM TO - IN ON AT SAVE LETTER/S". */
    static gm b(GenericList<String> parts)
    {
        int from = year(parts.get_Item(2), Integer.MIN_VALUE);
        String toText = parts.get_Item(3);
        int to = toText.toLowerCase().startsWith("o") ? from : year(toText, Integer.MAX_VALUE);
        String at = parts.get_Item(7);
        return new gm(parts.get_Item(1), from, to, month(parts.get_Item(5)), parts.get_Item(6), bg(at), clock(at),
                bg(parts.get_Item(8)), parts.get_Item(9));
    }

    /** A time of day or an amount, "[-]h[:mm[:ss]]" with an optional clock letter; "-" is zero. */
    static t bg(String text)
    {
        if (text == null || text.length() == 0 || "-".equals(text))
            return t.epN.aVT();
        String value = text;
        char last = value.charAt(value.length() - 1);
        if (Character.isLetter(last))
            value = value.substring(0, value.length() - 1);
        boolean negative = value.startsWith("-");
        if (negative)
            value = value.substring(1);
        long seconds = 0;
        String[] pieces = value.split(":");
        for (int i = 0; i < 3; i++)
        {
            seconds *= 60;
            if (i < pieces.length && pieces[i].length() > 0)
                seconds += (long) Double.parseDouble(pieces[i]);
        }
        long ticks = seconds * TimeSpan.TICKS_PER_SECOND;
        return new t(negative ? -ticks : ticks);
    }

    /**
     * The time of an UNTIL on its clock as a date of the kind (1 UTC): a UTC time as it stands,
     * local standard time less the standard offset, wall clock time less that and the saving.
     */
    static DateTime a(ih.Until until, char clock, t standardOffset, t save, long kind)
    {
        if (until == null)
            return DateTime.MaxValue;
        java.time.LocalDateTime value = java.time.LocalDateTime.ofEpochSecond(0, 0, java.time.ZoneOffset.UTC)
                .plusNanos(0).plusSeconds(toUtcTicks(until.value, clock, standardOffset, save) / TimeSpan.TICKS_PER_SECOND);
        return new DateTime(value.getYear(), value.getMonthValue(), value.getDayOfMonth(), value.getHour(),
                value.getMinute(), value.getSecond(), kind);
    }

    /** The UTC time, in ticks from 1970, of a local time on the clock ('w', 's', 'u', 'g' or 'z'). */
    static long toUtcTicks(java.time.LocalDateTime local, char clock, t standardOffset, t save)
    {
        long ticks = local.toEpochSecond(java.time.ZoneOffset.UTC) * TimeSpan.TICKS_PER_SECOND
                + local.getNano() / 100L;
        switch (clock)
        {
            case 'u':
            case 'g':
            case 'z':
                return ticks;
            case 's':
                return ticks - standardOffset.getTicks();
            default:
                return ticks - standardOffset.getTicks() - save.getTicks();
        }
    }

    /** The day of an ON field in the year and month: a day number, "lastSun", "Sun>=8" or "Sun<=25". */
    static java.time.LocalDate day(int year, int month, String on)
    {
        java.time.LocalDate first = java.time.LocalDate.of(year, month, 1);
        String text = on.trim();
        if (text.toLowerCase().startsWith("last"))
        {
            java.time.DayOfWeek weekday = weekday(text.substring(4));
            return first.with(java.time.temporal.TemporalAdjusters.lastInMonth(weekday));
        }
        int ge = text.indexOf(">=");
        if (ge > 0)
        {
            java.time.LocalDate from = first.withDayOfMonth(Integer.parseInt(text.substring(ge + 2)));
            return from.with(java.time.temporal.TemporalAdjusters.nextOrSame(weekday(text.substring(0, ge))));
        }
        int le = text.indexOf("<=");
        if (le > 0)
        {
            java.time.LocalDate to = first.withDayOfMonth(Integer.parseInt(text.substring(le + 2)));
            return to.with(java.time.temporal.TemporalAdjusters.previousOrSame(weekday(text.substring(0, le))));
        }
        return first.withDayOfMonth(Integer.parseInt(text));
    }

    private static ih.Until until(GenericList<String> parts, int first)
    {
        int year = Integer.parseInt(parts.get_Item(first));
        int month = parts.size() > first + 1 ? month(parts.get_Item(first + 1)) : 1;
        java.time.LocalDate date = parts.size() > first + 2 ? day(year, month, parts.get_Item(first + 2))
                : java.time.LocalDate.of(year, month, 1);
        char clock = 'w';
        java.time.LocalDateTime value = date.atStartOfDay();
        if (parts.size() > first + 3)
        {
            String time = parts.get_Item(first + 3);
            clock = clock(time);
            value = value.plusNanos(bg(time).getTicks() * 100L);
        }
        return new ih.Until(value, clock);
    }

    private static char clock(String time)
    {
        char last = Character.toLowerCase(time.charAt(time.length() - 1));
        return last == 's' || last == 'u' || last == 'g' || last == 'z' ? last : 'w';
    }

    private static int year(String text, int word)
    {
        char c = text.charAt(0);
        return Character.isDigit(c) || c == '-' ? Integer.parseInt(text) : word;
    }

    private static int month(String text)
    {
        String key = text.toLowerCase();
        for (int i = 0; i < MONTHS.length; i++)
        {
            if (key.startsWith(MONTHS[i]))
                return i + 1;
        }
        throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Unknown month: " + text);
    }

    private static java.time.DayOfWeek weekday(String text)
    {
        String key = text.toLowerCase();
        for (int i = 0; i < DAYS.length; i++)
        {
            if (key.startsWith(DAYS[i]))
                return java.time.DayOfWeek.of(i + 1);
        }
        throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Unknown day: " + text);
    }
}
