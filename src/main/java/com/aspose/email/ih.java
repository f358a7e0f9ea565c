package com.aspose.email;

import com.belvovio.watermark.internal.system.t;

/**
 * A line of a zone (the tz database's zic(8) format): its standard offset, rules (a rule name, a
 * fixed amount or "-"), abbreviation format and the time it runs until; and, once the zone is
 * linked, the daylight saving amount and the period it yields.
 */
final class ih
{
    private final t standardOffset;
    private final String rules;
    private final String format;
    private final Until until;
    private t save = t.epN.aVT();
    private ii previous = ii.ahc;
    private ii period;

    ih(t standardOffset, String rules, String format, Until until)
    {
        this.standardOffset = standardOffset;
        this.rules = rules;
        this.format = format;
        this.until = until;
    }

    /** The RULES field. */
    String c()
    {
        return rules;
    }

    /** The FORMAT field. */
    String b()
    {
        return format;
    }

    /** Sets the daylight saving amount. */
    void b(t value)
    {
        save = value.aVT();
    }

    /** Sets the period the line yields. */
    void b(ii value)
    {
        period = value;
    }

    /** Sets the period in force before the line. */
    void a(ii value)
    {
        previous = value;
    }

    /** The UNTIL field, or null on the zone's last line. */
    Until pr()
    {
        return until;
    }

    /** The daylight saving amount in force as the line starts (the previous period's). */
    t ps()
    {
        return previous.px();
    }

    /** The STDOFF field. */
    t pp()
    {
        return standardOffset;
    }

    /** The daylight saving amount. */
    t pq()
    {
        return save;
    }

    /** The period the line yields. */
    ii pt()
    {
        return period;
    }

    /** An UNTIL time: a local date and time, and what kind of clock it is on. */
    static final class Until
    {
        final java.time.LocalDateTime value;
        private final char clock;

        Until(java.time.LocalDateTime value, char clock)
        {
            this.value = value;
            this.clock = clock;
        }

        /** The clock: 'w' wall clock, 's' local standard time, 'u' UTC. */
        char e()
        {
            return clock;
        }
    }
}
