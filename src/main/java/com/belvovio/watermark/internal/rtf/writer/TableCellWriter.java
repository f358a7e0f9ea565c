/*
 * Reads one table cell (tc) into a new CellContent, which is pushed as the current node so that
 * content read inside lands in it. tcPr fills the cell format, pPr goes to the paragraph parser
 * with the context's shared paragraph and character properties, and tcW sets the width. Any other
 * child is read as content by CheckBoxWriter in document mode, else by FragmentReader. endNode(7)
 * then restores the parent and throws if the current node is no longer of type 7.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

final class TableCellWriter {
    private static final AttributeNameIndex cellPropertyNames = new AttributeNameIndex("tcPr", "pPr", "tcW");

    static void writeCells(WordWriterContext context) throws Exception {
        CellContent cell = new CellContent(context.getDocument());
        context.pushNode(cell);
        XmlReader reader = context.getReader();

        while (reader.readChild("tc")) {
            switch (cellPropertyNames.indexOf(reader.getLocalName())) {
                case 0:
                    TableStyleReader.read(context, cell.getCellFormat());
                    break;
                case 1:
                    ParagraphPropertiesParser.parseParagraphProperties(context, context.paragraphProperties, context.characterProperties);
                    break;
                case 2:
                    CellFormat props = cell.getCellFormat();
                    int cellWidth = reader.readWidth(context.getUnitConverter());
                    props.setWidth(cellWidth);
                    break;
                default:
                    // In document mode with compatibility on and the row's autofit off, content of
                    // a merge-continuation cell is not read when its merge chain leads back to a
                    // merge start.
                    if (context.isDocumentMode() && context.getReaderOptions().isCompatibilityMode()) {
                        if (!cell.getParentRow().getRowFormat().getAllowAutoFit()) {
                            int secondary = 0;
                            if (cell.getCellFormat().getHorizontalMerge() == 2) {
                                // Walk back to the cell that starts the horizontal merge.
                                CellContent parent;
                                // This walks back over previous cells whose horizontal merge is 2.
                                // For merges 1, 2, 2, the third cell passes the second, reaches
                                // the first with 1, and its content is skipped. If the walk runs
                                // off the row start or meets another value, the content is kept.
                                for (parent = (CellContent) cell.getPreviousCell();
                                     parent != null && parent.getCellFormat().getHorizontalMerge() == 2;
                                     parent = (CellContent) parent.getPreviousCell()) {
                                }

                                if (parent != null && parent.getCellFormat().getHorizontalMerge() == 1) {
                                    secondary = 1;
                                }
                            }

                            if (secondary != 0) {
                                continue;
                            }
                        }
                    }

                    if (context.isDocumentMode()) {
                        CheckBoxWriter.readElement(context);
                    } else {
                        FragmentReader.readElement(context);
                    }
            }
        }

        // This fails with IllegalStateException if content readers left a different node current.
        context.endNode(7);
    }
}
