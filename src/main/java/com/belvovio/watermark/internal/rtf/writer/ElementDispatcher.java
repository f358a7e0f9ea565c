/*
 * Routes each WordprocessingML child element to the reader for that element, chosen by its local
 * name. readChildren walks the children of the element the reader is on and hands each one to
 * readElement. readElement's default branch calls readChildren again, so an element it does not
 * recognize is descended into and its known descendants are still dispatched. All readers share
 * the WordWriterContext, which carries the XML reader and the node currently being built.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.UriUtil;

final class ElementDispatcher
{
    /**
     * Case numbers in readElement are positions in the name array built in the static block.
     * Inserting or reordering names therefore changes which reader each case calls.
     */
    private static final AttributeNameIndex containerNames;
    
    static void readChildren(final WordWriterContext wordWriterContext) throws Exception {
        final XmlReader reader = wordWriterContext.getReader();
        // Moves back from any attribute to the owning element, so that element's local name can
        // serve as the end marker for readNextChild.
        reader.moveToElement();
        final String localName = reader.getLocalName();
        while (reader.readNextChild(localName)) {
            readElement(wordWriterContext);
        }
    }
    
    static void readElement(final WordWriterContext wordWriterContext) throws Exception {
        final XmlReader reader = wordWriterContext.getReader();
        switch (ElementDispatcher.containerNames.indexOf(reader.getLocalName())) {
            case 0: {
                BookmarkReader.insertBookmarkStart(wordWriterContext);
                return;
            }
            case 1: {
                BookmarkReader.insertBookmarkEnd(wordWriterContext);
                return;
            }
            case 2: {
                FieldReader.readCommentRangeStart(wordWriterContext);
                return;
            }
            case 3: {
                FieldReader.readCommentRangeEnd(wordWriterContext);
                return;
            }
            case 4: {
                EditRangeReader.writeEditRangeStart(wordWriterContext);
                return;
            }
            case 5: {
                EditRangeReader.writeEditRangeEnd(wordWriterContext);
                return;
            }
            case 6: {
                // Sub-document path is resolved relative to the original file.
                final String relationshipId = wordWriterContext.getReader().getAttribute("id", "");
                final String originalFileName = ((WordDocument)wordWriterContext.getDocument()).getOriginalFileName();
                final String target = wordWriterContext.resolveUri(relationshipId);
                final String localPath = UriUtil.toLocalPath(target);
                wordWriterContext.appendToCurrent(new SubDocument(wordWriterContext.getDocument(), UriUtil.combinePath(originalFileName, localPath)));
                return;
            }
            case 7: {
                WmlElementReader.readBody(wordWriterContext);
                return;
            }
            case 8: {
                HyperlinkReader2.readHyperlink(wordWriterContext);
                return;
            }
            case 9: {
                SmartTagReader.readSmartTag(wordWriterContext);
                return;
            }
            case 10: {
                NumberingReader.readDeletion(wordWriterContext);
                return;
            }
            case 11: {
                NumberingReader.readInsertion(wordWriterContext);
                return;
            }
            case 12: {
                NumberingReader.readRangeStart(wordWriterContext, true);
                return;
            }
            case 13: {
                NumberingReader.readRangeEnd(wordWriterContext, true);
                return;
            }
            case 14: {
                NumberingReader.readRangeStart(wordWriterContext, false);
                return;
            }
            case 15: {
                NumberingReader.readRangeEnd(wordWriterContext, false);
                return;
            }
            case 16: {
                NumberingReader.readMove(wordWriterContext, false);
                return;
            }
            case 17: {
                NumberingReader.readMove(wordWriterContext, true);
                return;
            }
            case 18: {
                SdtReader.forBodyContent().readSdt(wordWriterContext);
                return;
            }
            case 19: {
                CustomXmlReader.create().readCustomXml(wordWriterContext);
                return;
            }
            // oMath goes to RevisionWriter.writeDeleted, which reads it as inline content.
            // oMathPara goes to writeInserted, which reads it as a block.
            case 20: {
                RevisionWriter.writeDeleted(wordWriterContext);
                return;
            }
            case 21: {
                RevisionWriter.writeInserted(wordWriterContext);
                return;
            }
            case 22: {
                AltChunkReader.readAltChunk(wordWriterContext);
                return;
            }
            case 23: {
                // Numbering properties only apply when the current node is a paragraph.
                if (wordWriterContext.getCurrentNode().getNodeType() == 8) {
                    ParagraphPropertiesParser.parseNumbering(wordWriterContext, ((ParaHost)wordWriterContext.getCurrentNode()).getParagraphProperties());
                    return;
                }
                // Outside a paragraph, nothing is done with numPr.
                break;
            }
            case 24: {
                FieldDataReader.readFieldData(wordWriterContext);
                return;
            }
            default: {
                // readSpecialElement receives a fresh CharacterProperties and reports whether it
                // handled the element. Only when it did not are the element's children dispatched,
                // so unknown wrapper elements are read through.
                if (!WmlElementReader.readSpecialElement(wordWriterContext, new CharacterProperties())) {
                    readChildren(wordWriterContext);
                }
                break;
            }
        }
    }
    
    static {
        containerNames = new AttributeNameIndex(new String[] { "bookmarkStart", "bookmarkEnd", "commentRangeStart", "commentRangeEnd", "permStart", "permEnd", "subDoc", "r", "hyperlink", "smartTag", "del", "ins", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "moveFrom", "moveTo", "sdt", "customXml", "oMath", "oMathPara", "altChunk", "numPr", "fldData" });
    }
}
