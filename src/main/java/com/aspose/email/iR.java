package com.aspose.email;

/**
 * The kinds of the sections that an RTF body is read into ({@link iX#bm(int)}).
 */
final class iR
{
    /** The plain text of the body. */
    static final int c = 0;

    private iR()
    {
    }
}
