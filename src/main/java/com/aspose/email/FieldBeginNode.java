package com.aspose.email;

/**
 * A Received field of a message header (RFC 5322 3.6.7): the trace tokens, then ";" and the time
 * at which the message was received.
 */
final class FieldBeginNode
{
    private final String value;

    FieldBeginNode(String value)
    {
        this.value = value;
    }

    /** The text of the field. */
    String getValue()
    {
        return value;
    }

    /** The time after the last ";" (an RFC 5322 date-time), or DateTime.MinValue where none reads. */
    com.belvovio.watermark.internal.system.DateTime getDate()
    {
        int separator = value == null ? -1 : value.lastIndexOf(';');
        if (separator >= 0)
        {
            java.util.Date date = new jakarta.mail.internet.MailDateFormat().parse(value.substring(separator + 1).trim(),
                    new java.text.ParsePosition(0));
            if (date != null)
                return com.belvovio.watermark.internal.system.DateTime.fromJavaDate(date);
        }
        return com.belvovio.watermark.internal.system.DateTime.MIN_VALUE.copy();
    }
}
