/*
 * Reads div definitions from the XML reader into DivDefinition objects and adds each to the
 * document's div list. writeDivs starts at the top level with parent id 0, and writeDivBlock walks
 * the children of the element the reader stands on. For each div it reads the id, the kind, the
 * borders and the margins. A nested divsChild block calls writeDivBlock again with the enclosing
 * div's id as the parent. In compatibility mode the whole element is skipped and no divs are
 * recorded.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

final class DivWriter {
    private static final AttributeNameIndex divAttributeNames = new AttributeNameIndex("top", "bottom", "left", "right", "blockQuote", "bodyDiv", "divsChild", "divBdr", "marLeft", "marRight", "marTop", "marBottom");

    static void writeDivs(WordWriterContext context) {
        writeDivBlock(context, 0);
    }

    private static void writeDivBlock(WordWriterContext context, int parentDivId) {
        XmlReader reader = context.getReader();
        if (!context.getReaderOptions().isCompatibilityMode()) {
            // The name is kept before the loop because reading children moves the reader, and
            // readChild needs the container's name to know when the block ends.
            String rootName = reader.getLocalName();

            while (reader.readChild(rootName)) {
                if ("div".equals(reader.getLocalName())) {
                    // A div without an id attribute gets -1.
                    DivDefinition div = new DivDefinition(reader.readIntAttribute("id", -1));
                    div.setParentId(parentDivId);
                    WordWriterContext self = context;
                    XmlReader reader2 = context.getReader();
                    ElementScope unitConverter = self.getUnitConverter();

                    while (reader2.readChild("div")) {
                        switch (divAttributeNames.indexOf(reader2.getLocalName())) {
                            // blockQuote and bodyDiv each set a kind; if both appear, the one read
                            // last wins.
                            case 4:
                                div.setKind(1);
                                break;
                            case 5:
                                div.setKind(2);
                                break;
                            case 6:
                                // Recursion records the inner divs with this div's id as their
                                // parent. They are added to the document list before this div,
                                // which is added only after its own children are read.
                                writeDivBlock(self, div.getId());
                                break;
                            case 7:
                                XmlReader midReader = self.getReader();

                                // Inside divBdr, top, bottom, left and right each store a border
                                // under their own format key; other children are skipped.
                                while (midReader.readChild("divBdr")) {
                                    switch (divAttributeNames.indexOf(midReader.getLocalName())) {
                                        case 0:
                                            div.getFormat().setAttr(1350, midReader.readBorder());
                                            break;
                                        case 1:
                                            div.getFormat().setAttr(1370, midReader.readBorder());
                                            break;
                                        case 2:
                                            div.getFormat().setAttr(1360, midReader.readBorder());
                                            break;
                                        case 3:
                                            div.getFormat().setAttr(1380, midReader.readBorder());
                                            break;
                                        default:
                                            midReader.skip();
                                    }
                                }
                                break;
                            case 8:
                                // Margins are read as lengths through the context's unit
                                // converter, then stored in the div's format.
                                div.getFormat().setAttr(1592, reader2.readLength(unitConverter));
                                break;
                            case 9:
                                div.getFormat().setAttr(1593, reader2.readLength(unitConverter));
                                break;
                            case 10:
                                div.getFormat().setAttr(1594, reader2.readLength(unitConverter));
                                break;
                            case 11:
                                div.getFormat().setAttr(1595, reader2.readLength(unitConverter));
                                break;
                            default:
                                reader2.skip();
                        }
                    }

                    // finish runs after every child has been read, so it sees the complete kind,
                    // borders and margins.
                    div.finish();
                    context.getDocument().getDivs().add(div);
                } else {
                    reader.skip();
                }
            }

        } else {
            reader.skipElement();
        }
    }
}
