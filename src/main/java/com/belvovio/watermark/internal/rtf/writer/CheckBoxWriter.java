/*
 * Reads the block-level children of a WordprocessingML container and sends each one, by local
 * name, to the reader that handles it. Nodes are built through the shared WordWriterContext.
 * readElements walks the children of the element the reader is on and calls readElement for each.
 * readElement looks the name up in BODY_NAMES and dispatches it, and it recurses into readElements
 * for any name the index does not list. When the paragraph reader reports a section break, the
 * current section is closed and a new one is opened. The context's reader position and node stack
 * are the state that every call changes.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

final class CheckBoxWriter
{
    /**
     * readElement switches on each name's position in this list, from p at 0 to pict at 16.
     * Inserting or reordering names shifts every case there.
     */
    private static final AttributeNameIndex BODY_NAMES = new AttributeNameIndex("p",
            "tbl", "bookmarkStart", "bookmarkEnd", "commentRangeStart", "commentRangeEnd", "permStart", "permEnd",
            "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd",
            "sdt", "customXml", "altChunk", "br", "pict");

    /**
     * Hands the block element straight to the context's writeNode; nothing is read from the XML.
     */
    static void addParagraph(WordWriterContext context, BlockElement element) throws Exception
    {
        context.writeNode(element);
    }

    static void readElements(WordWriterContext context) throws Exception
    {
        XmlReader reader;
        (reader = context.getReader()).moveToChildren();
        // This local name is passed to readNextChild on every pass and serves as the bound of the
        // child loop.
        String root = reader.getLocalName();
        while (reader.readNextChild(root))
        {
            readElement(context);
        }
    }

    /**
     * Reads the block content of a w:body (see readElements), under the name the run reader uses
     * where a body stands inside its element.
     */
    static void readBody(WordWriterContext context) throws Exception
    {
        readElements(context);
    }

    static void readElement(WordWriterContext context) throws Exception
    {
        // Only the paragraph case can set this flag. Carrying it past the switch means the section
        // split happens only after the paragraph has been fully read.
        boolean sectionBreak = false;
        XmlReader reader = context.getReader();
        switch (BODY_NAMES.indexOf(reader.getLocalName()))
        {
            case 0:
                sectionBreak = ParagraphReader.readParagraphElement(context);
                break;

            case 1:
                HyperlinkReader.readTable(context);
                break;

            case 2:
                BookmarkReader.insertBookmarkStart(context);
                break;

            case 3:
                BookmarkReader.insertBookmarkEnd(context);
                break;

            case 4:
                FieldReader.readCommentRangeStart(context);
                break;

            case 5:
                FieldReader.readCommentRangeEnd(context);
                break;

            case 6:
                EditRangeReader.writeEditRangeStart(context);
                break;

            case 7:
                EditRangeReader.writeEditRangeEnd(context);
                break;

            case 8:
                NumberingReader.readMoveRangeStart(context, true);
                break;

            case 9:
                NumberingReader.readMoveRangeEnd(context, true);
                break;

            case 10:
                NumberingReader.readMoveRangeStart(context, false);
                break;

            case 11:
                NumberingReader.readMoveRangeEnd(context, false);
                break;

            case 12:
                SdtReader sdtReader;
                (sdtReader = SdtReader.forNoteContent()).readSdt(context);
                break;

            case 13:
                CustomXmlReader customXmlReader;
                (customXmlReader = CustomXmlReader.forCustomXmlPart()).readCustomXml(context);
                break;

            case 14:
                AltChunkReader.readAltChunk(context);
                break;

            case 15:
                // A br that sits directly in block content creates no node here. It is read as a
                // character code with new, empty character properties, and the result is appended
                // to the reader's text buffer.
                CharacterProperties properties = new CharacterProperties();
                reader.getTextBuffer().append(WmlElementReader.readCharCode(reader, properties));
                break;

            case 16:
                boolean needsParagraph;
                // If the current node does not report containing a new RtfTextRun, a ParaHost is
                // pushed to hold the pict content. The same flag then closes it with endNode(8)
                // after reading, which keeps the node stack balanced.
                if (needsParagraph = !context.getCurrentNode().containsNode(new RtfTextRun(context.getDocument())))
                {
                    context.pushNode(new ParaHost(context.getDocument()));
                }
                WmlElementReader.readSpecialElement(context, new CharacterProperties());

                if (needsParagraph)
                {
                    context.endNode(8);
                }
                break;

            default:
                // Unlisted elements are not skipped: their children are read as block content
                // through this same dispatch.
                readElements(context);
                break;
        }
        if (sectionBreak)
        {
            // The section break applies only when the current node has type 3. Nodes 3 and 2 are
            // closed, and a new Section and its Body are then opened in reverse order, so
            // the content that follows goes into the new section.
            if (context.getCurrentNode().getNodeType() == 3)
            {
                context.endNode(3);
                context.endNode(2);
                context.pushNode(new Section(context.getDocument()));
                context.pushNode(new Body(context.getDocument()));
            } else
            {
                // A section break outside a node of type 3 changes no nodes; only a warning is
                // emitted.
                context.emitWarning("Unexpected section break, ignored.");
            }
        }
    }
}
