package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Writes the comments part of a slide (p:cmLst, ECMA-376 Part 1, 19.4): a p:cm for each comment,
 * with its author's id, when it was made (@dt, an xsd:dateTime), its index among the author's
 * comments, its position (p:pos) and its text (p:text). The position is written in eighths of a
 * point, the unit PowerPoint reads p:pos in (MS-OI29500) and the PPT comment record keeps.
 */
class CommentsSerializer extends PresentationBase {
    CommentsSerializer(PackagePart part, PresentationExportContext context) {
        super(part, context);
    }

    void write(Comment[] comments) {
        final String ns = CommentAuthorsSerializer.NAMESPACE;
        beginWrite();
        XmlWriter writer = getWriter();
        writer.writeStartDocument(true);
        writer.writeStartElement("p", "cmLst", ns);
        for (Comment comment : comments) {
            writer.writeStartElement("p", "cm", ns);
            writer.writeAttributeString("authorId", Long.toString(comment.getAuthor().getId()));
            DateTime time = comment.getCreatedTime();
            if (time != null) {
                writer.writeAttributeString("dt", time.format("yyyy-MM-dd") + "T" + time.format("HH:mm:ss.fff"));
            }
            writer.writeAttributeString("idx", Integer.toString(comment.getIndex()));
            writer.writeStartElement("p", "pos", ns);
            writer.writeAttributeString("x", Long.toString((long) Math.rint(comment.getPosition().getX() * 8.0)));
            writer.writeAttributeString("y", Long.toString((long) Math.rint(comment.getPosition().getY() * 8.0)));
            writer.writeEndElement();
            writer.writeElementString("p", "text", ns, comment.getText() == null ? "" : comment.getText());
            writer.writeEndElement();
        }
        writer.writeEndElement();
        writer.writeEndDocument();
        endWrite();
    }
}
