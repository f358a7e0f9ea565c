/*
 * Drives OdfParagraphWriter by hand over three paragraphs, the first two in one list. Consecutive
 * list paragraphs must share a single text:list that closes before the plain paragraph.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class OdfParagraphWriterListTest {
    @Test
    void itemsOfOneListStandInOneList() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.writeln("a");
        builder.writeln("b");
        builder.write("after");
        List<ParaHost> paragraphs = new ArrayList<ParaHost>();
        // Every node of type 8 in the tree is taken as a paragraph and cast to ParaHost, in
        // document order: a, b, after.
        for (Object node : document.getChildNodes(8, true)) {
            paragraphs.add((ParaHost) node);
        }
        ListOverride list = document.getLists().addNewList(2, 5);
        paragraphs.get(0).getListFormat().setList(list);
        paragraphs.get(1).getListFormat().setList(list);

        OdfWriterContext context = new OdfWriterContext(new XmlStyleWriter(), null, document);
        OdfParagraphWriter writer = new OdfParagraphWriter(context);
        // Each paragraph is written as open, text, close; trim drops the paragraph mark so only
        // the words reach the XML.
        for (ParaHost paragraph : paragraphs) {
            writer.writeParagraph(paragraph);
            context.getWriter().writeString(paragraph.getText().trim());
            writer.endParagraph(paragraph);
        }

        // The list opens once, before a, and closes only when the paragraph after, which has no
        // list, begins.
        assertEquals("<text:list text:style-name=\"LS5\" xml:id=\"list0\"><text:list-item><text:p>a</text:p></text:list-item>"
                + "<text:list-item><text:p>b</text:p></text:list-item></text:list><text:p>after</text:p>",
                context.getWriter().toString());
    }
}
