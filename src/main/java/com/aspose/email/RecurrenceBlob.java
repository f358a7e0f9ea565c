/*
 * Builds the binary recurrence pattern of an event. create reads the RRULE through
 * RecurrenceRuleProperty.Rule and maps its frequency and BYDAY or BYMONTHDAY parts to a pattern
 * type and period. It then calls expand to list the occurrence dates, which give the first and
 * last dates. EXDATE values and exception events with a RECURRENCE-ID become sorted lists of
 * deleted and modified days, each stored as whole minutes after origin by minutes. writeShort and
 * writeInt write every field little-endian into one stream in a fixed order, so the order of the
 * write calls is the layout. The only shared state is constants.
 */
package com.aspose.email;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

/**
 * The recurrence of an event as PidLidAppointmentRecur holds it (MS-OXOCAL 2.2.1.44.5,
 * AppointmentRecurrencePattern), from the event's RRULE (RFC 5545 3.8.5.3), EXDATE and the
 * events that change single instances (RECURRENCE-ID).
 */
final class RecurrenceBlob
{
    /**
     * Every date value written counts whole minutes from this midnight, so the next midnight gives
     * 1440.
     */
    private static final LocalDateTime origin = LocalDateTime.of(1601, 1, 1, 0, 0);
    /**
     * Written as the end date only when the rule has neither COUNT nor UNTIL.
     */
    private static final int noEndDate = 0x5AE980DF;
    /**
     * Caps how many dates expand lists for a rule bounded only by UNTIL, so a far UNTIL still ends
     * the loop.
     */
    private static final int maxOccurrences = 10000;

    private RecurrenceBlob()
    {
    }

    /**
     * The pattern's bytes, or null where the event has no recurrence rule or one that the pattern
     * can't hold. Times given in UTC are moved to local time by the offset (minutes east of UTC).
     */
    static byte[] create(CalendarEvent event, com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList exceptions, int offsetMinutes)
    {
        // With no RRULE parsed as RecurrenceRuleProperty, or no DTSTART, there is nothing to
        // describe.
        CalendarProperty ruleProperty = event.getProperty("RRULE");
        if (!(ruleProperty instanceof RecurrenceRuleProperty) || event.getStart() == null)
        {
            return null;
        }
        RecurrenceRuleProperty.Rule rule = ((RecurrenceRuleProperty) ruleProperty).getRule();
        // The local start; for YEARLY with BYMONTH it is moved into that month further down.
        LocalDateTime start = local(event.getStart(), offsetMinutes);
        if (start == null || rule.getFrequency() == null)
        {
            return null;
        }
        CalendarProperty endProperty = event.getProperty(CalendarProperty.end);
        // A missing or non-date-time end falls back to start, so the event's length is zero and
        // the end written below equals the start.
        LocalDateTime end = endProperty instanceof DateTimeProperty ? local((DateTimeProperty) endProperty, offsetMinutes) : null;
        if (end == null)
        {
            end = start;
        }
        // INTERVAL of 0 or less counts as 1, which keeps period positive for the modulo in
        // firstDateTime and the steps in expand.
        int interval = Math.max(1, rule.getInterval());
        // Weeks start on the day whose bit is 1 in weekdayMask, Monday; expand and firstDateTime
        // use the same value.
        int firstDow = 1;
        int frequency;
        int patternType;
        int period;
        // Bits of the BYDAY weekdays; 0 when BYDAY is absent.
        int dayMask = weekdayMask(rule.getByDay());
        int nth = 0;
        int dayOfMonth = 0;
        switch (rule.getFrequency())
        {
            case "DAILY":
                frequency = 0x200A;
                // DAILY with BYDAY is written as a weekly pattern over every week limited to those
                // days; plain DAILY keeps its period in minutes, e.g. INTERVAL=2 gives 2880.
                if (dayMask != 0)
                {
                    patternType = 1;
                    period = 1;
                }
                else
                {
                    patternType = 0;
                    period = interval * 1440;
                }
                break;
            case "WEEKLY":
                frequency = 0x200B;
                patternType = 1;
                period = interval;
                // WEEKLY without BYDAY repeats on DTSTART's weekday: getValue() % 7 turns Sunday's
                // 7 into bit 0, so a Wednesday (3) gives mask 8.
                if (dayMask == 0)
                {
                    dayMask = 1 << (start.getDayOfWeek().getValue() % 7);
                }
                break;
            case "MONTHLY":
            case "YEARLY":
                frequency = rule.getFrequency().equals("MONTHLY") ? 0x200C : 0x200D;
                // YEARLY is counted in months: INTERVAL=2 gives period 24.
                period = frequency == 0x200C ? interval : interval * 12;
                // BYDAY here selects the nth weekday of the month (pattern 3) with nthOf;
                // otherwise a day number is used.
                if (dayMask != 0)
                {
                    patternType = 3;
                    nth = nthOf(rule);
                }
                else
                {
                    // The first BYMONTHDAY wins, else DTSTART's day; a negative value such as -1
                    // selects pattern 4 with day 31, which expand clamps to each month's length,
                    // giving its last day.
                    dayOfMonth = rule.getByMonthDay().length > 0 ? rule.getByMonthDay()[0] : start.getDayOfMonth();
                    patternType = dayOfMonth < 0 ? 4 : 2;
                    if (dayOfMonth < 0)
                    {
                        dayOfMonth = 31;
                    }
                }
                // Only the first BYMONTH is used, by moving DTSTART into that month before
                // expanding.
                if (frequency == 0x200D && rule.getByMonth().length > 0)
                {
                    start = start.withMonth(rule.getByMonth()[0]);
                }
                break;
            default:
                // Any other frequency, such as HOURLY, has no pattern here.
                return null;
        }
        java.util.List<LocalDate> occurrences = expand(start.toLocalDate(), patternType, period, dayMask, nth, dayOfMonth, firstDow,
                rule.getCount(), rule.getUntil() == null ? null : rule.getUntil().toLocalDate());
        // No dates, e.g. UNTIL before DTSTART, means there is nothing to write.
        if (occurrences.isEmpty())
        {
            return null;
        }
        LocalDate firstDate = occurrences.get(0);
        // The start date is the first occurrence's midnight, which differs from DTSTART when
        // DTSTART's day is not in the pattern.
        int startDate = minutes(firstDate.atStartOfDay());
        int endType;
        int occurrenceCount;
        int endDate;
        // COUNT wins when both COUNT and UNTIL are given; both bounded cases end at the last
        // listed occurrence's midnight.
        if (rule.getCount() > 0)
        {
            endType = 0x2022;
            occurrenceCount = rule.getCount();
            endDate = minutes(occurrences.get(occurrences.size() - 1).atStartOfDay());
        }
        else if (rule.getUntil() != null)
        {
            endType = 0x2021;
            occurrenceCount = occurrences.size();
            endDate = minutes(occurrences.get(occurrences.size() - 1).atStartOfDay());
        }
        else
        {
            // For an unbounded rule expand listed only one date, so the end date is the constant
            // instead.
            endType = 0x2023;
            occurrenceCount = 10;
            endDate = noEndDate;
        }

        // A TreeSet sorts ascending and drops duplicates, so a day excluded by both EXDATE and an
        // exception is written once.
        java.util.TreeSet<Integer> deleted = new java.util.TreeSet<Integer>();
        for (CalendarProperty exdate : event.getProperties("EXDATE"))
        {
            // One EXDATE line may hold several comma-separated values; each is parsed alone and
            // one that doesn't parse is skipped.
            for (String value : exdate.getValue().split(","))
            {
                LocalDateTime time = local(new DateTimeProperty("EXDATE", null, value), offsetMinutes);
                if (time != null)
                {
                    // Only the local day is kept; the time of day is dropped.
                    deleted.add(minutes(time.toLocalDate().atStartOfDay()));
                }
            }
        }
        java.util.List<CalendarEvent> changed = new java.util.ArrayList<CalendarEvent>();
        java.util.TreeSet<Integer> modified = new java.util.TreeSet<Integer>();
        // An exception without RECURRENCE-ID or DTSTART is ignored: it neither deletes a day nor
        // gets a record below.
        if (exceptions != null)
        {
            for (Object item : exceptions)
            {
                CalendarEvent exception = (CalendarEvent) item;
                CalendarProperty recurrenceId = exception.getRecurrenceId();
                LocalDateTime original = recurrenceId == null ? null
                        : local(new DateTimeProperty("RECURRENCE-ID", null, recurrenceId.getValue()), offsetMinutes);
                LocalDateTime newStart = exception.getStart() == null ? null : local(exception.getStart(), offsetMinutes);
                if (original == null || newStart == null)
                {
                    continue;
                }
                changed.add(exception);
                // An exception both deletes its original day and adds its new day to the modified
                // list.
                deleted.add(minutes(original.toLocalDate().atStartOfDay()));
                modified.add(minutes(newStart.toLocalDate().atStartOfDay()));
            }
        }

        // From here the order and sizes (2 or 4 bytes) of the writes are the layout of the result.
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        writeShort(output, 0x3004);
        writeShort(output, 0x3004);
        writeShort(output, frequency);
        writeShort(output, patternType);
        writeShort(output, 0);
        // The first occurrence, not DTSTART, is the base of this value.
        writeInt(output, firstDateTime(frequency, patternType, period, firstDate, firstDow));
        writeInt(output, period);
        writeInt(output, 0);
        // The field after the period depends on the pattern type: the day mask, the day number, or
        // the mask and nth; pattern 0 writes none.
        switch (patternType)
        {
            case 1:
                writeInt(output, dayMask);
                break;
            case 2:
            case 4:
                writeInt(output, dayOfMonth);
                break;
            case 3:
                writeInt(output, dayMask);
                writeInt(output, nth);
                break;
            default:
                break;
        }
        writeInt(output, endType);
        writeInt(output, occurrenceCount);
        writeInt(output, firstDow);
        writeInt(output, deleted.size());
        for (int date : deleted)
        {
            writeInt(output, date);
        }
        writeInt(output, modified.size());
        for (int date : modified)
        {
            writeInt(output, date);
        }
        writeInt(output, startDate);
        writeInt(output, endDate);
        writeInt(output, 0x3006);
        writeInt(output, 0x3009);
        // Start and end are minutes after the start day's midnight; 23:00 to 01:00 the next day
        // gives 1380 and 1500.
        writeInt(output, (int) ChronoUnit.MINUTES.between(start.toLocalDate().atStartOfDay(), start));
        writeInt(output, (int) ChronoUnit.MINUTES.between(start.toLocalDate().atStartOfDay(), end));
        // The count must equal the records that follow, one per changed exception.
        writeShort(output, changed.size());
        for (CalendarEvent exception : changed)
        {
            // These values were checked non-null when changed was filled, so none is null here.
            LocalDateTime newStart = local(exception.getStart(), offsetMinutes);
            CalendarProperty exceptionEnd = exception.getProperty(CalendarProperty.end);
            LocalDateTime newEnd = exceptionEnd instanceof DateTimeProperty ? local((DateTimeProperty) exceptionEnd, offsetMinutes) : null;
            LocalDateTime original = local(new DateTimeProperty("RECURRENCE-ID", null, exception.getRecurrenceId().getValue()), offsetMinutes);
            writeInt(output, minutes(newStart));
            // An exception without an end keeps the series' length after its new start.
            writeInt(output, minutes(newEnd != null ? newEnd : newStart.plus(ChronoUnit.MINUTES.between(start, end), ChronoUnit.MINUTES)));
            writeInt(output, minutes(original));
            writeShort(output, 0);
        }
        writeInt(output, 0);
        // One further three-field entry follows for each changed exception, so their number
        // matches the count written above.
        for (int i = 0; i < changed.size(); i++)
        {
            writeInt(output, 4);
            writeInt(output, 0);
            writeInt(output, 0);
        }
        writeInt(output, 0);
        return output.toByteArray();
    }

    // the local date and time of the property: UTC values moved by the offset, others as they stand
    private static LocalDateTime local(DateTimeProperty property, int offsetMinutes)
    {
        // The offset is added only when the text ends in Z; other times stand as they are, e.g.
        // T230000Z with offset 120 becomes 01:00 the next day.
        LocalDateTime time = DateTimeProperty.parse(property.getValue());
        if (time != null && property.getValue().trim().toUpperCase(java.util.Locale.ROOT).endsWith("Z"))
        {
            time = time.plusMinutes(offsetMinutes);
        }
        return time;
    }

    private static int minutes(LocalDateTime time)
    {
        // ChronoUnit counts whole minutes, so seconds are dropped.
        return (int) ChronoUnit.MINUTES.between(origin, time);
    }

    // bit 0 Sunday to bit 6 Saturday
    private static int weekdayMask(WeekdayList days)
    {
        int mask = 0;
        for (int i = 0; i < days.size(); i++)
        {
            // The BYDAY offset is not used here, so 2MO and MO both set bit 1.
            mask |= 1 << days.get_Item(i).getDayOfWeek();
        }
        return mask;
    }

    // the week of the month (1 to 4, 5 for the last) of a BYDAY offset or BYSETPOS
    private static int nthOf(RecurrenceRuleProperty.Rule rule)
    {
        // BYSETPOS wins over a BYDAY offset, and only the first BYDAY entry's offset is read.
        int n = rule.getBySetPos();
        if (n == 0 && rule.getByDay().size() > 0)
        {
            n = rule.getByDay().get_Item(0).getOffset();
        }
        // Negative values and values over 4 give 5, and 0 gives 1: BYDAY=-1FR gives 5, BYDAY=FR
        // gives 1.
        return n < 0 || n > 4 ? 5 : Math.max(n, 1);
    }

    // FirstDateTime (MS-OXOCAL 2.2.1.44.1)
    private static int firstDateTime(int frequency, int patternType, int period, LocalDate first, int firstDow)
    {
        int startMinutes = minutes(first.atStartOfDay());
        if (patternType == 0)
        {
            // Day pattern: the start's minutes modulo the period in minutes.
            return startMinutes % period;
        }
        if (patternType == 1)
        {
            int dayOfWeek = first.getDayOfWeek().getValue() % 7;
            // Steps back to the week's first day by firstDow, e.g. a Wednesday (3) goes back 2
            // days.
            int weekStart = startMinutes - ((dayOfWeek - firstDow + 7) % 7) * 1440;
            return weekStart % (period * 10080);
        }
        // Months from origin modulo period: with period 12 a March date gives 2, returned as the
        // minutes of two months after origin, 84960.
        int months = ((first.getYear() - 1601) * 12 + first.getMonthValue() - 1) % period;
        return minutes(origin.plusMonths(months));
    }

    private static java.util.List<LocalDate> expand(LocalDate start, int patternType, int period, int dayMask, int nth, int dayOfMonth,
            int firstDow, int count, LocalDate until)
    {
        java.util.List<LocalDate> dates = new java.util.ArrayList<LocalDate>();
        // The limit is COUNT if given, maxOccurrences with UNTIL, else 1, since an unbounded rule
        // needs only its first date.
        int limit = count > 0 ? count : until != null ? maxOccurrences : 1;
        // Without UNTIL the search stops 2000 years after start.
        LocalDate last = until != null ? until : start.plusYears(2000);
        if (patternType == 0)
        {
            // Here period is in minutes, so period / 1440 is the step in days.
            for (LocalDate date = start; !date.isAfter(last) && dates.size() < limit; date = date.plusDays(period / 1440))
            {
                dates.add(date);
            }
            return dates;
        }
        if (patternType == 1)
        {
            // Starts at the first day of start's week; days of that week before start are skipped
            // by the check below.
            LocalDate week = start.minusDays(((start.getDayOfWeek().getValue() % 7) - firstDow + 7) % 7);
            while (!week.isAfter(last) && dates.size() < limit)
            {
                for (int i = 0; i < 7 && dates.size() < limit; i++)
                {
                    LocalDate date = week.plusDays(i);
                    if ((dayMask & (1 << (date.getDayOfWeek().getValue() % 7))) != 0 && !date.isBefore(start) && !date.isAfter(last))
                    {
                        dates.add(date);
                    }
                }
                // Weeks advance by period, so INTERVAL=2 skips every other week.
                week = week.plusWeeks(period);
            }
            return dates;
        }
        // Months run from the first of start's month in steps of period; a month whose chosen day
        // is before start adds nothing.
        for (LocalDate month = start.withDayOfMonth(1); !month.isAfter(last) && dates.size() < limit; month = month.plusMonths(period))
        {
            LocalDate date;
            if (patternType == 3)
            {
                java.util.List<LocalDate> matching = new java.util.ArrayList<LocalDate>();
                for (LocalDate day = month; day.getMonth() == month.getMonth(); day = day.plusDays(1))
                {
                    if ((dayMask & (1 << (day.getDayOfWeek().getValue() % 7))) != 0)
                    {
                        matching.add(day);
                    }
                }
                // nth 5 takes the last matching day; a month with no match, or fewer than nth,
                // adds nothing.
                date = matching.isEmpty() ? null : nth == 5 ? matching.get(matching.size() - 1) : nth <= matching.size() ? matching.get(nth - 1) : null;
            }
            else
            {
                // Days past the month's end are clamped, so day 31 gives the 30th in April.
                date = month.withDayOfMonth(Math.min(dayOfMonth, month.lengthOfMonth()));
            }
            if (date != null && !date.isBefore(start) && !date.isAfter(last))
            {
                dates.add(date);
            }
        }
        return dates;
    }

    private static void writeShort(java.io.ByteArrayOutputStream output, int value)
    {
        // Low byte first; ByteArrayOutputStream.write keeps only the low 8 bits of its argument.
        output.write(value);
        output.write(value >>> 8);
    }

    private static void writeInt(java.io.ByteArrayOutputStream output, int value)
    {
        // The same low-byte-first order over four bytes.
        output.write(value);
        output.write(value >>> 8);
        output.write(value >>> 16);
        output.write(value >>> 24);
    }
}
