/*
 * Parses an RRULE value once, when the property is made, into a Rule whose getters the recurrence
 * code reads. Rule splits the value on semicolons into NAME=value parts, matches names
 * case-insensitively and keeps only the parts it knows. A number that doesn't parse leaves its
 * field at its default.
 */
package com.aspose.email;

/**
 * RRULE (RFC 5545 3.8.5.3): the recurrence rule of an event or a time zone observance.
 */
class RecurrenceRuleProperty extends CalendarProperty
{
    private final Rule rule;

    RecurrenceRuleProperty(java.util.Map<String, String> parameters, String value)
    {
        super("RRULE", parameters, value);
        // Built from the same value passed to super.
        this.rule = new Rule(value);
    }

    /** The rule. */
    Rule getRule()
    {
        return rule;
    }

    /** A recurrence rule's parts (RFC 5545 3.3.10). */
    static class Rule
    {
        /**
         * FREQ upper-cased as given, with no check of its value; null when absent.
         */
        private String frequency;
        /**
         * A given 0 or negative INTERVAL is kept as it is; callers clamp it.
         */
        private int interval = 1;
        private int count;
        private java.time.LocalDateTime until;
        private final WeekdayList byDay = new WeekdayList();
        /**
         * Empty arrays, never null, so callers can test the length.
         */
        private int[] byMonthDay = new int[0];
        private int[] byMonth = new int[0];
        private int bySetPos;

        Rule(String value)
        {
            // A null value leaves every default.
            if (value == null)
            {
                return;
            }
            for (String part : value.split(";"))
            {
                int equals = part.indexOf('=');
                // Parts without '=' or with nothing before it are skipped.
                if (equals <= 0)
                {
                    continue;
                }
                // Names are trimmed and upper-cased, so "byday=MO" is read like "BYDAY=MO".
                String name = part.substring(0, equals).trim().toUpperCase(java.util.Locale.ROOT);
                String text = part.substring(equals + 1).trim();
                try
                {
                    switch (name)
                    {
                        case "FREQ":
                            // A repeated part overwrites the earlier value, except BYDAY, which
                            // adds to its list.
                            frequency = text.toUpperCase(java.util.Locale.ROOT);
                            break;
                        case "INTERVAL":
                            interval = Integer.parseInt(text);
                            break;
                        case "COUNT":
                            count = Integer.parseInt(text);
                            break;
                        case "UNTIL":
                            until = DateTimeProperty.parse(text);
                            break;
                        case "BYDAY":
                            // Items that WeekdayNum.parse can't read are dropped.
                            for (String day : text.split(","))
                            {
                                WeekdayNum weekday = WeekdayNum.parse(day);
                                if (weekday != null)
                                {
                                    byDay.add(weekday);
                                }
                            }
                            break;
                        case "BYMONTHDAY":
                            // If numbers throws, the earlier array stays and the catch passes the
                            // part over.
                            byMonthDay = numbers(text);
                            break;
                        case "BYMONTH":
                            byMonth = numbers(text);
                            break;
                        case "BYSETPOS":
                            // Only the first BYSETPOS value is kept, so "-1,2" gives -1.
                            bySetPos = Integer.parseInt(text.split(",")[0].trim());
                            break;
                        default:
                            break;
                    }
                }
                catch (NumberFormatException ex)
                {
                    // a part that doesn't parse is passed over
                }
            }
        }

        private static int[] numbers(String text)
        {
            String[] items = text.split(",");
            int[] values = new int[items.length];
            for (int i = 0; i < items.length; i++)
            {
                // Any bad item throws NumberFormatException, e.g. the empty item in "1,,2".
                values[i] = Integer.parseInt(items[i].trim());
            }
            return values;
        }

        /** FREQ: SECONDLY to YEARLY, or null. */
        String getFrequency()
        {
            return frequency;
        }

        /** INTERVAL, 1 where it is not given. */
        int getInterval()
        {
            return interval;
        }

        /** COUNT, 0 where it is not given. */
        int getCount()
        {
            return count;
        }

        /** UNTIL, or null. */
        java.time.LocalDateTime getUntil()
        {
            return until;
        }

        /** BYDAY. */
        WeekdayList getByDay()
        {
            return byDay;
        }

        /** BYMONTHDAY. */
        int[] getByMonthDay()
        {
            return byMonthDay;
        }

        /** BYMONTH. */
        int[] getByMonth()
        {
            return byMonth;
        }

        /** The first BYSETPOS value, 0 where it is not given. */
        int getBySetPos()
        {
            return bySetPos;
        }
    }
}
