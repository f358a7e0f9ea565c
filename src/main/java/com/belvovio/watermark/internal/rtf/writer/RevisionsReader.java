package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the tracked change of a section's properties (ECMA-376 part 1, 17.13.5.32 w:sectPrChange):
 * its author and date with the section properties before it (its w:sectPr child), kept under key
 * 16 of the section properties as a formatting change (RevisionInfo kind 2).
 */
final class RevisionsReader
{
    private RevisionsReader()
    {
    }

    static void readSectionRevision(WordWriterContext context, SectionProperties sp) throws Exception
    {
        XmlReader reader = context.getReader();
        RevisionInfo change = new RevisionInfo(2);
        change.setAuthor(reader.getAttribute("author", ""));
        change.setDateTime(NumberingReader.parseDate(reader.getAttribute("date", null)));
        reader.moveToElement();
        while (reader.readNextChild("sectPrChange"))
        {
            if ("sectPr".equals(reader.getLocalName()))
            {
                SectionProperties former = new SectionProperties();
                SectionReader.readSectionProperties(context, former);
                change.setFormerProperties(former);
            }
        }
        sp.setAttr(16, change);
    }
}
