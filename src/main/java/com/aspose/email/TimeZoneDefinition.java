package com.aspose.email;

/**
 * A time zone definition (MS-OXOCAL 2.2.1.41, TZDEFINITION): the time zone's key name and its rules.
 */
class TimeZoneDefinition
{
    private String keyName = "";
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<TimeZoneRule> rules =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<>();

    void setKeyName(String value)
    {
        keyName = value == null ? "" : value;
    }

    /** The time zone's key name. */
    String getKeyName()
    {
        return keyName;
    }

    /**
     * The definition of its bytes: versions, cbHeader (the bytes of reserved, cchKeyName, the key
     * name and cRules), reserved, cchKeyName, the key name in UTF-16LE, cRules, then the TZRULEs
     * (MS-OXOCAL 2.2.1.41).
     */
    static TimeZoneDefinition parse(byte[] data)
    {
        TimeZoneDefinition definition = new TimeZoneDefinition();
        int header = (data[2] & 0xFF) | (data[3] & 0xFF) << 8;
        int length = (data[6] & 0xFF) | (data[7] & 0xFF) << 8;
        definition.keyName = new String(data, 8, length * 2, java.nio.charset.StandardCharsets.UTF_16LE);
        int offset = 2 + header;
        int count = (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
        offset += 2;
        for (int i = 0; i < count && offset + 66 <= data.length; i++, offset += 66)
        {
            definition.rules.addItem(TimeZoneRule.read(data, offset));
        }
        return definition;
    }

    /** The UTC time of a local time of the zone, by the rule of its year (the last rule before it). */
    com.belvovio.watermark.internal.system.DateTime toUtc(com.belvovio.watermark.internal.system.DateTime local)
    {
        if (rules.size() == 0)
        {
            return local;
        }
        TimeZoneRule rule = rules.get_Item(0);
        for (TimeZoneRule candidate : rules)
        {
            if (candidate.getYear() <= local.getYear())
            {
                rule = candidate;
            }
        }
        java.time.LocalDateTime time = java.time.LocalDateTime.of(local.getYear(), local.getMonth(), local.getDay(),
                local.getHour(), local.getMinute(), local.getSecond());
        return com.belvovio.watermark.internal.system.DateTime.specifyKind(local.addTicks(rule.getUtcBias(time) * 600000000L),
                com.belvovio.watermark.internal.system.DateTime.KIND_UTC);
    }

    /** The rules, in the order of their years. */
    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<TimeZoneRule> getRules()
    {
        return rules;
    }

    /**
     * The definition's bytes: versions 2 and 1, cbHeader, reserved 0x0002, cchKeyName, the key
     * name in UTF-16LE, cRules, then each rule as a TZRULE.
     */
    byte[] toBytes()
    {
        byte[] name = keyName.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
        output.write(0x02);
        output.write(0x01);
        int header = 6 + name.length;
        output.write(header);
        output.write(header >>> 8);
        output.write(0x02);
        output.write(0x00);
        output.write(keyName.length());
        output.write(keyName.length() >>> 8);
        output.write(name, 0, name.length);
        output.write(rules.size());
        output.write(rules.size() >>> 8);
        for (TimeZoneRule rule : rules)
        {
            byte[] bytes = rule.toRuleBytes();
            output.write(bytes, 0, bytes.length);
        }
        return output.toByteArray();
    }
}
