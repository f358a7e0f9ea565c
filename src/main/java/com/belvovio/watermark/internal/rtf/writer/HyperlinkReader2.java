/*
 * Turns a hyperlink element into either hyperlink attributes on a shape or a field wrapped around
 * the link's content. Attributes are collected first, then the children are read through
 * ElementDispatcher. The current node's last child before and after that read tells where the link
 * content starts and whether it ended in a shape.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.UriUtil;

final class HyperlinkReader2
{
    private static final AttributeNameIndex attributeNames;
    
    static void readHyperlink(final WordWriterContext wordWriterContext) throws Exception {
        // Absent attributes leave these as empty strings, which are passed unchanged to the
        // address combiner and the code builder.
        String anchor = "";
        String address = "";
        String targetFrame = "";
        String tooltip = "";
        final XmlReader reader = wordWriterContext.getReader();
        while (reader.moveToNextAttribute()) {
            switch (HyperlinkReader2.attributeNames.indexOf(reader.getLocalName())) {
                case 0: {
                    // This falls through to the shared continue, so no other variable is touched.
                    anchor = reader.getValue();
                }
                case 1:
                case 2: {
                    continue;
                }
                case 3: {
                    // The id attribute is a relationship id. The address kept is the resolved
                    // target, not the id itself.
                    address = wordWriterContext.resolveUri(reader.getValue());
                    continue;
                }
                case 4: {
                    targetFrame = reader.getValue();
                    continue;
                }
                case 5: {
                    tooltip = reader.getValue();
                    continue;
                }
                default: {
                    reader.reportUnsupported(65536, 10, reader.getLocalName());
                    continue;
                }
            }
        }
        // Remembered so that the field start can be inserted right after it, ahead of the first
        // node the hyperlink's children add.
        final RtfNode lastChildBefore = wordWriterContext.getCurrentNode().getLastChild();
        ElementDispatcher.readChildren(wordWriterContext);
        final RtfNode lastChildAfter = wordWriterContext.getCurrentNode().getLastChild();
        // A hyperlink around a single shape becomes shape attributes instead of a field.
        if (lastChildAfter instanceof ShapeElement) {
            final ShapeElement shapeElement = (ShapeElement)lastChildAfter;
            // The address and anchor are joined into one value. The frame and tooltip are set only
            // when they have text.
            shapeElement.setShapeAttr(898, UriUtil.combineAddress(address, anchor));
            if (StringUtil.hasText(targetFrame)) {
                shapeElement.setShapeAttr(4120, targetFrame);
            }
            if (StringUtil.hasText(tooltip)) {
                shapeElement.setShapeAttr(909, tooltip);
            }
        }
        else {
            // Example: if the current node holds run A and the link contains runs B and C, the
            // result is A, field start, code run, field separator, B, C, then the FieldCode node
            // appended last. All three field nodes carry the same value, 88.
            final FieldStart fieldStart = new FieldStart(wordWriterContext.getDocument(), new CharacterProperties(), 88);
            wordWriterContext.insertNodeAfter(wordWriterContext.getCurrentNode(), fieldStart, lastChildBefore);
            final RtfTextRun rtfTextRun = new RtfTextRun(wordWriterContext.getDocument(), new HyperlinkCodeBuilder(address, anchor, tooltip, targetFrame).toString());
            wordWriterContext.insertNodeAfter(wordWriterContext.getCurrentNode(), rtfTextRun, fieldStart);
            wordWriterContext.insertNodeAfter(wordWriterContext.getCurrentNode(), new FieldSeparator(wordWriterContext.getDocument(), new CharacterProperties(), 88), rtfTextRun);
            wordWriterContext.appendToCurrent(new FieldCode(wordWriterContext.getDocument(), new CharacterProperties(), 88, true));
        }
    }
    
    static {
        attributeNames = new AttributeNameIndex(new String[] { "anchor", "docLocation", "history", "id", "tgtFrame", "tooltip" });
    }
}
