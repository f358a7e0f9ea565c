/*
 * Loads the text once in the constructor and keeps the event component the reader gives; getDates
 * then expands that event's DTSTART and RRULE into instance starts. Each step of the loop walks
 * one period: a day, week, month or year times the interval. It builds that period's candidate
 * days through daysOfMonth or the weekly BYDAY set, dropping those before DTSTART. Candidates are
 * checked in order against the limit, COUNT and UNTIL, and the first that fails ends the whole
 * result. All comparisons use wall-clock values without a zone.
 */
package com.aspose.email;

/**
 * Reads an iCalendar object's text (RFC 5545) for the instances of its first event's recurrence:
 * DTSTART stepped by the RRULE's frequency and interval (with the days of BYDAY for a weekly rule,
 * and the days of BYMONTHDAY, BYDAY and BYSETPOS in the month for a monthly or yearly one), up to
 * its COUNT or UNTIL.
 */
class TextReader
{
    /**
     * Caps the periods walked, not the instances, so a rule with no COUNT or UNTIL and a far limit
     * still ends.
     */
    private static final int maxInstances = 10000;

    private final CalendarEvent event;

    TextReader(String text)
    {
        TnefReader reader = TnefReader.load(new com.belvovio.watermark.internal.io.MemoryStream(
                text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        // A text that does not load, or has no event component, leaves the event null, and
        // getDates then returns an empty list.
        CalendarComponent component = reader == null ? null : reader.getComponent(CalendarComponent.eventName);
        event = component instanceof CalendarEvent ? (CalendarEvent) component : null;
    }

    /** The starts of the instances up to the end of the day of the time given, in order. */
    DateTimeList getDates(com.belvovio.watermark.internal.system.DateTime until)
    {
        DateTimeList result = new DateTimeList();
        if (event == null || event.getStart() == null || event.getStart().getDateTime() == null)
        {
            return result;
        }
        java.time.LocalDateTime start = local(event.getStart().getDateTime().getValue());
        // The limit is exclusive and set to midnight after the given day, so any time on that day
        // counts; for 2024-03-05 14:00 it is 2024-03-06 00:00.
        java.time.LocalDateTime last = java.time.LocalDate.of(until.getYear(), until.getMonth(), until.getDay()).plusDays(1).atStartOfDay();
        CalendarProperty ruleProperty = event.getProperty("RRULE");
        // Without a parsed RRULE, the event's own start is its only instance, added as the stored
        // value rather than the local copy.
        if (!(ruleProperty instanceof RecurrenceRuleProperty))
        {
            if (start.isBefore(last))
            {
                result.addItem(event.getStart().getDateTime().getValue());
            }
            return result;
        }
        RecurrenceRuleProperty.Rule rule = ((RecurrenceRuleProperty) ruleProperty).getRule();
        // An INTERVAL of 0 or less is read as 1, so each step moves forward.
        int interval = Math.max(1, rule.getInterval());
        java.util.Set<java.time.DayOfWeek> days = new java.util.HashSet<java.time.DayOfWeek>();
        for (int i = 0; i < rule.getByDay().size(); i++)
        {
            int day = rule.getByDay().get_Item(i).getDayOfWeek();
            // Weekday numbers 0 and 7 both map to Sunday, and 1 to 6 to Monday through Saturday.
            days.add(java.time.DayOfWeek.of(day == 0 ? 7 : day));
        }
        int count = 0;
        java.time.LocalDateTime period = start;
        for (int step = 0; step < maxInstances && floorOf(period, rule.getFrequency()).isBefore(last); step++)
        {
            java.util.List<java.time.LocalDateTime> instances = new java.util.ArrayList<java.time.LocalDateTime>();
            // Monthly and yearly rules without BYDAY or BYMONTHDAY fall to the last branch and
            // repeat the period itself.
            if (("MONTHLY".equals(rule.getFrequency()) || "YEARLY".equals(rule.getFrequency()))
                    && (rule.getByDay().size() > 0 || rule.getByMonthDay().length > 0))
            {
                for (java.time.LocalDateTime day : daysOfMonth(period, rule))
                {
                    if (!day.isBefore(start))
                    {
                        instances.add(day);
                    }
                }
            }
            else if ("WEEKLY".equals(rule.getFrequency()) && !days.isEmpty())
            {
                // Weeks begin on Sunday: getValue() % 7 is 0 for Sunday, so a Wednesday steps back
                // 3 days.
                java.time.LocalDateTime weekStart = period.minusDays(period.getDayOfWeek().getValue() % 7);
                for (int d = 0; d < 7; d++)
                {
                    java.time.LocalDateTime day = weekStart.plusDays(d);
                    // Days of DTSTART's own week that fall before it are skipped; every day keeps
                    // DTSTART's time of day.
                    if (days.contains(day.getDayOfWeek()) && !day.isBefore(start))
                    {
                        instances.add(day);
                    }
                }
            }
            else
            {
                instances.add(period);
            }
            for (java.time.LocalDateTime instance : instances)
            {
                // COUNT counts only instances returned, from DTSTART on. The first instance that
                // reaches the limit, passes COUNT or falls after UNTIL ends the walk rather than
                // being skipped.
                if (!instance.isBefore(last) || (rule.getCount() > 0 && count >= rule.getCount())
                        || (rule.getUntil() != null && instance.isAfter(rule.getUntil())))
                {
                    return result;
                }
                count++;
                result.addItem(new com.belvovio.watermark.internal.system.DateTime(instance.getYear(), instance.getMonthValue(),
                        instance.getDayOfMonth(), instance.getHour(), instance.getMinute(), instance.getSecond()));
            }
            // Stepping from the period, not from DTSTART, lets a clamped day carry on: a Jan 31
            // monthly start gives Feb 29 in 2024, then Mar 29.
            period = next(period, rule.getFrequency(), interval);
            // A missing or unknown frequency yields null and ends the walk after the first period.
            if (period == null)
            {
                break;
            }
        }
        return result;
    }

    /**
     * The days of the period's month (for a yearly rule, of its BYMONTH month where one is given)
     * that BYMONTHDAY (negative from the month's end) and BYDAY (with an ordinal: that occurrence
     * of the weekday in the month, negative from its end) give, at the period's time; BYSETPOS then
     * picks one of them (negative from the last).
     */
    private static java.util.List<java.time.LocalDateTime> daysOfMonth(java.time.LocalDateTime period, RecurrenceRuleProperty.Rule rule)
    {
        java.time.LocalDate month = period.toLocalDate().withDayOfMonth(1);
        if ("YEARLY".equals(rule.getFrequency()) && rule.getByMonth().length > 0)
        {
            // Only the first BYMONTH value is used.
            month = month.withMonth(rule.getByMonth()[0]);
        }
        int length = month.lengthOfMonth();
        java.util.TreeSet<Integer> found = new java.util.TreeSet<Integer>();
        for (int value : rule.getByMonthDay())
        {
            // A negative BYMONTHDAY counts from the end, so -1 in a 30-day month is day 30; days
            // outside the month are dropped.
            int day = value < 0 ? length + value + 1 : value;
            if (day >= 1 && day <= length)
            {
                found.add(day);
            }
        }
        for (int i = 0; i < rule.getByDay().size(); i++)
        {
            WeekdayNum weekday = rule.getByDay().get_Item(i);
            java.time.DayOfWeek dayOfWeek = java.time.DayOfWeek.of(weekday.getDayOfWeek() == 0 ? 7 : weekday.getDayOfWeek());
            java.util.List<Integer> matches = new java.util.ArrayList<Integer>();
            for (int day = 1; day <= length; day++)
            {
                if (month.withDayOfMonth(day).getDayOfWeek() == dayOfWeek)
                {
                    matches.add(day);
                }
            }
            // An offset of 0 takes every such weekday, 2 the second and -1 the last; an occurrence
            // the month lacks, such as a fifth Monday, adds nothing.
            int offset = weekday.getOffset();
            if (offset == 0)
            {
                found.addAll(matches);
            }
            else
            {
                int index = offset > 0 ? offset - 1 : matches.size() + offset;
                if (index >= 0 && index < matches.size())
                {
                    found.add(matches.get(index));
                }
            }
        }
        java.util.List<Integer> ordered = new java.util.ArrayList<Integer>(found);
        // BYSETPOS is one value applied to the sorted union: with days {3, 10, 17}, -1 keeps 17
        // and 4 keeps none.
        if (rule.getBySetPos() != 0 && !ordered.isEmpty())
        {
            int index = rule.getBySetPos() > 0 ? rule.getBySetPos() - 1 : ordered.size() + rule.getBySetPos();
            ordered = index >= 0 && index < ordered.size() ? java.util.Collections.singletonList(ordered.get(index))
                    : new java.util.ArrayList<Integer>();
        }
        java.util.List<java.time.LocalDateTime> result = new java.util.ArrayList<java.time.LocalDateTime>();
        for (int day : ordered)
        {
            result.add(month.withDayOfMonth(day).atTime(period.toLocalTime()));
        }
        return result;
    }

    /** The start of the period's week, month or year, as the frequency steps; the period itself for a daily rule. */
    private static java.time.LocalDateTime floorOf(java.time.LocalDateTime period, String frequency)
    {
        if ("WEEKLY".equals(frequency))
        {
            // Uses the same Sunday-based week as the weekly branch, so the loop test and the
            // candidate days agree.
            return period.toLocalDate().minusDays(period.getDayOfWeek().getValue() % 7).atStartOfDay();
        }
        if ("MONTHLY".equals(frequency))
        {
            return period.toLocalDate().withDayOfMonth(1).atStartOfDay();
        }
        if ("YEARLY".equals(frequency))
        {
            return period.toLocalDate().withDayOfYear(1).atStartOfDay();
        }
        return period;
    }

    private static java.time.LocalDateTime next(java.time.LocalDateTime time, String frequency, int interval)
    {
        if (frequency == null)
        {
            return null;
        }
        switch (frequency)
        {
            case "DAILY":
                return time.plusDays(interval);
            case "WEEKLY":
                return time.plusWeeks(interval);
            case "MONTHLY":
                return time.plusMonths(interval);
            case "YEARLY":
                return time.plusYears(interval);
            default:
                return null;
        }
    }

    private static java.time.LocalDateTime local(com.belvovio.watermark.internal.system.DateTime time)
    {
        // Only the fields are copied and the kind is dropped, so UTC and local starts with the
        // same digits compare alike.
        return java.time.LocalDateTime.of(time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time.getMinute(), time.getSecond());
    }
}
