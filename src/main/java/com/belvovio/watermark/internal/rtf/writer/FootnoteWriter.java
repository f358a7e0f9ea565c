package com.belvovio.watermark.internal.rtf.writer;

/**
 * The footnotes or endnotes part of a WordprocessingML document (ECMA-376 Part 1, 17.11: w:footnotes,
 * w:endnotes), written as the notes are met in the body: the part is made at the first note, with
 * the separator (id -1) and continuation separator (id 0) notes that the settings' note properties
 * name, and each note of the body gets the next id from 1 on. A note's content goes to the part
 * between beginNote and nextNoteId; the reference to it is written in the body after that.
 */
final class FootnoteWriter
{
    private final int noteType;
    private final DocxWriterBase host;
    private XmlWriter writer;
    private int nextId = 1;
    private int currentId;

    /** A writer of footnotes (0) or endnotes (1). */
    FootnoteWriter(int noteType, DocxWriterBase host)
    {
        this.noteType = noteType;
        this.host = host;
    }

    private String noteElement()
    {
        return noteType == 0 ? "w:footnote" : "w:endnote";
    }

    private void ensurePart() throws Exception
    {
        if (writer != null)
        {
            return;
        }
        boolean footnotes = noteType == 0;
        writer = host.createChildPartWriter(host.getMainDocumentPart(), footnotes ? "footnotes.xml" : "endnotes.xml",
                footnotes ? "application/vnd.openxmlformats-officedocument.wordprocessingml.footnotes+xml"
                        : "application/vnd.openxmlformats-officedocument.wordprocessingml.endnotes+xml",
                footnotes ? host.getRelationshipTypes().getFootnotesType() : host.getRelationshipTypes().getEndnotesType(),
                new String[]{null});
        writer.startDocument(footnotes ? "w:footnotes" : "w:endnotes");
        writeSeparator(-1, "separator", "w:separator");
        writeSeparator(0, "continuationSeparator", "w:continuationSeparator");
    }

    /** A separator note: one paragraph holding the separator mark (17.11.23, 17.11.1). */
    private void writeSeparator(int id, String type, String mark)
    {
        writer.startElement(noteElement());
        writer.writeRequiredAttribute("w:type", type);
        writer.writeIntAttribute("w:id", id);
        writer.startElement("w:p");
        writer.startElement("w:pPr");
        writer.startElement("w:spacing");
        writer.writeRequiredAttribute("w:after", "0");
        writer.writeRequiredAttribute("w:line", "240");
        writer.writeRequiredAttribute("w:lineRule", "auto");
        writer.endElement("w:spacing");
        writer.endElement("w:pPr");
        writer.startElement("w:r");
        writer.writeEmptyElement(mark);
        writer.endElement("w:r");
        writer.endElement("w:p");
        writer.endElement(noteElement());
    }

    /**
     * Starts a note in the notes part and makes that part the one written; an id below 0 takes the
     * next one (see nextNoteId).
     */
    void beginNote(int id) throws Exception
    {
        ensurePart();
        currentId = id < 0 ? nextId++ : id;
        host.pushWriter(writer);
        writer.startElement(noteElement());
        writer.writeIntAttribute("w:id", currentId);
    }

    /** Ends the note begun, makes the part written before it current again and gives the note's id. */
    int nextNoteId()
    {
        writer.endElement(noteElement());
        host.popWriter();
        return currentId;
    }

    /**
     * Writes the note settings of the document (17.11.11 w:footnotePr, 17.11.4 w:endnotePr) in the
     * part being written (the settings): the position, number format, first number and restart
     * rule; with the legacy storage also the separator notes the settings name (17.11.10), where
     * the notes part was made. Without settings and without notes nothing is written.
     */
    void applyOptions(IContentOptions options, boolean useLegacyStorage)
    {
        boolean footnotes = noteType == 0;
        AttributeCollection properties = options != null ? options.getNoteProperties() : null;
        boolean separators = useLegacyStorage && writer != null;
        if (!DocxPropertyWriter.hasNoteProperties(properties, footnotes) && !separators)
        {
            // Neither settings to give nor separator notes to name.
            return;
        }
        XmlWriter settings = host.getWriter();
        settings.startElement(footnotes ? "w:footnotePr" : "w:endnotePr");
        DocxPropertyWriter.writeNotePropertyElements(settings, properties, footnotes);
        if (separators)
        {
            writeSeparatorReference(settings, footnotes, -1);
            writeSeparatorReference(settings, footnotes, 0);
        }
        settings.endElement(footnotes ? "w:footnotePr" : "w:endnotePr");
    }

    private static void writeSeparatorReference(XmlWriter settings, boolean footnotes, int id)
    {
        settings.startElement(footnotes ? "w:footnote" : "w:endnote");
        settings.writeIntAttribute("w:id", id);
        settings.endElement(footnotes ? "w:footnote" : "w:endnote");
    }

    /** ST_RestartNumber. */
    static String restartName(int rule)
    {
        switch (rule)
        {
            case 1:
                return "eachSect";
            case 2:
                return "eachPage";
            default:
                return "continuous";
        }
    }

    /** Closes the part, where a note was written. */
    void close()
    {
        if (writer != null)
        {
            writer.endDocument();
            writer = null;
        }
    }
}
