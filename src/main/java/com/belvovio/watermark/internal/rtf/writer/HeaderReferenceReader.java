/*
 * Handles a header or footer reference: it reads the type and relationship id, reads the
 * referenced part's paragraphs into a new HeaderFooter, and merges it into the section that owns
 * the current node. readNested switches the context into the referenced part before the paragraphs
 * are read, and readNext comes back afterward. The in-header-footer flag is set only around that
 * read.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ColorUtils;

final class HeaderReferenceReader
{
    private static final AttributeNameIndex attributeNames;
    
    static void readHeaderReference(final WordWriterContext wordWriterContext) throws Exception {
        final XmlReader reader = wordWriterContext.getReader();
        // Any local name other than headerReference is treated as a footer.
        final boolean isHeader = "headerReference".equals(reader.getLocalName());
        String type = null;
        String relationshipId = null;
        // Attributes other than type and id are ignored. Either value stays null if its attribute
        // is absent.
        while (reader.moveToNextAttribute()) {
            switch (HeaderReferenceReader.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    type = reader.getValue();
                    continue;
                }
                case 1: {
                    relationshipId = reader.getValue();
                    continue;
                }
            }
        }
        final HeaderFooter headerFooter = new HeaderFooter(wordWriterContext.getDocument(), NoteNumberParser.parseHeaderFooterType(type, isHeader));
        wordWriterContext.readNested(relationshipId);
        wordWriterContext.setInHeaderFooter(true);
        CheckBoxWriter.addParagraph(wordWriterContext, headerFooter);
        headerFooter.isLinkedToPrevious(false);
        wordWriterContext.setInHeaderFooter(false);
        // After readNext the current node belongs to the outer document again, which is why the
        // owning section is looked up only at this point.
        wordWriterContext.readNext();
        final ParaHost paraHost = ColorUtils.castOrNull(wordWriterContext.getCurrentNode(), ParaHost.class);
        Body appearanceContext;
        // Inside a paragraph host, the section is found through its parent. Otherwise the current
        // node itself must be a Body, or the cast throws.
        if (paraHost != null) {
            appearanceContext = (Body)paraHost.getParentNode();
        }
        else {
            appearanceContext = (Body)wordWriterContext.getCurrentNode();
        }
        wordWriterContext.mergeHeaderFooter((Section) appearanceContext.getParentNode(), headerFooter);
    }
    
    static {
        attributeNames = new AttributeNameIndex(new String[] { "type", "id" });
    }
}
