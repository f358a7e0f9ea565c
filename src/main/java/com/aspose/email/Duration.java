package com.aspose.email;

/**
 * A duration of a calendar property (RFC 5545 3.3.6): "[+|-]P" with weeks, or days and a time of
 * hours, minutes and seconds.
 */
class Duration
{
    private int weeks;
    private int days;
    private int hours;
    private int minutes;
    private int seconds;
    private boolean negative;

    /** The duration of the text, or null where it is none. */
    static Duration parse(String text)
    {
        if (text == null)
        {
            return null;
        }
        String value = text.trim().toUpperCase(java.util.Locale.ROOT);
        Duration duration = new Duration();
        int i = 0;
        if (i < value.length() && (value.charAt(i) == '+' || value.charAt(i) == '-'))
        {
            duration.negative = value.charAt(i) == '-';
            i++;
        }
        if (i >= value.length() || value.charAt(i) != 'P')
        {
            return null;
        }
        i++;
        int number = 0;
        boolean digits = false;
        for (; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c >= '0' && c <= '9')
            {
                number = number * 10 + (c - '0');
                digits = true;
                continue;
            }
            if (c == 'T')
            {
                continue;
            }
            if (!digits)
            {
                return null;
            }
            switch (c)
            {
                case 'W':
                    duration.weeks = number;
                    break;
                case 'D':
                    duration.days = number;
                    break;
                case 'H':
                    duration.hours = number;
                    break;
                case 'M':
                    duration.minutes = number;
                    break;
                case 'S':
                    duration.seconds = number;
                    break;
                default:
                    return null;
            }
            number = 0;
            digits = false;
        }
        return duration;
    }

    int getWeeks()
    {
        return weeks;
    }

    int getDays()
    {
        return days;
    }

    int getHours()
    {
        return hours;
    }

    int getMinutes()
    {
        return minutes;
    }

    int getSeconds()
    {
        return seconds;
    }

    /** The time the duration after (or, where it runs back, before) the time given. */
    com.belvovio.watermark.internal.system.DateTime addTo(com.belvovio.watermark.internal.system.DateTime time)
    {
        long seconds = (((weeks * 7L + days) * 24L + hours) * 60L + minutes) * 60L + this.seconds;
        return time.addTicks((negative ? -seconds : seconds) * 10000000L);
    }

    /** Whether the duration runs back (a trigger before its start). */
    boolean isNegative()
    {
        return negative;
    }
}
