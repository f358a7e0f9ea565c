package com.belvovio.watermark.internal.rtf.writer;

/**
 * A visitor of the places that hold run properties: a document's or a context's styles and
 * lists, the paragraph marks, the stories, the runs, the shapes, the form fields and the special
 * characters. Each visit returns a visitor action (0 to go on).
 */
abstract class RunPropertiesVisitor
{
    public abstract int visitStory(WordDocument document);

    public abstract int visitTable(DocumentContext context);

    public abstract int visitShape(ParaHost shape);

    public abstract int visitField(CellFormatter field);

    public abstract int visitRun(RtfFootnote run);

    public abstract int visitPicture(AutoShape picture);

    public abstract int visitNote(ByteArrayImageStream note);

    public abstract int visitBookmark(FormField bookmark);

    public abstract int visitHyperlink(RtfTextRun hyperlink);

    public abstract int visitComment(FieldStart comment);

    public abstract int visitSection(FieldSeparator section);

    public abstract int visitHeader(FieldCode header);

    public abstract int visitControl(CharacterNode control);
}
