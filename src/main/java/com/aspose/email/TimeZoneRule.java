package com.aspose.email;

/**
 * A time zone rule (MS-OXOCAL 2.2.1.41.1, TZRULE): the biases in minutes and the dates of the
 * changes to standard and daylight time, from its year on.
 */
class TimeZoneRule
{
    private int flags;
    private int year;
    private int bias;
    private int standardBias;
    private int daylightBias;
    private SystemTime standardDate = new SystemTime();
    private SystemTime daylightDate = new SystemTime();

    /** TZRule Flags: 0x0002 the rule in effect, 0x0001 the rule the recurrence uses. */
    void setFlags(int value)
    {
        flags = value;
    }

    void setYear(int value)
    {
        year = value;
    }

    /** lBias: minutes that local time is behind UTC. */
    void setBias(int value)
    {
        bias = value;
    }

    int getBias()
    {
        return bias;
    }

    void setStandardBias(int value)
    {
        standardBias = value;
    }

    void setDaylightBias(int value)
    {
        daylightBias = value;
    }

    void setStandardDate(SystemTime value)
    {
        standardDate = value;
    }

    void setDaylightDate(SystemTime value)
    {
        daylightDate = value;
    }

    /** The rule of a TZRULE's 66 bytes at the offset (MS-OXOCAL 2.2.1.41.1). */
    static TimeZoneRule read(byte[] data, int offset)
    {
        TimeZoneRule rule = new TimeZoneRule();
        rule.flags = (data[offset + 4] & 0xFF) | (data[offset + 5] & 0xFF) << 8;
        rule.year = (data[offset + 6] & 0xFF) | (data[offset + 7] & 0xFF) << 8;
        rule.bias = readInt(data, offset + 22);
        rule.standardBias = readInt(data, offset + 26);
        rule.daylightBias = readInt(data, offset + 30);
        rule.standardDate = SystemTime.read(data, offset + 34);
        rule.daylightDate = SystemTime.read(data, offset + 50);
        return rule;
    }

    /** The rule of a TZSTRUCT's 48 bytes (MS-OXOCAL 2.2.1.39). */
    static TimeZoneRule readStruct(byte[] data)
    {
        TimeZoneRule rule = new TimeZoneRule();
        rule.bias = readInt(data, 0);
        rule.standardBias = readInt(data, 4);
        rule.daylightBias = readInt(data, 8);
        rule.standardDate = SystemTime.read(data, 14);
        rule.daylightDate = SystemTime.read(data, 32);
        return rule;
    }

    int getYear()
    {
        return year;
    }

    /**
     * Minutes to add to the local time to give UTC: the bias, with the daylight bias between the
     * daylight and the standard transitions of the year and the standard bias otherwise.
     */
    int getUtcBias(java.time.LocalDateTime local)
    {
        if (daylightDate.isSet() && standardDate.isSet())
        {
            java.time.LocalDateTime daylightStart = daylightDate.inYear(local.getYear());
            java.time.LocalDateTime standardStart = standardDate.inYear(local.getYear());
            boolean daylight = daylightStart.isBefore(standardStart)
                    ? !local.isBefore(daylightStart) && local.isBefore(standardStart)
                    : !local.isBefore(daylightStart) || local.isBefore(standardStart);
            if (daylight)
            {
                return bias + daylightBias;
            }
        }
        return bias + standardBias;
    }

    private static int readInt(byte[] data, int offset)
    {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    /**
     * The rule as a time zone structure (MS-OXOCAL 2.2.1.39, TZSTRUCT, as PidLidTimeZoneStruct
     * holds it): lBias, lStandardBias, lDaylightBias, wStandardYear, stStandardDate,
     * wDaylightYear, stDaylightDate.
     */
    byte[] toBytes()
    {
        byte[] data = new byte[48];
        writeInt(data, 0, bias);
        writeInt(data, 4, standardBias);
        writeInt(data, 8, daylightBias);
        standardDate.writeTo(data, 14);
        daylightDate.writeTo(data, 32);
        return data;
    }

    /**
     * The rule as a TZRULE (MS-OXOCAL 2.2.1.41.1): versions 2 and 1, reserved 0x003E, the flags,
     * wYear, 14 zero bytes, the three biases and the two dates.
     */
    byte[] toRuleBytes()
    {
        byte[] data = new byte[66];
        data[0] = 0x02;
        data[1] = 0x01;
        data[2] = 0x3E;
        data[4] = (byte) flags;
        data[5] = (byte) (flags >>> 8);
        data[6] = (byte) year;
        data[7] = (byte) (year >>> 8);
        writeInt(data, 22, bias);
        writeInt(data, 26, standardBias);
        writeInt(data, 30, daylightBias);
        standardDate.writeTo(data, 34);
        daylightDate.writeTo(data, 50);
        return data;
    }

    private static void writeInt(byte[] data, int offset, int value)
    {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >>> 8);
        data[offset + 2] = (byte) (value >>> 16);
        data[offset + 3] = (byte) (value >>> 24);
    }
}
