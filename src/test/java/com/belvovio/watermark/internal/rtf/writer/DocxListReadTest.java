/*
 * Defines a one-level numbering that starts at 3 with upper Roman numbers and the pattern %1), and
 * applies it to two paragraphs of a DOCX. It reads the file with WordDocument, saves it with
 * format code 70 and checks the UTF-8 text output for the numbered labels.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFAbstractNum;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat;

class DocxListReadTest {
    /** The items of a numbered list of a DOCX file are read as list items of its level. */
    @Test
    void numberedParagraphsAreReadAsListItems(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            CTAbstractNum abstractNum = CTAbstractNum.Factory.newInstance();
            abstractNum.setAbstractNumId(BigInteger.ZERO);
            CTLvl lvl = abstractNum.addNewLvl();
            lvl.setIlvl(BigInteger.ZERO);
            lvl.addNewStart().setVal(BigInteger.valueOf(3));
            lvl.addNewNumFmt().setVal(STNumberFormat.UPPER_ROMAN);
            lvl.addNewLvlText().setVal("%1)");
            XWPFNumbering numbering = source.createNumbering();
            // addAbstractNum registers the level definition and returns its id; addNum makes the
            // num that paragraphs refer to and returns its numId.
            BigInteger numId = numbering.addNum(numbering.addAbstractNum(new XWPFAbstractNum(abstractNum, numbering)));
            for (String text : new String[] {"First", "Second"}) {
                XWPFParagraph paragraph = source.createParagraph();
                // No level is set, so both paragraphs use the single level 0 defined above.
                paragraph.setNumID(numId);
                paragraph.createRun().setText(text);
            }
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());

        ByteArrayOutputStream text = new ByteArrayOutputStream();
        document.saveToStream(text, 70);

        String saved = new String(text.toByteArray(), StandardCharsets.UTF_8);
        // The first item counts from the start value 3, written as III followed by the ) from %1);
        // the second counts on to IV. The saved text is passed as the message so a failure shows
        // the output.
        assertTrue(saved.contains("III) First"), saved);
        assertTrue(saved.contains("IV) Second"), saved);
    }
}
