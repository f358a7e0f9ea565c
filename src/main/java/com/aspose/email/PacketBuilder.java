package com.aspose.email;

/**
 * The parts of a recurrence rule as they are set (RFC 5545 3.3.10): the frequency, COUNT, UNTIL,
 * INTERVAL, BYMONTH, BYMONTHDAY, BYDAY, BYSETPOS and WKST; written as the rule's text.
 */
class PacketBuilder
{
    /** FREQ=YEARLY. */
    static final int TYPE_FULL = 0;

    /** FREQ=MONTHLY. */
    static final int TYPE_BASIC = 1;

    /** FREQ=WEEKLY. */
    static final int TYPE_LIST = 2;

    /** FREQ=DAILY. */
    static final int TYPE_FLAGGED = 3;

    private static final String[] frequencies = {"YEARLY", "MONTHLY", "WEEKLY", "DAILY"};

    private int type;
    private final int count;
    private SignatureField until;
    private int interval = -1;
    private final Field secondaryField = new Field();
    private final Field positionField = new Field();
    private final Field startOffsetField = new Field();
    private final java.util.List<AttributeEntry> entries = new java.util.ArrayList<AttributeEntry>();
    private String kindCode;

    /** A rule of the type, with the count of occurrences (0 for none). */
    PacketBuilder(int type, int count)
    {
        this.type = type;
        this.count = count;
    }

    void setType(int value)
    {
        type = value;
    }

    int getType()
    {
        return type;
    }

    /** The count of occurrences, 0 for none. */
    int getCount()
    {
        return count;
    }

    /** UNTIL. */
    void setSignatureField(SignatureField value)
    {
        until = value;
    }

    SignatureField getSignatureField()
    {
        return until;
    }

    /** INTERVAL, -1 for none. */
    void setInterval(int value)
    {
        interval = value;
    }

    int getInterval()
    {
        return interval;
    }

    /** BYMONTH. */
    Field getSecondaryField()
    {
        return secondaryField;
    }

    /** BYSETPOS. */
    Field getPositionField()
    {
        return positionField;
    }

    /** BYMONTHDAY. */
    Field getStartOffsetField()
    {
        return startOffsetField;
    }

    /** BYDAY. */
    java.util.List<AttributeEntry> getEntries()
    {
        return entries;
    }

    /** WKST: the code of the day the week starts on. */
    void setKindCode(String value)
    {
        kindCode = value;
    }

    String getKindCode()
    {
        return kindCode;
    }

    /** The rule as written (RFC 5545 3.3.10), its parts in the order of the grammar. */
    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder("FREQ=").append(frequencies[type]);
        if (until != null)
        {
            text.append(";UNTIL=").append(until);
        }
        else if (count > 0)
        {
            text.append(";COUNT=").append(count);
        }
        if (interval > 0)
        {
            text.append(";INTERVAL=").append(interval);
        }
        if (secondaryField.hasValue())
        {
            text.append(";BYMONTH=").append(secondaryField.getValue());
        }
        if (startOffsetField.hasValue())
        {
            text.append(";BYMONTHDAY=").append(startOffsetField.getValue());
        }
        StringBuilder days = new StringBuilder();
        for (AttributeEntry entry : entries)
        {
            if (entry.getCode() != null && entry.getCode().length() > 0)
            {
                days.append(days.length() > 0 ? "," : "").append(entry);
            }
        }
        if (days.length() > 0)
        {
            text.append(";BYDAY=").append(days);
        }
        if (positionField.hasValue())
        {
            text.append(";BYSETPOS=").append(positionField.getValue());
        }
        if (kindCode != null && kindCode.length() > 0)
        {
            text.append(";WKST=").append(kindCode);
        }
        return text.toString();
    }

    /** A numeric part of the rule, set or not. */
    static class Field
    {
        private Integer value;

        void setValue(int newValue)
        {
            value = newValue;
        }

        boolean hasValue()
        {
            return value != null;
        }

        int getValue()
        {
            return value == null ? 0 : value;
        }
    }
}
