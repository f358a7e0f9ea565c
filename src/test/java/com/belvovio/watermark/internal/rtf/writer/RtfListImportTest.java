package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RtfListImportTest {
    private static String lists(WordDocument document) {
        StringBuilder text = new StringBuilder();
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof ParaHost) {
                ParagraphListFormat format = ((ParaHost) node).getListFormat();
                text.append('/');
                if (format.getList() != null) {
                    ListLevel3 level = format.getListLevel();
                    text.append('(').append(format.getListLevelNumber()).append(' ').append(level.getNumberStyle()).append(' ')
                            .append(level.getStartAt()).append(' ').append(level.getNumberFormat().replace('\u0000', '%').replace('\u0001', '#'))
                            .append(')');
                }
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        return text.toString();
    }

    /** A list of an RTF document (as Word writes it) is read: each paragraph's list, level and the level's numbering. */
    @Test
    void wordListIsRead(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("list.rtf");
        Files.write(file, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}{\\*\\listtable{\\list\\listtemplateid99"
                + "{\\listlevel\\levelnfc0\\levelnfcn0\\leveljc0\\levelfollow0\\levelstartat3{\\leveltext\\leveltemplateid1\\'02\\'00.;}{\\levelnumbers\\'01;}\\fi-360\\li720}"
                + "{\\listlevel\\levelnfc4\\levelnfcn4\\leveljc0\\levelfollow0\\levelstartat1{\\leveltext\\'03\\'00.\\'01;}{\\levelnumbers\\'01\\'03;}}"
                + "{\\listname ;}\\listid7}}{\\*\\listoverridetable{\\listoverride\\listid7\\listoverridecount0\\ls1}}"
                + "\\pard Before\\par\\pard\\ls1\\ilvl0{\\listtext 3.\\tab} one\\par\\pard\\ls1\\ilvl1 two\\par\\pard After\\par}").getBytes("US-ASCII"));
        assertEquals("/Before/(0 0 3 %.)one/(1 4 1 %.#)two/After", lists(new WordDocument(file.toString())));
    }

    /** A list saved as RTF is read back as a list. */
    @Test
    void savedListIsRead(@TempDir Path dir) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        ListOverride list = document.getLists().addNewList(2, 5);
        list.getLevels().get(0).setNumberFormat("\u0000)");
        list.getLevels().get(0).setStartAt(1);
        builder.getListFormat().setList(list);
        builder.writeln("one");
        builder.getListFormat().removeNumbers();
        builder.write("After");
        Path file = dir.resolve("saved.rtf");
        try (java.io.OutputStream out = Files.newOutputStream(file)) {
            document.saveToStream(out, 42);
        }
        assertEquals("/(0 0 1 %))one/After", lists(new WordDocument(file.toString())));
    }

    /** A paragraph without \\pard keeps the list of the paragraph before, as Word writes a list's later items. */
    @Test
    void listHoldsUntilPard(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("items.rtf");
        Files.write(file, ("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}{\\*\\listtable{\\list{\\listlevel\\levelnfc23\\levelstartat1"
                + "{\\leveltext\\'01\\'b7;}}\\listid9}}{\\*\\listoverridetable{\\listoverride\\listid9\\ls2}}"
                + "\\pard\\ls2 one\\par two\\par\\pard After\\par}").getBytes("US-ASCII"));
        assertEquals("/(0 23 1 \u00b7)one/(0 23 1 \u00b7)two/After", lists(new WordDocument(file.toString())));
    }
}
