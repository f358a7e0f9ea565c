package com.aspose.email;

/**
 * Reads an iCalendar object's text (RFC 5545) for the instances of its first event's recurrence:
 * DTSTART stepped by the RRULE's frequency and interval (with the days of BYDAY for a weekly
 * rule), up to its COUNT or UNTIL.
 */
class TextReader
{
    private static final int maxInstances = 10000;

    private final CalendarEvent event;

    TextReader(String text)
    {
        TnefReader reader = TnefReader.load(new com.belvovio.watermark.internal.io.MemoryStream(
                text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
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
        java.time.LocalDateTime last = java.time.LocalDate.of(until.getYear(), until.getMonth(), until.getDay()).plusDays(1).atStartOfDay();
        CalendarProperty ruleProperty = event.getProperty("RRULE");
        if (!(ruleProperty instanceof RecurrenceRuleProperty))
        {
            if (start.isBefore(last))
            {
                result.addItem(event.getStart().getDateTime().getValue());
            }
            return result;
        }
        RecurrenceRuleProperty.Rule rule = ((RecurrenceRuleProperty) ruleProperty).getRule();
        int interval = Math.max(1, rule.getInterval());
        java.util.Set<java.time.DayOfWeek> days = new java.util.HashSet<java.time.DayOfWeek>();
        for (int i = 0; i < rule.getByDay().size(); i++)
        {
            int day = rule.getByDay().get_Item(i).getDayOfWeek();
            days.add(java.time.DayOfWeek.of(day == 0 ? 7 : day));
        }
        int count = 0;
        java.time.LocalDateTime period = start;
        for (int step = 0; step < maxInstances && period.isBefore(last); step++)
        {
            java.util.List<java.time.LocalDateTime> instances = new java.util.ArrayList<java.time.LocalDateTime>();
            if ("WEEKLY".equals(rule.getFrequency()) && !days.isEmpty())
            {
                java.time.LocalDateTime weekStart = period.minusDays(period.getDayOfWeek().getValue() % 7);
                for (int d = 0; d < 7; d++)
                {
                    java.time.LocalDateTime day = weekStart.plusDays(d);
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
                if (!instance.isBefore(last) || (rule.getCount() > 0 && count >= rule.getCount())
                        || (rule.getUntil() != null && instance.isAfter(rule.getUntil())))
                {
                    return result;
                }
                count++;
                result.addItem(new com.belvovio.watermark.internal.system.DateTime(instance.getYear(), instance.getMonthValue(),
                        instance.getDayOfMonth(), instance.getHour(), instance.getMinute(), instance.getSecond()));
            }
            period = next(period, rule.getFrequency(), interval);
            if (period == null)
            {
                break;
            }
        }
        return result;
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
        return java.time.LocalDateTime.of(time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time.getMinute(), time.getSecond());
    }
}
