package com.belvovio.watermark.internal.rtf.writer;

/**
 * The comments part of a WordprocessingML document (ECMA-376 Part 1, 17.13.4: w:comments), written
 * as the comments are met in the body: the part is made at the first comment; a comment's content
 * goes to the part between writeComment and endComment.
 */
final class CommentWriter
{
    private final DocxWriterBase host;
    private XmlWriter writer;

    CommentWriter(DocxWriterBase host)
    {
        this.host = host;
    }

    /**
     * Starts the comment of the id (17.13.4.2 w:comment: its author, date and initials) and makes
     * the comments part the one written, until endComment.
     */
    void writeComment(CellFormatter comment, int id) throws Exception
    {
        if (writer == null)
        {
            writer = host.createChildPartWriter(host.getMainDocumentPart(), "comments.xml",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.comments+xml",
                    host.getRelationshipTypes().getCommentsType(), new String[]{null});
            writer.startDocument("w:comments");
        }
        host.pushWriter(writer);
        writer.startElement("w:comment");
        writer.writeIntAttribute("w:id", id);
        writer.writeRequiredAttribute("w:author", comment.getAuthor());
        writer.writeDateAttribute("w:date", comment.getDate());
        writer.writeAttribute("w:initials", comment.getInitial());
    }

    /** Ends the comment begun and makes the part written before it current again. */
    void endComment()
    {
        writer.endElement("w:comment");
        host.popWriter();
    }

    /** Closes the part, where a comment was written. */
    void close()
    {
        if (writer != null)
        {
            writer.endDocument();
            writer = null;
        }
    }
}
