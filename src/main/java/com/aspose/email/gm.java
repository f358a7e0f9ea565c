package com.aspose.email;

import com.belvovio.watermark.internal.system.t;

/**
 * A rule line of the tz database (zic(8)): NAME FROM TO - IN ON AT SAVE LETTER/S, with the file
 * and line it was read from.
 */
final class gm
{
    private final String name;
    private final int fromYear;
    private final int toYear;
    private final int month;
    private final String on;
    private final t at;
    private final char atClock;
    private final t save;
    private final String letter;
    private String fileName;
    private int lineNumber;

    gm(String name, int fromYear, int toYear, int month, String on, t at, char atClock, t save, String letter)
    {
        this.name = name;
        this.fromYear = fromYear;
        this.toYear = toYear;
        this.month = month;
        this.on = on;
        this.at = at;
        this.atClock = atClock;
        this.save = save;
        this.letter = letter;
    }

    /** The rule's name. */
    String e()
    {
        return name;
    }

    /** Sets the file the rule was read from. */
    void b(String value)
    {
        fileName = value;
    }

    /** The file the rule was read from. */
    String b()
    {
        return fileName;
    }

    /** Sets the line the rule was read from. */
    void e(int value)
    {
        lineNumber = value;
    }

    /** The line the rule was read from. */
    int f()
    {
        return lineNumber;
    }

    /** The SAVE amount. */
    t om()
    {
        return save;
    }

    /** The LETTER/S field. */
    String on()
    {
        return letter;
    }

    int getFromYear()
    {
        return fromYear;
    }

    int getToYear()
    {
        return toYear;
    }

    /**
     * The local time the rule takes effect in the year (its IN, ON and AT fields), on the clock
     * of its AT suffix.
     */
    java.time.LocalDateTime transitionIn(int year)
    {
        return hK.day(year, month, on).atStartOfDay().plusNanos(at.getTicks() * 100L);
    }

    /** The clock of the AT field: 'w' wall clock, 's' local standard time, 'u' UTC. */
    char getAtClock()
    {
        return atClock;
    }
}
