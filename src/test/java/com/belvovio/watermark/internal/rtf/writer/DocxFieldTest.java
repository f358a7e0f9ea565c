/*
 * Builds a DOCX paragraph holding a complex PAGE field, spread over begin, instruction, separate,
 * result and end runs, followed by a simple NUMPAGES field. It reads the file with WordDocument,
 * saves it as DOCX again and collects every instrText in the rewritten runs. Both instructions
 * must appear in order, so the simple field must also be written as runs with instruction text.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STFldCharType;

class DocxFieldTest {
    /** A complex field (fldChar, instrText) and a simple field (fldSimple) of a DOCX are kept as fields. */
    @Test
    void fieldsAreKept(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("fields.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            XWPFParagraph paragraph = source.createParagraph();
            paragraph.createRun().getCTR().addNewFldChar().setFldCharType(STFldCharType.BEGIN);
            paragraph.createRun().getCTR().addNewInstrText().setStringValue(" PAGE ");
            paragraph.createRun().getCTR().addNewFldChar().setFldCharType(STFldCharType.SEPARATE);
            // The field's cached result 7 sits between the separate and end marks.
            paragraph.createRun().setText("7");
            paragraph.createRun().getCTR().addNewFldChar().setFldCharType(STFldCharType.END);
            // fldSimple keeps its instruction in an attribute and its result 9 in a nested run,
            // not in instrText.
            org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField simple = paragraph.getCTP().addNewFldSimple();
            simple.setInstr(" NUMPAGES ");
            simple.addNewR().addNewT().setStringValue("9");
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 20);
        try (XWPFDocument reread = new XWPFDocument(new ByteArrayInputStream(saved.toByteArray()))) {
            CTP paragraph = reread.getParagraphs().get(0).getCTP();
            StringBuilder instructions = new StringBuilder();
            // Only the paragraph's direct runs are scanned; an instruction left inside a fldSimple
            // or another wrapper would not be counted.
            for (int i = 0; i < paragraph.sizeOfRArray(); i++) {
                for (int j = 0; j < paragraph.getRArray(i).sizeOfInstrTextArray(); j++) {
                    // trim removes the spaces around each instruction, so " PAGE " is recorded as
                    // PAGE.
                    instructions.append(paragraph.getRArray(i).getInstrTextArray(j).getStringValue().trim()).append(';');
                }
            }
            assertEquals("PAGE;NUMPAGES;", instructions.toString());
        }
    }
}
