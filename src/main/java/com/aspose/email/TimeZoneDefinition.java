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
