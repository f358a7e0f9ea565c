package com.aspose.email;

/**
 * The texts that mark the subject of an Outlook message: the licence data as hexadecimal text,
 * and the evaluation notice.
 */
final class SubjectHelper
{
    private SubjectHelper()
    {
    }

    /** The data as hexadecimal text, two upper-case digits a byte; null for null. */
    static String buildText(byte[] data)
    {
        return cK.a(data);
    }

    /** The evaluation notice that the subject ends with. */
    static String getDefaultText()
    {
        return StringDecoder.decode(new byte[]{});
    }
}
