package com.belvovio.watermark.internal.rtf.writer;

/**
 * The run properties as the reader of WordprocessingML fragments (its mode that reads no whole
 * document) reads them: w:rPr, one of its children, and w:rFonts, through
 * {@link RunPropertiesReader}, which reads the same schema (ECMA-376 Part 1, 17.3.2).
 */
final class ContentReader
{
    private ContentReader()
    {
    }

    static void readRunProperties(WordWriterContext context, CharacterProperties props) throws Exception
    {
        RunPropertiesReader.readRunProperties(context, props);
    }

    static void readRunChild(WordWriterContext context, CharacterProperties props) throws Exception
    {
        RunPropertiesReader.readRunChild(context, props);
    }

    static void readFonts(XmlReader reader, CharacterProperties props)
    {
        RunPropertiesReader.readTextFlags(reader, props);
    }
}
