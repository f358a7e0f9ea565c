package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Writes the comment authors part of a presentation (p:cmAuthorLst, ECMA-376 Part 1, 19.4.3):
 * a p:cmAuthor for each author, with its id, name, initials, the index of its last comment
 * (@lastIdx) and its colour index (@clrIdx: the id, by which the model picks an author's colour).
 */
class CommentAuthorsSerializer extends PresentationBase {
    static final String NAMESPACE = "http://schemas.openxmlformats.org/presentationml/2006/main";

    CommentAuthorsSerializer(PackagePart part, PresentationExportContext context) {
        super(part, context);
    }

    void serialize(Presentation presentation) {
        beginWrite();
        XmlWriter writer = getWriter();
        writer.writeStartDocument(true);
        writer.writeStartElement("p", "cmAuthorLst", NAMESPACE);
        for (ICommentAuthor item : presentation.getCommentAuthors()) {
            CommentAuthor author = (CommentAuthor) item;
            writer.writeStartElement("p", "cmAuthor", NAMESPACE);
            writer.writeAttributeString("id", Long.toString(author.getId()));
            writer.writeAttributeString("name", author.getName() == null ? "" : author.getName());
            writer.writeAttributeString("initials", author.getInitials() == null ? "" : author.getInitials());
            writer.writeAttributeString("lastIdx", Integer.toString(author.getLastIndex()));
            writer.writeAttributeString("clrIdx", Long.toString(author.getId()));
            writer.writeEndElement();
        }
        writer.writeEndElement();
        writer.writeEndDocument();
        endWrite();
    }
}
