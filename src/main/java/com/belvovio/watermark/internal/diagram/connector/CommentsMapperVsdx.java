package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Reads the comments part (MS-VSDX Comments): each CommentEntry of the CommentList with its
 * author, page, shape, date and text.
 */
class CommentsMapperVsdx extends PartMapper {
    private final Diagram diagram;

    CommentsMapperVsdx(Diagram diagram, XmlPart part) {
        super(part);
        this.diagram = diagram;
    }

    @Override
    protected void read(Element root) {
        for (Element element : XmlPart.children(XmlPart.child(root, "CommentList"), "CommentEntry")) {
            DiagramComment comment = new DiagramComment();
            comment.setAuthorId(element.getAttribute("AuthorID"));
            comment.setPageId(element.getAttribute("PageID"));
            comment.setShapeId(element.getAttribute("ShapeID"));
            comment.setDate(element.getAttribute("Date"));
            comment.setText(element.getTextContent());
            diagram.getComments().add(comment);
        }
    }
}
