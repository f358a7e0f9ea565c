package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options a document is loaded with: its load format (0 to detect it) and the password of an
 * encrypted document.
 */
public class dq
{
    private int loadFormat;
    private String password;

    public dq()
    {
    }

    public int getLoadFormat()
    {
        return loadFormat;
    }

    public void setLoadFormat(int value)
    {
        loadFormat = value;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String value)
    {
        password = value;
    }
}
