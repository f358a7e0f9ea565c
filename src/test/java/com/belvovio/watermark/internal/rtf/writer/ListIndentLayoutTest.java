/*
 * Checks that a numbered paragraph with no indents of its own takes the indents of its list level.
 * A DOCX is built with Apache POI holding one abstract numbering whose level 0 has a 720 left
 * indent and a 360 hanging indent, then a numbered paragraph and a plain one after it. The file is
 * loaded and laid out, and the x positions of the two paragraphs' first lines are compared.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.poi.xwpf.usermodel.XWPFAbstractNum;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;

class ListIndentLayoutTest {
    /** A list item without indents of its own is laid out at its list level's indents. */
    @Test
    void aListItemTakesItsLevelsIndents(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.docx");
        try (XWPFDocument source = new XWPFDocument(); OutputStream out = Files.newOutputStream(file)) {
            // The level is built on the raw XML bean so that the indent sits on the level's own
            // paragraph properties, not on the paragraph.
            CTAbstractNum abstractNum = CTAbstractNum.Factory.newInstance();
            abstractNum.setAbstractNumId(BigInteger.ZERO);
            CTLvl lvl = abstractNum.addNewLvl();
            lvl.setIlvl(BigInteger.ZERO);
            lvl.addNewLvlText().setVal("%1.");
            CTInd ind = lvl.addNewPPr().addNewInd();
            ind.setLeft(BigInteger.valueOf(720));
            ind.setHanging(BigInteger.valueOf(360));
            XWPFNumbering numbering = source.createNumbering();
            XWPFParagraph paragraph = source.createParagraph();
            // The abstract numbering is registered first, then a num that points at it; the
            // paragraph refers to that num's id.
            paragraph.setNumID(numbering.addNum(numbering.addAbstractNum(new XWPFAbstractNum(abstractNum, numbering))));
            paragraph.createRun().setText("Item");
            // The unnumbered paragraph gives the left edge that the numbered one is measured
            // against, so the page margins cancel out of the difference.
            source.createParagraph().createRun().setText("After");
            source.write(out);
        }
        WordDocument document = new WordDocument(file.toString());
        // The returned count is discarded; the call comes before the layout model is read below.
        document.getPageCount();

        // The main story's first child is taken as the section; its children are the paragraphs'
        // block nodes in document order.
        LayoutElement section = document.getPageLayout().getModel().getMainFlow().getStory().getFirstChild();
        BlockNode item = (BlockNode) ((LayoutNode2) section).getFirstChild();
        BlockNode after = (BlockNode) item.next;
        // 720 twips less the 360 hanging: the first line starts 18 points in (thousandths).
        assertEquals(18000, item.getFirstBorder().getX() - after.getFirstBorder().getX());
    }
}
