package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options of a save to an OpenDocument text (save codes 60 ODT, 61 OTT): whether it keeps to
 * the ODF 1.1 schema (no xml:id on lists, text:continue-numbering in place of ODF 1.2
 * text:continue-list, no style:background-transparency).
 */
public class OdtSaveOptions extends SaveOptions
{
    private boolean strictSchema11;

    public OdtSaveOptions(int saveFormat)
    {
        super(saveFormat);
    }

    public boolean isStrictSchema11()
    {
        return strictSchema11;
    }

    public void setStrictSchema11(boolean value)
    {
        strictSchema11 = value;
    }
}
