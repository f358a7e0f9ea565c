/*
 * Holds one name string and one value string, each final and set only in the constructor.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

public class NameValuePair
{
    public NameValuePair(String name, String value)
    {
        this.name = name;
        this.value = value;
    }
    public final String name;
    public final String value;
}
