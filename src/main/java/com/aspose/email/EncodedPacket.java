/*
 * Wraps RRULE text that is fixed at construction and returned unchanged by both getText and
 * toString. The static toBase parses that text with RecurrenceRuleProperty.Rule and builds one
 * schedule object chosen by the frequency. It then copies the rule's count, BYDAY, BYMONTHDAY,
 * BYMONTH, interval and UNTIL parts onto that schedule. The private helpers turn weekday entries
 * into day numbers and into a position within the period.
 */
package com.aspose.email;

/**
 * A recurrence rule as the value of an RRULE property (RFC 5545 3.8.5.3), and read back into a
 * recurrence: DAILY a {@link NumberedItem}, WEEKLY a {@link ListSchedule}, MONTHLY a
 * {@link Level2}, YEARLY a {@link ScheduleSource}.
 */
class EncodedPacket extends FormatResult
{
    private final String text;

    EncodedPacket(PacketBuilder builder)
    {
        // The builder's string form becomes the stored rule, so later changes to the builder do
        // not reach this value.
        this(builder.toString());
    }

    EncodedPacket(String text)
    {
        super(TEXT_KIND);
        setName("RRULE");
        this.text = text;
    }

    /** The rule as written. */
    @Override
    protected String getText()
    {
        return text;
    }

    /** The recurrence of the rule, or null where its frequency is none of the four. */
    static ScheduleBase toBase(EncodedPacket packet)
    {
        RecurrenceRuleProperty.Rule rule = new RecurrenceRuleProperty.Rule(packet.text);
        if (rule.getFrequency() == null)
        {
            return null;
        }
        // The count goes to each schedule's constructor, except for MONTHLY, where it is set
        // through setLevel.
        int count = rule.getCount();
        ScheduleBase schedule;
        switch (rule.getFrequency())
        {
            case "DAILY":
                schedule = new NumberedItem(count);
                break;
            case "WEEKLY":
            {
                ListSchedule list = new ListSchedule(count);
                int[] days = new int[rule.getByDay().size()];
                for (int i = 0; i < days.length; i++)
                {
                    days[i] = dayNumber(rule.getByDay().get_Item(i));
                }
                list.setDaysOfWeek(days);
                schedule = list;
                break;
            }
            case "MONTHLY":
            {
                Level2 monthly = new Level2();
                monthly.setLevel(count);
                // Only the first BYMONTHDAY value is used, and only when it is 1 to 31, so a value
                // such as -1 is dropped.
                if (rule.getByMonthDay().length > 0 && rule.getByMonthDay()[0] >= 1 && rule.getByMonthDay()[0] <= 31)
                {
                    monthly.setStartOffset(rule.getByMonthDay()[0]);
                }
                if (rule.getByDay().size() > 0)
                {
                    // Only the first BYDAY entry is used, both for the weekday and for its
                    // position.
                    monthly.setLevel2(dayNumber(rule.getByDay().get_Item(0)));
                    monthly.setStartPosition(position(rule));
                }
                schedule = monthly;
                break;
            }
            case "YEARLY":
            {
                ScheduleSource yearly = new ScheduleSource(count);
                if (rule.getByMonth().length > 0)
                {
                    yearly.setSecondaryValue(rule.getByMonth()[0]);
                }
                if (rule.getByMonthDay().length > 0)
                {
                    yearly.setStartOffset(rule.getByMonthDay()[0]);
                }
                if (rule.getByDay().size() > 0)
                {
                    yearly.setLevel2(dayNumber(rule.getByDay().get_Item(0)));
                    yearly.setStartPosition(position(rule));
                }
                schedule = yearly;
                break;
            }
            default:
                return null;
        }
        // A zero interval leaves the schedule's own interval as it was.
        if (rule.getInterval() > 0)
        {
            schedule.setInterval(rule.getInterval());
        }
        if (rule.getUntil() != null)
        {
            java.time.LocalDateTime until = rule.getUntil();
            // UNTIL is copied field by field down to the second, so any fraction of a second is
            // lost.
            schedule.mergeFlags(new com.belvovio.watermark.internal.system.DateTime(until.getYear(), until.getMonthValue(),
                    until.getDayOfMonth(), until.getHour(), until.getMinute(), until.getSecond()));
        }
        return schedule;
    }

    // 1 Monday to 7 Sunday
    private static int dayNumber(WeekdayNum day)
    {
        // A day number of 0 becomes 7, and 1 to 6 pass unchanged.
        return day.getDayOfWeek() == 0 ? 7 : day.getDayOfWeek();
    }

    // 1 to 4, 5 for the last; -1 for none
    private static int position(RecurrenceRuleProperty.Rule rule)
    {
        // A nonzero BYSETPOS wins over the BYDAY offset. For example, -1FR gives n = -1 and so 5,
        // 2MO gives 2, and an offset of 0 gives -1.
        int n = rule.getBySetPos() != 0 ? rule.getBySetPos() : rule.getByDay().get_Item(0).getOffset();
        return n == 0 ? -1 : n < 0 || n > 4 ? 5 : n;
    }

    @Override
    public String toString()
    {
        return text;
    }
}
