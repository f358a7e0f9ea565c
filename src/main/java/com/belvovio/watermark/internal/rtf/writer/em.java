package com.belvovio.watermark.internal.rtf.writer;

import java.io.OutputStream;

/**
 * How a document is encrypted when saved: the save format and the password that opens it.
 */
public abstract class em<T extends em<T>>
{
    private final int saveFormat;
    private String password;

    em(int saveFormat)
    {
        this.saveFormat = saveFormat;
    }

    public final int getSaveFormat()
    {
        return saveFormat;
    }

    public final String getPassword()
    {
        return password;
    }

    public final void setPassword(String value)
    {
        password = value;
    }

    /**
     * Writes the document to the stream, encrypted.
     */
    abstract void write(W document, OutputStream stream) throws Exception;
}
