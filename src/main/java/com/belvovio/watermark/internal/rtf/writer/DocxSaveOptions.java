package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options of a save to a WordprocessingML package: whether its XML is indented, and the
 * conformance it is written in (0 ECMA-376 first edition, 1 ISO/IEC 29500 transitional, 2 Strict;
 * -1, the default, keeps that of the document read).
 */
public class DocxSaveOptions extends SaveOptions
{
    private boolean prettyFormat;
    private int compliance = -1;

    public DocxSaveOptions(int saveFormat)
    {
        super(saveFormat);
    }

    public boolean getPrettyFormat()
    {
        return prettyFormat;
    }

    public void setPrettyFormat(boolean value)
    {
        prettyFormat = value;
    }

    public int getCompliance()
    {
        return compliance;
    }

    public void setCompliance(int value)
    {
        compliance = value;
    }
}
