package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.time.LocalDateTime;

/**
 * Reads the 8-byte date and time of a record, as the DateTime structure of MS-XLS lays it out:
 * the year in 2 bytes, then a byte each for the month, the day, the hour, the minute and the
 * second, and a byte unused. A date that is not one gives null.
 */
final class DateReader
{
    private DateReader()
    {
    }

    static LocalDateTime readDate( byte[] data, int offset )
    {
        int year = BitConverter.toUInt16( data, offset );
        int month = data[offset + 2] & 0xff;
        int day = data[offset + 3] & 0xff;
        int hour = data[offset + 4] & 0xff;
        int minute = data[offset + 5] & 0xff;
        int second = data[offset + 6] & 0xff;
        if ( month < 1 || month > 12 || day < 1 || day > 31 || hour > 23 || minute > 59 || second > 59 )
        {
            return null;
        }
        return LocalDateTime.of( year, month, Math.min( day, java.time.YearMonth.of( year, month ).lengthOfMonth() ), hour, minute, second );
    }

    /**
     * Writes the structure that readDate reads; a null date writes zeros.
     */
    static void writeDate( BiffWriter writer, LocalDateTime date )
    {
        if ( date == null )
        {
            writer.writeValue( 0, 8 );
            return;
        }
        writer.writeValue( date.getYear(), 2 );
        writer.writeValue( date.getMonthValue(), 1 );
        writer.writeValue( date.getDayOfMonth(), 1 );
        writer.writeValue( date.getHour(), 1 );
        writer.writeValue( date.getMinute(), 1 );
        writer.writeValue( date.getSecond(), 1 );
        writer.writeValue( 0, 1 );
    }

    /**
     * Reads the structure that readDate reads as the date of a revision record.
     */
    static CalendarDate read( byte[] data, int offset )
    {
        return new CalendarDate( BitConverter.toUInt16( data, offset ), data[offset + 2] & 0xff, data[offset + 3] & 0xff,
            data[offset + 4] & 0xff, data[offset + 5] & 0xff, data[offset + 6] & 0xff );
    }
}
