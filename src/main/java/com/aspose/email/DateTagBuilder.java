package com.aspose.email;

/**
 * The dates of a list-valued date property (RFC 5545 3.1.1: comma-separated), as they are set.
 */
class DateTagBuilder
{
    private final java.util.List<DateField> dates = new java.util.ArrayList<DateField>();

    /** Sets the date of the list (the list holds the one date). */
    void setDate(DateField date)
    {
        dates.clear();
        dates.add(date);
    }

    java.util.List<DateField> getDates()
    {
        return dates;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (DateField date : dates)
        {
            text.append(text.length() > 0 ? "," : "").append(date);
        }
        return text.toString();
    }
}
