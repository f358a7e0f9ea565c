package com.aspose.email;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.t;

/**
 * A zone of the tz database (zic(8)): its name, the file and line it was read from, its lines,
 * and the Windows time zone and territory it maps to.
 */
final class if_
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
