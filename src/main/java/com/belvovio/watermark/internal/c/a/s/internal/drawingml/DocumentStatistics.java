/*
 * Holds a document's statistic counts, each an unsigned 32-bit number kept in a long, read from
 * the attributes of one element and written back by writeElement. readAttributes maps attribute
 * names through attributeNames onto the fifteen count fields, while parseContent only moves past
 * the element's children, skipping every child element. initDefaults puts 0xFFFFFFFFL in every
 * count, and writeElement treats that value as unset and omits the attribute, so a count appears
 * on output only when it holds another value, such as one read from the source.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DocumentStatistics extends XmlElementBase {
    /**
     * Every count follows one rule: 0xFFFFFFFFL means unset, any other value from 0 up is a real
     * count.
     */
    private long pageCount;
    private long tableCount;
    private long drawCount;
    private long imageCount;
    private long oleObjectCount;
    private long objectCount;
    private long paragraphCount;
    private long wordCount;
    private long characterCount;
    private long frameCount;
    private long sentenceCount;
    private long syllableCount;
    private long nonWhitespaceCharacterCount;
    private long rowCount;
    private long cellCount;
    /**
     * Positions match the switch cases in readAttributes, 0 for page count through 14 for cell
     * count; entries 9 to 12 carry no prefix and are looked up and written without one.
     */
    private static final NameTable attributeNames = new NameTable("meta:page-count", "meta:table-count", "meta:draw-count", "meta:image-count", "meta:ole-object-count", "meta:object-count", "meta:paragraph-count", "meta:word-count", "meta:character-count", "frame-count", "sentence-count", "syllable-count", "non-whitespace-character-count", "meta:row-count", "meta:cell-count");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop below can stop at this element's own end tag.
        String startName = reader.getName();
        // Attributes come first, because readAttributes leaves the reader back on the element that
        // isEmpty and the loop then inspect.
        readAttributes(reader);

        // A self-closing element ends parsing right after its attributes.
        if (reader.isEmpty()) {
            return;
        }

        // Starts false so the first pass fetches the next node through hasContent.
        boolean skipped = false;
        // after a skip the reader already stands on the next node, so only read on when needed
        while ((skipped && !reader.isEndElement()) || reader.hasContent()) {

            // node type 15 with the start name is the closing tag of this element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), startName))) {
                break;
            }
            // Cleared on each node that reaches this point, so only a skip below sets it for the
            // next pass.
            skipped = false;

            // only element nodes (type 1) are handled
            if (reader.getNodeType() != 1) {
                continue;
            }

            // The switch has only a default case, so every child element, known name or not, is
            // skipped with its subtree and nothing from it is kept.
            switch (attributeNames.indexOf(reader.getName())) {

                default:
                    reader.skip();
                    skipped = true;
                    break;
            
            }
        }
    }

    /**
     * Reads every attribute other than namespace declarations; a repeated name overwrites the
     * earlier count, and unknown names reach default and are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations hold no counts and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // Qualified names are compared, so meta:page-count matches index 0 but page-count with
            // any other prefix, or none, does not.
            switch (attributeNames.indexOf(reader.getName())) {

                case 0:
                    // Example: a page-count of 12 is stored as 12; the mask keeps the low 32 bits,
                    // so a 32-bit -1 result becomes 4294967295, which is the unset value.
                    pageCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 1:
                    tableCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 2:
                    drawCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 3:
                    imageCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 4:
                    oleObjectCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 5:
                    objectCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 6:
                    paragraphCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 7:
                    wordCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 8:
                    characterCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 9:
                    // frame-count is listed without a prefix, so only an unprefixed attribute
                    // reaches this case; the same holds for cases 10 to 12.
                    frameCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 10:
                    sentenceCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 11:
                    syllableCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 12:
                    nonWhitespaceCharacterCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 13:
                    rowCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                case 14:
                    cellCount = (LongConverter.parseUnsignedInt(reader.getValue())) & 0xFFFFFFFFL;
                    break;
                default:
                    break;
            
            }
        }
        // Puts the reader back on the element so isEmpty and the child walk in parseContent apply
        // to it.
        reader.moveToElement();
    }

    public DocumentStatistics(XmlReader reader) {
        super();
        // Reading is handed to the base class's initFromReader, with this class's overrides
        // supplying the parsing and default steps.
        initFromReader(reader);
    }

    public DocumentStatistics() {
        super();
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Every count starts as the unset value, so an instance holding only defaults writes an
        // element with no attributes.
        pageCount = 0xFFFFFFFFL;
        tableCount = 0xFFFFFFFFL;
        drawCount = 0xFFFFFFFFL;
        imageCount = 0xFFFFFFFFL;
        oleObjectCount = 0xFFFFFFFFL;
        objectCount = 0xFFFFFFFFL;
        paragraphCount = 0xFFFFFFFFL;
        wordCount = 0xFFFFFFFFL;
        characterCount = 0xFFFFFFFFL;
        frameCount = 0xFFFFFFFFL;
        sentenceCount = 0xFFFFFFFFL;
        syllableCount = 0xFFFFFFFFL;
        nonWhitespaceCharacterCount = 0xFFFFFFFFL;
        rowCount = 0xFFFFFFFFL;
        cellCount = 0xFFFFFFFFL;
    }

    @Override
    protected void initDelegates() {

    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement (String writerName, XmlWriter writer, String elementName) {
        // Opens the element; all the count attributes below go onto this start tag.
        writer.writeStartElement(writerName, elementName, null);
        // Each count is written only when it differs from the 0xFFFFFFFFL mark: a pageCount of 3
        // gives meta:page-count 3, while an untouched count leaves the attribute out.
        if (((pageCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:page-count", LongConverter.toUnsignedString(pageCount));
        }

        if (((tableCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:table-count", LongConverter.toUnsignedString(tableCount));
        }

        if (((drawCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:draw-count", LongConverter.toUnsignedString(drawCount));
        }

        if (((imageCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:image-count", LongConverter.toUnsignedString(imageCount));
        }

        if (((oleObjectCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:ole-object-count", LongConverter.toUnsignedString(oleObjectCount));
        }

        if (((objectCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:object-count", LongConverter.toUnsignedString(objectCount));
        }

        if (((paragraphCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:paragraph-count", LongConverter.toUnsignedString(paragraphCount));
        }

        if (((wordCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:word-count", LongConverter.toUnsignedString(wordCount));
        }

        // The mask changes nothing for values stored by readAttributes or initDefaults, which
        // already lie between 0 and 4294967295.
        if (((characterCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:character-count", LongConverter.toUnsignedString(characterCount));
        }

        if (((frameCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            // The four unprefixed names are written exactly as listed, matching how readAttributes
            // looks them up, so they keep their form across a read and write.
            writer.writeAttributeString("frame-count", LongConverter.toUnsignedString(frameCount));
        }

        if (((sentenceCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("sentence-count", LongConverter.toUnsignedString(sentenceCount));
        }

        if (((syllableCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("syllable-count", LongConverter.toUnsignedString(syllableCount));
        }

        if (((nonWhitespaceCharacterCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("non-whitespace-character-count", LongConverter.toUnsignedString(nonWhitespaceCharacterCount));
        }

        if (((rowCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:row-count", LongConverter.toUnsignedString(rowCount));
        }

        if (((cellCount) & 0xFFFFFFFFL) != (0xFFFFFFFFL)) {
            writer.writeAttributeString("meta:cell-count", LongConverter.toUnsignedString(cellCount));
        }

        // Closes the element with no child elements, since parseContent kept none.
        writer.writeEndElement();
    }
}
