package com.aspose.email;

/**
 * Writes a time as an RFC 5322 date-time (3.3), through Jakarta Mail's MailDateFormat.
 */
final class DateFormatter
{
    private DateFormatter()
    {
    }

    /** The time (a UTC time written with +0000) as an RFC 5322 date-time; the provider is not used by this form. */
    static String format(com.belvovio.watermark.internal.system.DateTime time, Object provider)
    {
        jakarta.mail.internet.MailDateFormat format = new jakarta.mail.internet.MailDateFormat();
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(com.belvovio.watermark.internal.system.DateTime.toJavaDate(time));
    }
}
