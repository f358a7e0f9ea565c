package com.belvovio.watermark.internal.rtf.writer;

/**
 * The run properties of a run as the document mode of the WordprocessingML reader reads them
 * (ECMA-376 Part 1, 17.3.2: w:rPr and its w:rFonts), through {@link RunPropertiesReader}.
 */
final class SdtEndWriter
{
    private SdtEndWriter()
    {
    }

    static void readRunProperties(WordWriterContext context, CharacterProperties props) throws Exception
    {
        RunPropertiesReader.readRunProperties(context, props);
    }

    /** The fonts of w:rFonts (ascii, hAnsi, eastAsia, cs and their theme fonts). */
    static void readFonts(XmlReader reader, CharacterProperties props)
    {
        RunPropertiesReader.readTextFlags(reader, props);
    }
}
