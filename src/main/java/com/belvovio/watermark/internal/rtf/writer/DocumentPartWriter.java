package com.belvovio.watermark.internal.rtf.writer;

/**
 * The definition parts of the document written: the style definitions (ECMA-376 Part 1, 15.2.17,
 * 17.7: w:styles): the document defaults (17.7.5 w:docDefaults: the default run and paragraph
 * properties) and each style (17.7.4.17 w:style) with its type, id (the one the runs and
 * paragraphs written refer to), name, base, next and linked styles, its flags and its paragraph
 * and run properties; and the numbering definitions (15.2.14, 17.9: w:numbering) of the
 * document's lists, each list an abstract numbering with its levels and a numbering instance of
 * the list's id, which the paragraphs' w:numId names. Written after the body, so that they hold
 * the ids the body's references were given.
 */
final class DocumentPartWriter
{
    private DocumentPartWriter()
    {
    }

    static void write(DocxWriterBase host) throws Exception
    {
        DocumentStyles styles = host.getDocument().getStyles();
        if (styles == null)
        {
            return;
        }
        XmlWriter writer = host.createPartWriter("styles.xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.styles+xml",
                host.getRelationshipTypes().getStylesType());
        writer.startDocument("w:styles");
        host.pushWriter(writer);
        try
        {
            writer.startElement("w:docDefaults");
            writer.startElement("w:rPrDefault");
            DocxPropertyWriter.writeRunProperties(styles.getDefaultRunProperties(), styles.getDefaultRunProperties(), false, host);
            writer.endElement("w:rPrDefault");
            writer.startElement("w:pPrDefault");
            if (DocxPropertyWriter.writeParagraphProperties(styles.getDefaultParagraphProperties(), host))
            {
                writer.endElement("w:pPr");
            }
            writer.endElement("w:pPrDefault");
            writer.endElement("w:docDefaults");
            for (CharacterStyle style : styles)
            {
                writeStyle(writer, style, host);
            }
        }
        finally
        {
            host.popWriter();
        }
        writer.endDocument();
        writeNumbering(host);
    }

    /** The numbering part, where the document has lists (17.9.17 w:abstractNum, 17.9.15 w:num). */
    private static void writeNumbering(DocxWriterBase host) throws Exception
    {
        ListCollection lists = host.getDocument().getLists();
        if (lists == null || !lists.iterator().hasNext())
        {
            return;
        }
        XmlWriter writer = host.createPartWriter("numbering.xml",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.numbering+xml",
                host.getRelationshipTypes().getNumberingType());
        writer.startDocument("w:numbering");
        host.pushWriter(writer);
        try
        {
            for (ListOverride list : lists)
            {
                writer.startElement("w:abstractNum");
                writer.writeIntAttribute("w:abstractNumId", list.getListId());
                for (ListLevel3 level : list.getLevels())
                {
                    writeLevel(writer, level, host);
                }
                writer.endElement("w:abstractNum");
            }
            for (ListOverride list : lists)
            {
                writer.startElement("w:num");
                writer.writeIntAttribute("w:numId", list.getListId());
                writer.writeIntElement("w:abstractNumId", list.getListId());
                writer.endElement("w:num");
            }
        }
        finally
        {
            host.popWriter();
        }
        writer.endDocument();
    }

    /**
     * A level (17.9.6 w:lvl): its start, number format, restart, legal numbering, what follows the
     * number, the number text (the level placeholders, characters 0 to 8, as %1 to %9), its
     * justification and its paragraph and number run properties.
     */
    private static void writeLevel(XmlWriter writer, ListLevel3 level, DocxWriterBase host)
    {
        writer.startElement("w:lvl");
        writer.writeIntAttribute("w:ilvl", level.getLevelIndex());
        writer.writeIntElement("w:start", level.getStartAt());
        writer.writeValElement("w:numFmt", level.getNumberStyle() == 255 ? "none"
                : NumberStyleParser.getNumberStyleName(level.getNumberStyle()));
        if (level.hasRestartAfterLevel())
        {
            writer.writeIntElement("w:lvlRestart", level.getRestartAfterLevel());
        }
        if (level.isLegal())
        {
            writer.writeOnOffElement("w:isLgl", true);
        }
        if (level.getTrailingCharacter() != 0)
        {
            writer.writeValElement("w:suff", level.getTrailingCharacter() == 1 ? "space" : "nothing");
        }
        String format = level.getNumberFormat();
        if (format != null)
        {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < format.length(); i++)
            {
                char c = format.charAt(i);
                if (c <= 8)
                {
                    text.append('%').append((char) ('1' + c));
                }
                else
                {
                    text.append(c);
                }
            }
            writer.writeRequiredValElement("w:lvlText", text.toString());
        }
        writer.writeValElement("w:lvlJc", level.getAlignment() == 1 ? "center" : level.getAlignment() == 2 ? "right" : "left");
        if (DocxPropertyWriter.writeParagraphProperties(level.getShadingProperties(), host))
        {
            writer.endElement("w:pPr");
        }
        DocxPropertyWriter.writeRunProperties(level.getBorderProperties(), level.getBorderProperties(), false, host);
        writer.endElement("w:lvl");
    }

    /** ST_StyleType of an MS-DOC stk: 1 paragraph, 2 character, 3 table, 4 numbering. */
    static String styleTypeName(int type)
    {
        switch (type)
        {
            case 2:
                return "character";
            case 3:
                return "table";
            case 4:
                return "numbering";
            default:
                return "paragraph";
        }
    }

    private static void writeStyle(XmlWriter writer, CharacterStyle style, DocxWriterBase host)
    {
        writer.startElement("w:style");
        writer.writeRequiredAttribute("w:type", styleTypeName(style.getType()));
        // The default paragraph style is the first (istd 0), the default character style istd 10.
        if (style.getStyleId() == 0 || style.getStyleId() == 10)
        {
            writer.writeOnOffAttribute("w:default", true);
        }
        writer.writeRequiredAttribute("w:styleId", host.getRunStyleName(style.getStyleId()));
        writer.writeValElement("w:name", style.getName());
        writeStyleReference(writer, "w:basedOn", style.getBaseStyleIndex(), host);
        writeStyleReference(writer, "w:next", style.getNextStyleIndex(), host);
        writeStyleReference(writer, "w:link", style.getLinkedStyleIndex(), host);
        writeFlag(writer, "w:autoRedefine", style.isAutoRedefine());
        writeFlag(writer, "w:hidden", style.getHidden());
        if (style.getPriority() > 0)
        {
            writer.writeIntElement("w:uiPriority", style.getPriority());
        }
        writeFlag(writer, "w:semiHidden", style.isSemiHidden());
        writeFlag(writer, "w:unhideWhenUsed", style.isUnhideWhenUsed());
        writeFlag(writer, "w:qFormat", style.isQuickStyle());
        writeFlag(writer, "w:locked", style.isLocked());
        writeFlag(writer, "w:personal", style.isPersonal());
        writeFlag(writer, "w:personalCompose", style.isPersonalCompose());
        writeFlag(writer, "w:personalReply", style.isPersonalReply());
        if (style.getRsid() != 0)
        {
            writer.writeValElement("w:rsid", ColorFormatter.formatRsid(style.getRsid()));
        }
        if (style.getType() != 2 && DocxPropertyWriter.writeParagraphProperties(style.getParagraphProperties(), host))
        {
            writer.endElement("w:pPr");
        }
        DocxPropertyWriter.writeRunProperties(style.getCharacterProperties(), style.getCharacterProperties(), false, host);
        writer.endElement("w:style");
    }

    private static void writeStyleReference(XmlWriter writer, String name, int index, DocxWriterBase host)
    {
        if (index != CharacterStyle.NO_STYLE && index >= 0)
        {
            writer.writeValElement(name, host.getRunStyleName(index));
        }
    }

    private static void writeFlag(XmlWriter writer, String name, boolean value)
    {
        if (value)
        {
            writer.writeOnOffElement(name, true);
        }
    }
}
