package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options of a WordprocessingML save: whether the notes parts (footnotes.xml, endnotes.xml)
 * are written, whether the custom properties part (docProps/custom.xml) is, and the save options
 * given (DocxSaveOptions).
 */
class IStreamOptions
{
    public boolean footnotesEnabled = true;
    public boolean endnotesEnabled = true;
    public boolean exportCustomProperties = true;
    /** The options of the save; a DOCX save's own (save code 20) where none are given. */
    public Object saveOptions = new DocxSaveOptions(20);
}
