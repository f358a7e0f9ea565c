/*
 * Reads and writes a list of comment elements. parseContent walks the children of the list
 * element, builds a Comment from the shared reader for each cm child, appends it to comments and
 * skips any other child. writeElement emits the stored comments in iteration order as p:cm
 * children of a p-prefixed element. addComment, reached through the callback returned by
 * getAddCommentCallback, grows the same list with blank Comment objects.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class CommentList extends AnimationElement {
    // Element Parsed field declarations
    private ResizableList<Comment> comments;
    // Element Parser infrastructure
    private Comment.AddCallback addCommentCallback;
    private Comment.AppendCallback appendCommentCallback;
    private static final NameTable commentName = new NameTable("cm");

    // Parser for element: Element 'content' order: unordered

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept before the loop so that only the end tag bearing this same name stops parsing; end
        // tags of nested elements fall through.
        String elementName = reader.getName();
        int level;
        final int level_Element = 1;
        final int level_EndOfElement = 0;
        final int level_BeforeElement = 2;
        readHeader(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        level = level_EndOfElement;

        // After skip() the reader already rests on a node that has not been examined, so the loop
        // handles that node directly instead of calling read(), which would step past it. In every
        // other state read() advances one node, and a false result ends the loop.
        while ((level == level_Element && !reader.isEndOfElement()) ||
                reader.read()) {
            level = level_EndOfElement;
            switch (reader.getNodeType()) {
                case 15: // end element
                    if (StringHelper.equals(reader.getName(), elementName)) {
                        return;
                    }
                    break;

                case 1: // element
                    switch (commentName.getId(reader.getName())) {
                        case 0:
                            Comment comment = new Comment(reader);
                            comments.addItem(comment);
                            level = level_BeforeElement;
                            break;
                        default:
                            // skip() already moves the reader to the next node
                            reader.skip();
                            // Example: for children <x/><cm/>, skipping x leaves the reader on cm,
                            // and this level makes the next pass parse cm instead of reading past
                            // it.
                            level = level_Element;
                            break;
                    }
                    break;

                default:
                    level = level_BeforeElement;
                    break;
            }
        }
    }

    // Header parser for element type: CommentListElementData
    private void readHeader(XmlReader reader) {
    }

    public CommentList(XmlReader reader)
    {
        initFromReader(reader);
    }

    public CommentList()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
// Element Parsed field initialization
        comments = new ResizableList<Comment>();
    }

    @Override
    protected void initDelegates()
    {
        addCommentCallback = new Comment.AddCallback() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.CommentListElementData" + "." + "AddCmInternal()";
            }

            @Override
            public Comment create() {
                return CommentList.this.addComment();
            }

        };
        appendCommentCallback = new Comment.AppendCallback() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.CommentListElementData" + "." + "AppendCmInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommentElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String pfPrefix, XmlWriter xtw, String elName)
    {
        // The element always uses prefix p in the presentation namespace, with elName as its local
        // name.
        xtw.writeStartElement("p", elName, "http://schemas.openxmlformats.org/presentationml/2006/main");
        // Declares prefix a for the DrawingML namespace only when no enclosing element has bound
        // it, so the binding is not repeated when an ancestor already made it.
        if (xtw.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
            xtw.writeAttributeString("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
        }
// Start write for element: Element 'content' order: unordered
        // Array write
        Iterator iterator = comments.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((Comment) iterator.next()).writeElement("p", xtw, "cm");
            }
        } finally {
            // Runs even when a Comment write throws, so a Disposable enumerator is released either
            // way.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xtw.writeEndElement();
    }

    ///#region  Array read methods

    public final Comment.AddCallback getAddCommentCallback() { return addCommentCallback; }
    /**
     * Returns the same object it stores, so whatever the caller sets on it is what writeElement
     * later writes.
     */
    private Comment addComment()
    {
        Comment addItem = new Comment();
        comments.addItem(addItem);
        return addItem;
    }
    ///#endregion
    ///#region Getters for array wrappers

    public final Comment[] getComments() { return comments.toArray(new Comment[0]); }
    ///#endregion
}
