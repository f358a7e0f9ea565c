package com.aspose.email;

/**
 * The code pages the code page table chooses among: those of the encodings the runtime serves
 * through the JDK's charsets, in code page order.
 */
final class CodePageData
{
    /** The code pages, one entry each. */
    static final Entry[] entries = build();

    private CodePageData()
    {
    }

    private static Entry[] build()
    {
        com.belvovio.watermark.internal.encodings.n[] encodings = CodePageEncodings.getEncodings();
        Entry[] result = new Entry[encodings.length];
        for (int i = 0; i < encodings.length; i++)
            result[i] = new Entry(encodings[i].a(), encodings[i].c());
        return result;
    }

    /** A code page and its name. */
    static final class Entry
    {
        final int codePage;
        final String name;

        Entry(int codePage, String name)
        {
            this.codePage = codePage;
            this.name = name;
        }
    }
}
