package com.aspose.email;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.t;

/**
 * A zone of the tz database (zic(8)): its name, the file and line it was read from, its lines,
 * and the Windows time zone and territory it maps to.
 */
final class if_ extends MessagePart
{
    private String name;
    private String fileName;
    private int lineNumber;
    private String windowsName;
    private String territory;
    private final GenericList<ih> lines = new GenericList<ih>();

    /** The zone's name. */
    String a()
    {
        return name;
    }

    /** Sets the zone's name. */
    void a(String value)
    {
        name = value;
    }

    /** Sets the line the zone starts at. */
    void a(int value)
    {
        lineNumber = value;
    }

    /** The line the zone starts at. */
    int e()
    {
        return lineNumber;
    }

    /** The file the zone was read from. */
    String b()
    {
        return fileName;
    }

    /** Sets the file the zone was read from. */
    void b(String value)
    {
        fileName = value;
    }

    /** The Windows time zone's name, or null. */
    String c()
    {
        return windowsName;
    }

    void c(String value)
    {
        windowsName = value;
    }

    /** The territory of the Windows time zone's mapping, or null. */
    String d()
    {
        return territory;
    }

    void d(String value)
    {
        territory = value;
    }

    /** The zone's name. */
    @Override
    String getKey()
    {
        return name;
    }

    /**
     * The offsets at the UTC time: the standard offset of the zone line in force (the first whose
     * UNTIL is later), and the saving of its RULES field: none ("-"), a fixed amount, or the SAVE
     * of the named rule whose latest transition up to the time comes last (its clock read with the
     * line's standard offset).
     */
    @Override
    MessagePart.Placement offsetsAt(java.time.LocalDateTime utc)
    {
        long ticks = utc.toEpochSecond(java.time.ZoneOffset.UTC) * 10000000L + utc.getNano() / 100L;
        ih line = null;
        for (ih candidate : lines)
        {
            line = candidate;
            if (candidate.pr() == null
                    || hK.toUtcTicks(candidate.pr().value, candidate.pr().e(), candidate.pp(), candidate.pq()) > ticks)
                break;
        }
        if (line == null)
            return new MessagePart.Placement(t.epN, t.epN);
        return new MessagePart.Placement(line.pp(), saveOf(line, utc.getYear(), ticks));
    }

    /** The local times of the year at which the rules of the zone's current line start and end saving. */
    @Override
    java.time.LocalDateTime[] changesIn(int year)
    {
        java.time.LocalDateTime[] changes = new java.time.LocalDateTime[2];
        ih line = lines.size() == 0 ? null : lines.get_Item(lines.size() - 1);
        GenericList<gm> rules = line == null ? null : rulesOf(line);
        if (rules == null)
            return changes;
        for (gm rule : rules)
        {
            if (year < rule.getFromYear() || year > rule.getToYear())
                continue;
            changes[rule.om().getTicks() != 0 ? 0 : 1] = rule.transitionIn(year);
        }
        return changes;
    }

    private static t saveOf(ih line, int year, long ticks)
    {
        GenericList<gm> rules = rulesOf(line);
        if (rules == null)
            return line.c() == null || "-".equals(line.c()) ? t.epN.aVT() : hK.bg(line.c());
        gm found = null;
        long foundTicks = Long.MIN_VALUE;
        for (gm rule : rules)
        {
            for (int y = year - 1; y <= year; y++)
            {
                if (y < rule.getFromYear() || y > rule.getToYear())
                    continue;
                long at = hK.toUtcTicks(rule.transitionIn(y), rule.getAtClock(), line.pp(), t.epN);
                if (at <= ticks && at >= foundTicks)
                {
                    found = rule;
                    foundTicks = at;
                }
            }
        }
        return found == null ? t.epN.aVT() : found.om();
    }

    private static GenericList<gm> rulesOf(ih line)
    {
        String name = line.c();
        if (name == null || name.length() == 0 || "-".equals(name) || Character.isDigit(name.charAt(0)))
            return null;
        return TimeZoneResolver.getEntriesByKey().containsKey(name) ? TimeZoneResolver.getEntriesByKey().get_Item(name) : null;
    }

    /** The zone's lines, in order. */
    GenericList<ih> pm()
    {
        return lines;
    }

    /**
     * The rule in force at the end of a zone line: of the rules, the one whose latest transition
     * up to the line's UNTIL comes last (transitions read on the clocks of their AT fields, with
     * the standard offset and the saving in force as the line starts); null where none has taken
     * effect by then.
     */
    static gm a(GenericList<gm> rules, ih.Until until, t save, t standardOffset)
    {
        if (rules == null || until == null)
            return null;
        long limit = hK.toUtcTicks(until.value, until.e(), standardOffset, save);
        gm found = null;
        long foundTicks = Long.MIN_VALUE;
        for (gm rule : rules)
        {
            int last = Math.min(rule.getToYear(), until.value.getYear());
            for (int year = Math.max(rule.getFromYear(), last - 1); year <= last; year++)
            {
                if (year < rule.getFromYear())
                    continue;
                long ticks = hK.toUtcTicks(rule.transitionIn(year), rule.getAtClock(), standardOffset, save);
                if (ticks <= limit && ticks >= foundTicks)
                {
                    found = rule;
                    foundTicks = ticks;
                }
            }
        }
        return found;
    }
}
