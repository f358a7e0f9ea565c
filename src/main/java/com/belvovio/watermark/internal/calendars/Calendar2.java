/*
 * Abstract base for calendars. Subclasses supply the date parts and build DateTime values through
 * createValue. A readOnly flag, checked by checkWritable, guards setKind. clone deep-copies the
 * calendar and makes the copy writable. Static helpers turn a time of day into 100-nanosecond
 * ticks after range checks.
 */
package com.belvovio.watermark.internal.calendars;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.c.a.s.internal.support.DeepCloneable;

/** 
 <summary>
 Represents time divisions (such as weeks, months, and years).
 </summary>	
*/
public abstract class Calendar2 implements DeepCloneable,  Cloneable
{
	/**
	 * Static, so one value is shared by every calendar instance.
	 */
	public static int currentEra = 0;
	
	protected Calendar2()
    {
    }

    public abstract int[] getComponents();
    
    public DateTime getMinValue()
    {
        return DateTime.MIN_VALUE.copy(); // the earliest date (MS .NET Calendar.MinSupportedDateTime); it gave the latest
    }

    
    public DateTime getMaxValue()
    {
        return DateTime.MAX_VALUE.copy(); // the latest date (Calendar.MaxSupportedDateTime); it gave the earliest
    }

    /**
     * Stays -1 until setKind is called on a writable instance.
     */
    int  kind = -1;
    
    public int getKind()
    {
        return this.kind;
    }
    
    public void setKind(int value)
    {
    	// Throws if readOnly is set, so the kind is left unchanged on a read-only calendar.
    	checkWritable();
        this.kind = value;
    } 

    
    public abstract int getYear();
    
    public abstract int getDayOfMonth(DateTime time);
    
    public abstract int getDayOfWeek(DateTime time);
    
	public abstract int getEra(DateTime time);

    public abstract int getMonth(DateTime time);
    
    public abstract int getYear(DateTime time);
    
    @Override
    public Object clone()
    {
        Calendar2 value = (Calendar2)this.deepClone();
        // Clears readOnly, so the copy of a read-only calendar can be changed.
        value.setReadOnly(false);
        return value;
    }
        
    public abstract DateTime createValue(int year, int month, int day, int hour, int minute, int second, int millisecond, int era);

    public DateTime create(int year, int month, int day, int hour, int minute, int second, int millisecond)
    {
        // Era 0 is passed as a literal.
        return this.createValue(year, month, day, hour, minute, second, millisecond, 0);
    }

    private boolean readOnly;
    void setReadOnly(boolean value)
    {
        this.readOnly = value;
    }

		// Converts a time of day to ticks of 100 nanoseconds
		static long toTicks(int hour, int minute, int second, int millisecond)
		{
			 // Hour must be 0–23, and minute and second 0–59; a failure gives a null parameter
			 // name.
			 if ((((hour < 0) || (hour >= 24)) || ((minute < 0) || (minute >= 0x3c))) || ((second < 0) || (second >= 0x3c)))
			{
				throw new ArgumentOutOfRangeException(null);
			}
			if ((millisecond < 0) || (millisecond >= 0x3e8))
			{
				throw new ArgumentOutOfRangeException("millisecond");
			}
			// Each millisecond is 10000 ticks, so 1:00:00.005 gives 36000000000 + 50000 =
			// 36000050000.
			return (long) ((hmsToTicks(hour, minute, second) + (millisecond * 0x2710L)));
		}

		// Converts hours, minutes and seconds to ticks of 100 nanoseconds
		static long hmsToTicks(int hour, int minute, int second)
		{
			// Long arithmetic keeps the sum from overflowing int, and the bound keeps totalSeconds
			// * 10^7 inside the long range.
			long totalSeconds = (hour * 3600L) + (minute * 60L) + second;
			if ((totalSeconds > 922337203685L) || (totalSeconds < -922337203685L))
			{
				throw new ArgumentOutOfRangeException("Overflow_TimeSpanTooLong");
			}
			return (totalSeconds * 10000000L);
		}
		
		void checkWritable()
        {
            if (this.readOnly)
            {
                throw new InvalidOperationException("InvalidOperation_ReadOnly");
            }
        }
}
