package com.aspose.email;

/**
 * The description of a recurrence (PidLidRecurrencePattern, MS-OXOCAL 2.2.1.46): a text that
 * tells the recurrence rule (RFC 5545 3.3.10) it is read from, such as "every 2 weeks on MO, WE".
 */
class RecurrenceDescription
{
    private static final String[] dayCodes = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    private final String text;

    private RecurrenceDescription(String text)
    {
        this.text = text;
    }

    /** The description of the rule's text ("FREQ=...;INTERVAL=..."), or null where it has no frequency. */
    static RecurrenceDescription parse(String ruleText)
    {
        RecurrenceRuleProperty.Rule rule = new RecurrenceRuleProperty.Rule(ruleText);
        if (rule.getFrequency() == null)
        {
            return null;
        }
        String unit;
        switch (rule.getFrequency())
        {
            case "DAILY":
                unit = "day";
                break;
            case "WEEKLY":
                unit = "week";
                break;
            case "MONTHLY":
                unit = "month";
                break;
            case "YEARLY":
                unit = "year";
                break;
            default:
                return null;
        }
        int interval = Math.max(1, rule.getInterval());
        StringBuilder text = new StringBuilder("every ");
        text.append(interval == 1 ? unit : interval + " " + unit + "s");
        if (rule.getByMonthDay().length > 0)
        {
            text.append(" on day ").append(rule.getByMonthDay()[0]);
        }
        if (rule.getByDay().size() > 0)
        {
            text.append(" on ");
            for (int i = 0; i < rule.getByDay().size(); i++)
            {
                WeekdayNum day = rule.getByDay().get_Item(i);
                text.append(i > 0 ? ", " : "").append(day.getOffset() != 0 ? Integer.toString(day.getOffset()) : "")
                        .append(dayCodes[day.getDayOfWeek()]);
            }
        }
        if (rule.getCount() > 0)
        {
            text.append(", ").append(rule.getCount()).append(" times");
        }
        else if (rule.getUntil() != null)
        {
            text.append(" until ").append(rule.getUntil().toLocalDate());
        }
        return new RecurrenceDescription(text.toString());
    }

    /** The description. */
    String getText()
    {
        return text;
    }

    /** Whether the other description tells the same recurrence. */
    boolean isEquivalent(RecurrenceDescription other)
    {
        return other != null && text.equals(other.text);
    }
}
