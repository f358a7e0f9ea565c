package com.belvovio.watermark.internal.pdf;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

class HtmlFragmentTest {

    /** A disc list item's marker is one bullet (CSS Lists 3, 3.1), written in WinAnsi as 0x95. */
    @Test
    void aDiscItemHasOneBullet() throws Exception {
        assertTrue(shownText("<ul><li>one</li></ul>").contains("\t\u0095 one"));
    }

    /**
     * Boxes of other display types are laid out by their outer type, and display none makes none
     * (CSS Display 3): a table's header group, a button, a hidden span, an inline table.
     */
    @Test
    void otherDisplayTypesAreLaidOut() throws Exception {
        String shown = shownText("<table><thead><tr><td>head</td></tr></thead><tr><td>body</td></tr></table>"
                + "<button>go</button><span style=\"display: none\">hidden</span>"
                + "<table style=\"display: inline-table\"><tr><td>inline</td></tr></table>");

        assertTrue(shown.contains("head") && shown.contains("body") && shown.contains("go") && shown.contains("inline"));
        assertTrue(!shown.contains("hidden"));
    }

    /** An img element is drawn as an image (its name compared without regard to case, as HTML's are). */
    @Test
    void anImageIsDrawn() throws Exception {
        java.io.File file = java.io.File.createTempFile("fragment", ".png");
        file.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", file);
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p>a<img src=\"" + file.toURI() + "\">b</p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);

        assertTrue(Pattern.compile("/Subtype\\s*/Image").matcher(new String(out.toByteArray(), StandardCharsets.ISO_8859_1)).find());
    }

    /** The generic families take the standard fonts of their design: monospace Courier, serif Times. */
    @Test
    void genericFamiliesTakeStandardFonts() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p style=\"font-family: monospace\">m</p><p style=\"font-family: serif\">s</p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String pdf = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);

        assertTrue(pdf.contains("/BaseFont /Courier") || pdf.contains("/BaseFont/Courier"));
        assertTrue(pdf.contains("/BaseFont /Times-Roman") || pdf.contains("/BaseFont/Times-Roman"));
    }

    /** The first family of the list that a font answers to is taken (CSS Fonts 4, 5.2). */
    @Test
    void theFirstAvailableFamilyIsTaken() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p style=\"font-family: NoSuchFace, Courier New, serif\">g</p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String pdf = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);

        assertTrue(pdf.contains("/BaseFont /Courier") || pdf.contains("/BaseFont/Courier"));
    }

    /**
     * A list item of list-style-type none has no marker; one of a style no catalogue holds is
     * numbered as decimal (CSS Lists 3, 3.1).
     */
    @Test
    void noneAndUnknownListStyles() throws Exception {
        String shown = shownText("<ul style=\"list-style-type: none\"><li>a</li></ul>"
                + "<ol style=\"list-style-type: no-such-style\"><li>b</li></ol>");

        assertTrue(shown.contains("\t a") && shown.contains("\t1. b"));
    }

    /** A br ends the line (HTML, 4.5.27): the text after it is set a line lower. */
    @Test
    void aBreakStartsANewLine() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p>first<br>second</p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        Matcher shown = Pattern.compile("1 0 0 1 [-0-9.]+ ([-0-9.]+) Tm\\s*\\((first|second)\\) Tj")
                .matcher(contents(out.toByteArray()));
        double first = Double.NaN;
        double second = Double.NaN;
        while (shown.find()) {
            if (shown.group(2).equals("first")) {
                first = Double.parseDouble(shown.group(1));
            } else {
                second = Double.parseDouble(shown.group(1));
            }
        }

        assertTrue(second < first);
    }

    /** A block's text-align places its lines (CSS 2.1, 16.2): right-aligned text ends at the right margin. */
    @Test
    void textAlignIsApplied() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p style=\"text-align: right\">right</p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        Matcher shown = Pattern.compile("1 0 0 1 ([-0-9.]+) [-0-9.]+ Tm\\s*\\(right\\) Tj").matcher(contents(out.toByteArray()));

        assertTrue(shown.find() && Double.parseDouble(shown.group(1)) > 400);
    }

    /** A cell's own border is drawn: its row, of no border of its own, leaves it (CSS 2.1, 17.6.1). */
    @Test
    void cellBordersAreDrawn() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<table><tr><td style=\"border: 2px solid blue\">c</td></tr></table>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);

        assertTrue(contents(out.toByteArray()).contains("0 0 1 RG"));
    }

    /**
     * Bold drawn by stroking the glyphs of a face without bold is stroked: text rendering mode 2,
     * fill then stroke (ISO 32000-1, 9.3.6), is set for it and the fill mode, 0, set back after.
     */
    @Test
    void syntheticBoldIsStroked() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p><b>bold</b> plain</p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String contents = contents(out.toByteArray());

        assertTrue(Pattern.compile("2 Tr\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(bold\\) Tj\\s+1 w\\s+0 J\\s+0 Tr")
                .matcher(contents).find());
        assertTrue(!Pattern.compile("2 Tr\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\( plain\\) Tj").matcher(contents).find());
    }

    /**
     * An ordered list numbers its items from its start, and an item's value numbers it and the
     * items after it (HTML, 4.4.5, 4.4.8); a start that is no integer leaves 1.
     */
    @Test
    void listsNumberFromStartAndValue() throws Exception {
        assertTrue(shownText("<ol start=\"3\"><li>a</li><li>b</li></ol>").contains("\t3. a\t4. b"));
        assertTrue(shownText("<ol><li>a</li><li value=\"10\">b</li><li>c</li></ol>").contains("\t1. a\t10. b\t11. c"));
        assertTrue(shownText("<ol start=\"x\"><li>a</li></ol>").contains("\t1. a"));
    }

    /**
     * A reversed list counts down, from its start or else from its number of items, and from an
     * item's value (HTML, 4.4.5, 4.4.8).
     */
    @Test
    void reversedListsCountDown() throws Exception {
        assertTrue(shownText("<ol reversed><li>a</li><li>b</li><li>c</li></ol>").contains("\t3. a\t2. b\t1. c"));
        assertTrue(shownText("<ol reversed start=\"10\"><li>a</li><li value=\"3\">b</li><li>c</li></ol>")
                .contains("\t10. a\t3. b\t2. c"));
    }

    /**
     * text-transform maps the text of the element and of those within it (CSS Text 3, 2.1): all
     * upper case, all lower case, or the first letter of each word upper case.
     */
    @Test
    void textTransformIsApplied() throws Exception {
        String shown = shownText("<p style=\"text-transform: uppercase\">up <b>bold</b></p>"
                + "<p style=\"text-transform: capitalize\">don&#39;t stop-me</p>"
                + "<div style=\"text-transform: lowercase\"><p>LOW</p></div><p>Keep</p>");

        assertTrue(shown.contains("UP BOLD") && shown.contains("Don't Stop-Me") && shown.contains("low")
                && shown.contains("Keep"));
    }

    /**
     * A weight over 500 takes the bold face, the nearest at or above it of the regular (400) and
     * the bold (700), and 500 the regular (CSS Fonts 4, 5.2): 600 is drawn bold, 500 not.
     */
    @Test
    void semiBoldTakesTheBoldFace() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p style=\"font-weight: 600\">semi</p><p style=\"font-weight: 500\">medium</p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String contents = contents(out.toByteArray());

        assertTrue(Pattern.compile("2 Tr\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(semi\\) Tj").matcher(contents).find());
        assertTrue(!Pattern.compile("2 Tr\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(medium\\) Tj").matcher(contents).find());
    }

    /**
     * A cell's own text takes the cell's font and colour, which it inherits (CSS 2.1, 6.2): a red
     * cell of 20 points shows red text of 20 points; a header cell's text is bold (Appendix D).
     */
    @Test
    void cellTextTakesTheCellsStyle() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<table><tr><th>head</th>"
                + "<td style=\"color: red; font-size: 20pt\">red</td></tr></table>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String contents = contents(out.toByteArray());

        assertTrue(Pattern.compile("/F\\d+ 20[.0-9]* Tf\\s+1 0 0 rg\\s+/F\\d+ 20[.0-9]* Tf\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(red\\) Tj")
                .matcher(contents).find());
        assertTrue(Pattern.compile("2 Tr\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(head\\) Tj").matcher(contents).find());
    }

    /**
     * Text after an element within a coloured block, or a list item's text after its marker, is
     * in the block's colour (CSS 2.1, 6.2): the copy of a paragraph made for it has its colour in
     * its text as well as in its format.
     */
    @Test
    void textAfterAnElementKeepsTheColour() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p style=\"color: red\">a<b>b</b>after</p>"
                + "<ul><li style=\"color: blue\">item</li></ul>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String contents = contents(out.toByteArray());

        assertTrue(Pattern.compile("1 0 0 rg\\s+(/F\\d+ [0-9.]+ Tf\\s+|[-0-9.]+ T[czw]\\s+)*1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(after\\) Tj")
                .matcher(contents).find());
        assertTrue(Pattern.compile("0 0 1 rg\\s+(/F\\d+ [0-9.]+ Tf\\s+|[-0-9.]+ T[czw]\\s+)*1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(item\\) Tj")
                .matcher(contents).find());

        com.belvovio.watermark.internal.c.a.pd.Paragraph paragraph = new com.belvovio.watermark.internal.c.a.pd.Paragraph();
        paragraph.getFormat().setForeground(DeviceColor.fromAwtColor(java.awt.Color.RED));
        paragraph.setText("a");
        com.belvovio.watermark.internal.c.a.pd.Paragraph copy =
                (com.belvovio.watermark.internal.c.a.pd.Paragraph) paragraph.deepClone();
        copy.setText("b");
        assertTrue(DeviceColor.areEqual(DeviceColor.fromAwtColor(java.awt.Color.RED),
                copy.getLines().getLine(1).getFormat().getColor()));
    }

    /**
     * Square and circle markers (CSS Lists 3, 3.1: U+25AA, U+25E6), which the standard fonts
     * don't hold, are drawn in a font that does: the marker's tab, which no font has a glyph
     * for, is encoded as a space (it threw on saving). So is a tab in text of such a font.
     */
    @Test
    void markersNoStandardFontHoldsAreDrawn() throws Exception {
        String shown = shownText("<ul style=\"list-style-type: square\"><li>sq</li></ul>"
                + "<ul style=\"list-style-type: circle\"><li>ci</li></ul><pre>\u041e\tb</pre>");

        assertTrue(shown.contains("sq") && shown.contains("ci"));
    }

    /**
     * Text of a transparent colour (CSS Color 4, 6.1.1) keeps its place but is not painted: it
     * is shown in rendering mode 3, invisible (ISO 32000-1, 9.3.6); other text is painted.
     */
    @Test
    void transparentTextIsNotPainted() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p style=\"color: transparent\">hidden</p><p>shown</p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String contents = contents(out.toByteArray());

        assertTrue(Pattern.compile("3 Tr\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(hidden\\) Tj").matcher(contents).find());
        assertTrue(!Pattern.compile("3 Tr\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(shown\\) Tj").matcher(contents).find());

        // so is the text of an invisible box (visibility: hidden, CSS 2.1, 11.2), unless a box
        // within it is visible again
        PdfDocument invisible = new PdfDocument();
        invisible.getPages().add().getElements().add(new PdfSaveTask(
                "<div style=\"visibility: hidden\">gone<p style=\"visibility: visible\">back</p></div>"));
        ByteArrayOutputStream invisibleOut = new ByteArrayOutputStream();
        invisible.save(invisibleOut);
        String invisibleContents = contents(invisibleOut.toByteArray());
        assertTrue(Pattern.compile("3 Tr\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(gone\\) Tj").matcher(invisibleContents).find());
        assertTrue(!Pattern.compile("3 Tr\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(back\\) Tj").matcher(invisibleContents).find());
    }

    /** A table's caption is shown, above the table (CSS 2.1, 17.4, caption-side top). */
    @Test
    void aCaptionStandsAboveItsTable() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<table><caption>cap</caption><tr><td>cell</td></tr></table>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        Matcher shown = Pattern.compile("1 0 0 1 [-0-9.]+ ([-0-9.]+) Tm\\s*\\((cap|cell)\\) Tj")
                .matcher(contents(out.toByteArray()));
        double caption = Double.NaN;
        double cell = Double.NaN;
        while (shown.find()) {
            if (shown.group(2).equals("cap")) {
                caption = Double.parseDouble(shown.group(1));
            } else {
                cell = Double.parseDouble(shown.group(1));
            }
        }

        assertTrue(caption > cell);

        // caption-side bottom puts it below the table (CSS 2.1, 17.4.1)
        PdfDocument below = new PdfDocument();
        below.getPages().add().getElements().add(new PdfSaveTask(
                "<table style=\"caption-side: bottom\"><caption>cap</caption><tr><td>cell</td></tr></table>"));
        ByteArrayOutputStream belowOut = new ByteArrayOutputStream();
        below.save(belowOut);
        Matcher belowShown = Pattern.compile("1 0 0 1 [-0-9.]+ ([-0-9.]+) Tm\\s*\\((cap|cell)\\) Tj")
                .matcher(contents(belowOut.toByteArray()));
        while (belowShown.find()) {
            if (belowShown.group(2).equals("cap")) {
                caption = Double.parseDouble(belowShown.group(1));
            } else {
                cell = Double.parseDouble(belowShown.group(1));
            }
        }
        assertTrue(caption < cell);
    }

    /**
     * An image takes the size its attributes or its CSS give (HTML 4.8.4.4, CSS 2.1 10.3.2; a
     * pixel is 0.75 point), the other side following its own ratio where one is given.
     */
    @Test
    void anImageTakesItsGivenSize() throws Exception {
        java.io.File file = java.io.File.createTempFile("sized", ".png");
        file.deleteOnExit();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(10, 20, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", file);
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p><img src=\"" + file.toURI() + "\" width=\"40\" height=\"20\"></p>"
                + "<p><img src=\"" + file.toURI() + "\" style=\"width: 20px\"></p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String contents = contents(out.toByteArray());

        assertTrue(contents.contains("30 0 0 15 "));
        assertTrue(contents.contains("15 0 0 30 "));
    }

    /**
     * word-spacing adds its length to each space between words (CSS 2.1, 16.4): the text's word
     * spacing (Tw, ISO 32000-1, 9.3.3), 10px being 7.5 points; normal adds none.
     */
    @Test
    void wordSpacingIsApplied() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<p style=\"word-spacing: 10px\">ab cd</p><p>ef gh</p>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String contents = contents(out.toByteArray());

        assertTrue(Pattern.compile("7\\.5 Tw\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(ab cd\\) Tj").matcher(contents).find());
        assertTrue(!Pattern.compile("7\\.5 Tw\\s+1 0 0 1 [-0-9.]+ [-0-9.]+ Tm\\s*\\(ef gh\\) Tj").matcher(contents).find());
    }

    /**
     * A q is shown within quotation marks (HTML, 15.3.6: q::before open-quote, q::after
     * close-quote), double ones, and single ones within a quotation; in WinAnsi 0x93, 0x94, 0x91
     * and 0x92.
     */
    @Test
    void quotationsTakeQuotationMarks() throws Exception {
        assertTrue(shownText("<p>said <q>go <q>now</q> away</q>.</p>")
                .contains("said \u0093go \u0091now\u0092 away\u0094."));
    }

    /**
     * A table's columns take the width of their content (CSS 2.1, 17.5.2.2, the automatic table
     * layout), not a fixed width each: a narrow first column puts the second column near it, and
     * a long text widens its column.
     */
    @Test
    void columnsTakeTheWidthOfTheirContent() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<table><tr><td>a</td><td>next</td></tr></table>"
                + "<table><tr><td>a text a good deal wider than a hundred points</td><td>after</td></tr></table>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        String contents = contents(out.toByteArray());
        Matcher next = Pattern.compile("1 0 0 1 ([-0-9.]+) [-0-9.]+ Tm\\s*\\(next\\) Tj").matcher(contents);
        Matcher after = Pattern.compile("1 0 0 1 ([-0-9.]+) [-0-9.]+ Tm\\s*\\(after\\) Tj").matcher(contents);

        assertTrue(next.find() && Double.parseDouble(next.group(1)) < 72 + 50);
        assertTrue(after.find() && Double.parseDouble(after.group(1)) > 72 + 150);

        // a cell's widest line counts, its pieces in line added up: no piece wraps
        PdfDocument mixed = new PdfDocument();
        mixed.getPages().add().getElements().add(new PdfSaveTask(
                "<table><tr><td>a<b>bold</b>c<br>two</td><td>x</td></tr></table>"));
        ByteArrayOutputStream mixedOut = new ByteArrayOutputStream();
        mixed.save(mixedOut);
        String mixedContents = contents(mixedOut.toByteArray());
        Matcher c = Pattern.compile("1 0 0 1 [-0-9.]+ ([-0-9.]+) Tm\\s*\\(c\\) Tj").matcher(mixedContents);
        Matcher a = Pattern.compile("1 0 0 1 [-0-9.]+ ([-0-9.]+) Tm\\s*\\(a\\) Tj").matcher(mixedContents);
        assertTrue(c.find() && a.find() && c.group(1).equals(a.group(1)));
        assertTrue(mixedContents.contains("(two) Tj"));
    }

    /**
     * Text after a block within a block starts a line of its own (an anonymous block box, CSS
     * 2.1, 9.2.1.1), and inline content after it follows on that line.
     */
    @Test
    void textAfterABlockStartsALine() throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask("<div>d<p>block</p>after<b>bold</b></div>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);
        Matcher shown = Pattern.compile("1 0 0 1 ([-0-9.]+) ([-0-9.]+) Tm\\s*\\((block|after|bold)\\) Tj")
                .matcher(contents(out.toByteArray()));
        java.util.Map<String, double[]> at = new java.util.HashMap<>();
        while (shown.find()) {
            at.put(shown.group(3), new double[] {Double.parseDouble(shown.group(1)), Double.parseDouble(shown.group(2))});
        }

        assertTrue(at.get("after")[1] < at.get("block")[1] && at.get("after")[0] == 72);
        assertTrue(at.get("bold")[1] == at.get("after")[1] && at.get("bold")[0] > 72);

        // and after a nested list, whose inline content comes after its block (CSS 2.1, 9.2.1.1)
        PdfDocument list = new PdfDocument();
        list.getPages().add().getElements().add(new PdfSaveTask("<ul><li>item<ul><li>sub</li></ul>tail</li></ul>"));
        ByteArrayOutputStream listOut = new ByteArrayOutputStream();
        list.save(listOut);
        Matcher items = Pattern.compile("1 0 0 1 ([-0-9.]+) ([-0-9.]+) Tm\\s*\\((sub|tail)\\) Tj")
                .matcher(contents(listOut.toByteArray()));
        java.util.Map<String, Double> y = new java.util.HashMap<>();
        while (items.find()) {
            y.put(items.group(3), Double.parseDouble(items.group(2)));
        }
        assertTrue(y.get("tail") < y.get("sub"));
    }

    /**
     * A right-aligned block with an inline element is laid out (it threw: the element's text,
     * cut at the line's end, was cut in a copy whose segments had been joined).
     */
    @Test
    void aRightAlignedBlockWithAnInlineElementIsLaidOut() throws Exception {
        String shown = shownText("<p style=\"text-align: right\">aaa<b>bbb</b>ccc</p>");

        assertTrue(shown.contains("aaa") && shown.contains("ccc") && shown.replaceAll("[^b]", "").length() == 3);
    }

    /** The text the page of the HTML shows (the strings of its Tj operators). */
    private static String shownText(String html) throws Exception {
        PdfDocument document = new PdfDocument();
        Page page = document.getPages().add();
        page.getElements().add(new PdfSaveTask(html));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save(out);

        StringBuilder shown = new StringBuilder();
        Matcher strings = Pattern.compile("\\((.*?)\\) Tj").matcher(contents(out.toByteArray()));
        while (strings.find()) {
            shown.append(strings.group(1));
        }
        return shown.toString();
    }

    /** The file's streams that inflate, as Latin-1 text. */
    private static String contents(byte[] pdf) throws Exception {
        StringBuilder text = new StringBuilder();
        Matcher streams = Pattern.compile("stream\r?\n(.*?)endstream", Pattern.DOTALL)
                .matcher(new String(pdf, StandardCharsets.ISO_8859_1));
        while (streams.find()) {
            byte[] data = streams.group(1).getBytes(StandardCharsets.ISO_8859_1);
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            byte[] buffer = new byte[1 << 16];
            try {
                int n = inflater.inflate(buffer);
                if (n > 0) {
                    text.append(new String(buffer, 0, n, StandardCharsets.ISO_8859_1));
                }
            } catch (java.util.zip.DataFormatException e) {
                // a stream of another filter (an image's): not text
            }
            inflater.end();
        }
        return text.toString();
    }
}
