package com.belvovio.watermark.internal.cells;

/**
 * The error of the cell engine. Its code tells the kind of fault, so that callers can map it:
 * 6 is image data of no known format.
 */
public class A extends RuntimeException
{
    /**
     * The code of image data that is of no known format.
     */
    public static final int UNKNOWN_IMAGE_FORMAT = 6;

    /**
     * The code of a workbook that cannot be read or written.
     */
    public static final int FILE_CORRUPTED = 7;

    /**
     * The code of an operation that the workbook's format does not hold.
     */
    public static final int UNSUPPORTED_FEATURE = 8;

    private final int code;

    public A( String message, int code )
    {
        super( message );
        this.code = code;
    }

    public A( String message, int code, Throwable cause )
    {
        super( message, cause );
        this.code = code;
    }

    public final int getCode()
    {
        return code;
    }
}
