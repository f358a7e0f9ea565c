package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the annotation marks of WordprocessingML 2003 (aml:annotation with a w:type, its author in
 * aml:author and its date in aml:createdate) found in paragraph, list and section properties: a
 * Word.Insertion or Word.Deletion marks the paragraph mark (or a paragraph's numbering) as a run's
 * w:ins and w:del do (keys 14 and 12), a Word.Formatting holds the former properties as
 * w:pPrChange and w:sectPrChange do (key 16, RevisionInfo kind 2; see NumberingReader). Other
 * kinds in these places are skipped. In the body, a Word.Comment annotation is a comment: its
 * aml:content holds its paragraphs (readComment).
 */
final class BorderReader
{
    private BorderReader()
    {
    }

    /** An aml:annotation in a w:pPr: a change of the paragraph mark or of the paragraph's formatting. */
    static void readAnnotation(WordWriterContext context, ParagraphProperties2 paraProps, CharacterProperties runProps)
            throws Exception
    {
        XmlReader reader = context.getReader();
        String type = typeOf(reader);
        if ("Word.Insertion".equals(type) || "Word.Deletion".equals(type))
        {
            boolean deleted = "Word.Deletion".equals(type);
            runProps.set(deleted ? 12 : 14, readInfo(reader, deleted ? 1 : 0));
            reader.skipElement();
        }
        else if ("Word.Formatting".equals(type))
        {
            RevisionInfo change = readInfo(reader, 2);
            while (reader.moveToNextChild("annotation"))
            {
                if ("pPr".equals(reader.getLocalName()))
                {
                    ParagraphProperties2 former = new ParagraphProperties2();
                    ParagraphPropertiesParser.readParagraphProperties(context, former, new CharacterProperties());
                    change.setFormerProperties(former);
                }
            }
            paraProps.setAttr(16, change);
        }
        else
        {
            reader.skipElement();
        }
    }

    /**
     * An aml:annotation in a w:listPr: the insertion of the paragraph's numbering (key 14) or a change
     * of it (key 17, kind 3).
     */
    static void readListAnnotation(ParagraphProperties2 paraProps, XmlReader reader)
    {
        String type = typeOf(reader);
        if ("Word.Insertion".equals(type))
        {
            paraProps.setAttr(14, readInfo(reader, 0));
        }
        else if ("Word.Formatting".equals(type) || "Word.Numbering".equals(type))
        {
            paraProps.setAttr(17, readInfo(reader, 3));
        }
        reader.skipElement();
    }

    /** An aml:annotation in a w:sectPr: a change of the section's properties (key 16). */
    static void readAnnotation(SectionProperties sp, WordWriterContext context) throws Exception
    {
        XmlReader reader = context.getReader();
        if (!"Word.Formatting".equals(typeOf(reader)))
        {
            reader.skipElement();
            return;
        }
        RevisionInfo change = readInfo(reader, 2);
        while (reader.moveToNextChild("annotation"))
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

    /**
     * An aml:annotation in the body: a Word.Comment as a comment node with its author, initials,
     * date and the paragraphs of its aml:content, the reference mark formatted as the run
     * properties given; null (the element passed over) for the other kinds, among them the
     * comment range marks Word.Comment.Start and Word.Comment.End, which are not kept.
     */
    static CellFormatter readComment(CharacterProperties attrs, WordWriterContext context) throws Exception
    {
        XmlReader reader = context.getReader();
        if (!"Word.Comment".equals(typeOf(reader)))
        {
            reader.skipElement();
            return null;
        }
        CellFormatter comment = new CellFormatter(context.getDocument(), (CharacterProperties) attrs.deepClone());
        comment.setAuthor(reader.getAttribute("author", ""));
        comment.setInitial(reader.getAttribute("initials", ""));
        comment.setDate(NumberingReader.parseDate(reader.getAttribute("createdate", null)));
        reader.moveToElement();
        while (reader.moveToNextChild("annotation"))
        {
            if ("content".equals(reader.getLocalName()))
            {
                StoryReader.readStory(context, comment);
            }
        }
        return comment;
    }

    private static String typeOf(XmlReader reader)
    {
        String type = reader.getAttribute("type", "");
        reader.moveToElement();
        return type;
    }

    private static RevisionInfo readInfo(XmlReader reader, int kind)
    {
        RevisionInfo info = new RevisionInfo(kind);
        info.setAuthor(reader.getAttribute("author", ""));
        info.setDateTime(NumberingReader.parseDate(reader.getAttribute("createdate", null)));
        reader.moveToElement();
        return info;
    }
}
