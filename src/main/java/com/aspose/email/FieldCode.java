/*
 * Reads and writes the pattern's binary form and turns it into dates and a recurrence rule. parse
 * walks the bytes in a fixed little-endian order through Reader, reading pattern-type-dependent
 * fields and, when enough bytes remain, the appointment part with its ExceptionInfo records.
 * toBytes writes the same fields in the same order, so the two must change together. The getters
 * and getPattern read the shared fields and lists and turn stored minute values into DateTime
 * through toDateTime.
 */
package com.aspose.email;

/**
 * A recurrence pattern as Outlook keeps it (MS-OXOCAL 2.2.1.44.1, RecurrencePattern): frequency,
 * pattern type, period, the days it falls on, how it ends, the deleted and modified instances and
 * its start and end dates; for an appointment (2.2.1.44.5, AppointmentRecurrencePattern) also the
 * start and end time offsets and the changed instances (ExceptionInfo). Times are minutes since
 * 1601-01-01, in the time zone of the item.
 */
class FieldCode
{
    static final int FREQUENCY_DAILY = 0x200A;
    static final int FREQUENCY_WEEKLY = 0x200B;
    static final int FREQUENCY_MONTHLY = 0x200C;
    static final int FREQUENCY_YEARLY = 0x200D;

    static final int END_AFTER_DATE = 0x2021;
    static final int END_AFTER_COUNT = 0x2022;
    static final int END_NEVER = 0x2023;

    /** The end date of a pattern without one: 31 December 4500, 23:59. */
    static final int NO_END_DATE = 0x5AE980DF;

    /**
     * Minute zero of every stored time; toDateTime and toMinutes both measure from it.
     */
    private static final com.belvovio.watermark.internal.system.DateTime origin =
            new com.belvovio.watermark.internal.system.DateTime(1601, 1, 1);

    /**
     * With these defaults, a new pattern written by toBytes is daily, every 1440 minutes, with no
     * end, and its end date is NO_END_DATE.
     */
    int frequency = FREQUENCY_DAILY;
    int patternType;
    int calendarType;
    int firstDateTime;
    int period = 1440;
    int slidingFlag;
    int dayMask;
    int dayOfMonth;
    int nth;
    int endType = END_NEVER;
    int occurrenceCount;
    int firstDow;
    final java.util.List<Integer> deletedInstances = new java.util.ArrayList<Integer>();
    final java.util.List<Integer> modifiedInstances = new java.util.ArrayList<Integer>();
    int startDate;
    int endDate = NO_END_DATE;
    int startTimeOffset;
    int endTimeOffset;
    private final java.util.List<ExcelDate> exceptions = new java.util.ArrayList<ExcelDate>();

    /** The pattern of the bytes (a RecurrencePattern, or an AppointmentRecurrencePattern). */
    static FieldCode parse(byte[] data)
    {
        Reader reader = new Reader(data);
        FieldCode pattern = new FieldCode();
        // The two leading 16-bit values are skipped; toBytes writes 0x3004 in both places.
        reader.u16();
        reader.u16();
        pattern.frequency = reader.u16();
        pattern.patternType = reader.u16();
        pattern.calendarType = reader.u16();
        pattern.firstDateTime = reader.i32();
        pattern.period = reader.i32();
        pattern.slidingFlag = reader.i32();
        // Which fields follow depends on the pattern type, so this switch must match the one in
        // toBytes case by case; any other type reads nothing.
        switch (pattern.patternType)
        {
            case 1:
                pattern.dayMask = reader.i32();
                break;
            case 2:
            case 4:
            case 0xA:
            case 0xC:
                pattern.dayOfMonth = reader.i32();
                break;
            case 3:
            case 0xB:
                pattern.dayMask = reader.i32();
                pattern.nth = reader.i32();
                break;
            default:
                break;
        }
        pattern.endType = reader.i32();
        pattern.occurrenceCount = reader.i32();
        pattern.firstDow = reader.i32();
        // A negative count reads no items; a count larger than the data makes Reader.u16 throw
        // ArrayIndexOutOfBoundsException.
        int deleted = reader.i32();
        for (int i = 0; i < deleted; i++)
        {
            pattern.deletedInstances.add(reader.i32());
        }
        int modified = reader.i32();
        for (int i = 0; i < modified; i++)
        {
            pattern.modifiedInstances.add(reader.i32());
        }
        pattern.startDate = reader.i32();
        pattern.endDate = reader.i32();
        // The 18 bytes are the two skipped 32-bit values (8), the two offsets (8) and the 16-bit
        // exception count (2).
        if (reader.remaining() >= 18)
        {
            // These two skipped values are written by toBytes as 0x3006 and 0x3009.
            reader.i32();
            reader.i32();
            pattern.startTimeOffset = reader.i32();
            pattern.endTimeOffset = reader.i32();
            int count = reader.u16();
            // 14 bytes is the fixed start of an ExceptionInfo (three 32-bit dates and the 16-bit
            // flags), so reading stops early when less remains; bytes after the exceptions are not
            // read.
            for (int i = 0; i < count && reader.remaining() >= 14; i++)
            {
                pattern.exceptions.add(ExcelDate.read(reader));
            }
        }
        return pattern;
    }

    /** The start of the first instance. */
    com.belvovio.watermark.internal.system.DateTime getStartDate()
    {
        // startDate is a day's midnight in minutes, so an offset of 540 gives 09:00 on that day.
        return toDateTime(startDate + startTimeOffset);
    }

    /** The end of the first instance. */
    com.belvovio.watermark.internal.system.DateTime getEndDate()
    {
        return toDateTime(startDate + endTimeOffset);
    }

    /** The changed instances. */
    java.util.List<ExcelDate> getExceptions()
    {
        return exceptions;
    }

    /** The starts of the instances taken out of the recurrence (changed ones are not among them). */
    java.util.List<com.belvovio.watermark.internal.system.DateTime> getDeletedDates()
    {
        java.util.List<com.belvovio.watermark.internal.system.DateTime> result =
                new java.util.ArrayList<com.belvovio.watermark.internal.system.DateTime>();
        // contains compares Integers by value, so a deleted date that also appears among the
        // modified ones is left out.
        for (Integer date : deletedInstances)
        {
            if (!modifiedInstances.contains(date))
            {
                // Adding the start offset gives each date the instance's start time, not midnight.
                result.add(toDateTime(date + startTimeOffset));
            }
        }
        return result;
    }

    /** The longest an instance may last, in minutes: the shortest time between two instances. */
    int getMaxDuration()
    {
        switch (frequency)
        {
            case FREQUENCY_DAILY:
                // A daily pattern of type 1 (a day mask) gives one day; otherwise period, which
                // counts minutes here.
                return patternType == 1 ? 1440 : period;
            case FREQUENCY_WEEKLY:
            {
                // Example: Monday, Wednesday and Friday (bits 1, 3, 5) with a period of 1 give
                // gaps of 2 and 2, then a wrap of 7-5+1=3, so 2 days, or 2880 minutes. A single
                // day or an empty mask keeps 7*period.
                int days = 7 * period;
                int previous = -1;
                int first = -1;
                for (int day = 0; day < 7; day++)
                {
                    if ((dayMask & (1 << day)) != 0)
                    {
                        if (previous >= 0)
                        {
                            days = Math.min(days, day - previous);
                        }
                        else
                        {
                            first = day;
                        }
                        previous = day;
                    }
                }
                if (first >= 0 && previous != first)
                {
                    days = Math.min(days, 7 * period - previous + first);
                }
                return days * 1440;
            }
            case FREQUENCY_MONTHLY:
                // A month is taken as 28 days, the shortest, and any other frequency as 365 days.
                return period * 28 * 1440;
            default:
                return 365 * 1440;
        }
    }

    /** The pattern as a recurrence rule (RFC 5545 3.3.10). */
    PacketBuilder getPattern()
    {
        int type;
        int interval;
        switch (frequency)
        {
            case FREQUENCY_YEARLY:
                type = PacketBuilder.TYPE_FULL;
                // The period counts months, so 12 gives an interval of 1, and anything below 12
                // gives 1.
                interval = Math.max(1, period / 12);
                break;
            case FREQUENCY_MONTHLY:
                // A monthly period that is a multiple of 12 becomes a yearly rule: 24 gives an
                // interval of 2, while 3 stays monthly with an interval of 3.
                type = period % 12 == 0 && period > 0 ? PacketBuilder.TYPE_FULL : PacketBuilder.TYPE_BASIC;
                interval = type == PacketBuilder.TYPE_FULL ? period / 12 : period;
                break;
            case FREQUENCY_WEEKLY:
                type = PacketBuilder.TYPE_LIST;
                interval = period;
                break;
            default:
                // A daily pattern of type 1 lists its days below; otherwise the interval is whole
                // days of the period in minutes (2880 gives 2, under 1440 gives 1).
                type = patternType == 1 ? PacketBuilder.TYPE_LIST : PacketBuilder.TYPE_FLAGGED;
                interval = patternType == 1 ? 1 : Math.max(1, period / 1440);
                break;
        }
        // The count is passed only when the pattern ends after a count, and 0 otherwise.
        PacketBuilder rule = new PacketBuilder(type, endType == END_AFTER_COUNT ? occurrenceCount : 0);
        if (endType == END_AFTER_DATE)
        {
            // The start offset is added so the end date carries the instances' start time.
            rule.setSignatureField(new SignatureField(toDateTime(endDate + startTimeOffset), true));
        }
        // An interval of 1 is left unset.
        if (interval > 1)
        {
            rule.setInterval(interval);
        }
        com.belvovio.watermark.internal.system.DateTime start = toDateTime(startDate);
        switch (patternType)
        {
            case 1:
                addDays(rule, 0);
                break;
            case 2:
            case 0xA:
                rule.getStartOffsetField().setValue(dayOfMonth);
                break;
            case 4:
            case 0xC:
                // Types 4 and 0xC give -1 whatever dayOfMonth holds.
                rule.getStartOffsetField().setValue(-1);
                break;
            case 3:
            case 0xB:
                addDays(rule, 0);
                // A value of 5 is written as -1, counting from the end; other values pass through
                // as they are.
                rule.getPositionField().setValue(nth == 5 ? -1 : nth);
                break;
            default:
                break;
        }
        if (type == PacketBuilder.TYPE_FULL)
        {
            // The month comes from the stored startDate, not from any start that toBytes was
            // given.
            rule.getSecondaryField().setValue(start.getMonth());
        }
        // The week start is set only for rules of TYPE_LIST, and only for 0 to 6.
        if (firstDow >= 0 && firstDow < 7 && type == PacketBuilder.TYPE_LIST)
        {
            rule.setKindCode(dayCode(firstDow).getCode());
        }
        return rule;
    }

    /**
     * Adds one entry for each bit of dayMask, from Sunday to Saturday; both shown calls pass 0 as
     * the occurrence.
     */
    private void addDays(PacketBuilder rule, int occurrence)
    {
        for (int day = 0; day < 7; day++)
        {
            if ((dayMask & (1 << day)) != 0)
            {
                rule.getEntries().add(new AttributeEntry(dayCode(day), occurrence));
            }
        }
    }

    /**
     * Bit 0 is Sunday; any value above 5 maps to Saturday.
     */
    private static AttributeEntry dayCode(int day)
    {
        switch (day)
        {
            case 0:
                return AttributeEntry.SUNDAY;
            case 1:
                return AttributeEntry.MONDAY;
            case 2:
                return AttributeEntry.TUESDAY;
            case 3:
                return AttributeEntry.WEDNESDAY;
            case 4:
                return AttributeEntry.THURSDAY;
            case 5:
                return AttributeEntry.FRIDAY;
            default:
                return AttributeEntry.SATURDAY;
        }
    }

    /**
     * The RecurrencePattern bytes, with the start and end dates given (their dates, at midnight);
     * {@code appointment} adds the AppointmentRecurrencePattern part with the time offsets of the
     * start and end and the changed instances.
     */
    byte[] toBytes(com.belvovio.watermark.internal.system.DateTime start, com.belvovio.watermark.internal.system.DateTime end,
            boolean appointment)
    {
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        // A null start falls back to startDate. floorMod rounds down to midnight, even for
        // negative minutes: 2000 gives 2000-560=1440.
        int startMinutes = start == null ? startDate : toMinutes(start);
        int startDay = startMinutes - Math.floorMod(startMinutes, 1440);
        u16(output, 0x3004);
        u16(output, 0x3004);
        u16(output, frequency);
        u16(output, patternType);
        u16(output, calendarType);
        i32(output, firstDateTime);
        i32(output, period);
        i32(output, slidingFlag);
        switch (patternType)
        {
            case 1:
                i32(output, dayMask);
                break;
            case 2:
            case 4:
            case 0xA:
            case 0xC:
                i32(output, dayOfMonth);
                break;
            case 3:
            case 0xB:
                i32(output, dayMask);
                i32(output, nth);
                break;
            default:
                break;
        }
        i32(output, endType);
        i32(output, occurrenceCount);
        i32(output, firstDow);
        i32(output, deletedInstances.size());
        for (Integer date : deletedInstances)
        {
            i32(output, date);
        }
        i32(output, modifiedInstances.size());
        for (Integer date : modifiedInstances)
        {
            i32(output, date);
        }
        i32(output, startDay);
        // A pattern that never ends always writes NO_END_DATE, whatever endDate holds.
        i32(output, endType == END_NEVER ? NO_END_DATE : endDate);
        if (appointment)
        {
            // With no end given, the written end offset equals endTimeOffset.
            int endMinutes = end == null ? startDay + endTimeOffset : toMinutes(end);
            i32(output, 0x3006);
            i32(output, 0x3009);
            // Offsets are relative to startDay: a start at minute 2000 writes 560.
            i32(output, startMinutes - startDay);
            i32(output, endMinutes - startDay);
            // The count is written as 16 bits. All ExceptionInfo records come first and their
            // extended records follow in the same order, after a 32-bit zero, so the two loops
            // must walk the list alike.
            u16(output, exceptions.size());
            for (ExcelDate exception : exceptions)
            {
                exception.writeTo(output);
            }
            i32(output, 0);
            for (ExcelDate exception : exceptions)
            {
                exception.writeExtendedTo(output);
            }
            i32(output, 0);
        }
        return output.toByteArray();
    }

    static com.belvovio.watermark.internal.system.DateTime toDateTime(int minutes)
    {
        // The mask reads the minutes as unsigned, so values above 0x7FFFFFFF stay positive; each
        // minute is 600000000 ticks.
        return origin.addTicks((minutes & 0xFFFFFFFFL) * 600000000L);
    }

    static int toMinutes(com.belvovio.watermark.internal.system.DateTime time)
    {
        // Integer division drops any part of a minute, and the cast to int drops any bits above
        // 32.
        return (int) ((time.getTicks() - origin.getTicks()) / 600000000L);
    }

    static void u16(java.io.ByteArrayOutputStream output, int value)
    {
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so this writes the low byte
        // and then the next one; any higher bits are dropped.
        output.write(value);
        output.write(value >>> 8);
    }

    static void i32(java.io.ByteArrayOutputStream output, int value)
    {
        // The low half is written first, which makes the value little-endian.
        u16(output, value);
        u16(output, value >>> 16);
    }

    /** Reads little-endian values from the bytes. */
    static final class Reader
    {
        private final byte[] data;
        private int position;

        Reader(byte[] data)
        {
            this.data = data;
        }

        int remaining()
        {
            return data.length - position;
        }

        int u16()
        {
            // There is no bounds check; reading past the end throws
            // ArrayIndexOutOfBoundsException.
            int value = (data[position] & 0xFF) | (data[position + 1] & 0xFF) << 8;
            position += 2;
            return value;
        }

        int i32()
        {
            // Java evaluates the left u16 first, so the low half is read first; values of
            // 0x80000000 and above come out negative.
            return u16() | u16() << 16;
        }

        /** A string of the count of UTF-16LE characters. */
        String unicode(int count)
        {
            // Each character takes two bytes, so the position moves by count*2.
            String value = new String(data, position, count * 2, java.nio.charset.StandardCharsets.UTF_16LE);
            position += count * 2;
            return value;
        }

        /** A string of the count of 8-bit characters in the code page. */
        String ansi(int count)
        {
            // One byte is read per character.
            String value = new String(data, position, count, java.nio.charset.Charset.forName("windows-1252"));
            position += count;
            return value;
        }
    }
}
