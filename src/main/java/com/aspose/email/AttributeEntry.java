package com.aspose.email;

/**
 * A weekday of a recurrence rule's BYDAY part (RFC 5545 3.3.10, weekdaynum): the day's code and
 * its occurrence in the month or year (0 for every one, negative from the end).
 */
class AttributeEntry
{
    static final AttributeEntry SUNDAY = new AttributeEntry("SU", 0);
    static final AttributeEntry MONDAY = new AttributeEntry("MO", 0);
    static final AttributeEntry TUESDAY = new AttributeEntry("TU", 0);
    static final AttributeEntry WEDNESDAY = new AttributeEntry("WE", 0);
    static final AttributeEntry THURSDAY = new AttributeEntry("TH", 0);
    static final AttributeEntry FRIDAY = new AttributeEntry("FR", 0);
    static final AttributeEntry SATURDAY = new AttributeEntry("SA", 0);

    private final String code;
    private final int occurrence;

    AttributeEntry(String code, int occurrence)
    {
        this.code = code;
        this.occurrence = occurrence;
    }

    /** The day at the occurrence. */
    AttributeEntry(AttributeEntry day, int occurrence)
    {
        this(day.code, occurrence);
    }

    /** The day's code: SU, MO, TU, WE, TH, FR or SA. */
    String getCode()
    {
        return code;
    }

    /** The occurrence: 0 for every one. */
    int getOccurrence()
    {
        return occurrence;
    }

    /** The weekdaynum as written: the occurrence (where it isn't 0), then the code. */
    @Override
    public String toString()
    {
        return occurrence == 0 ? code : occurrence + code;
    }
}
