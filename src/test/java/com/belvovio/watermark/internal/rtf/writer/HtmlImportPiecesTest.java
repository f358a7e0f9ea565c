/*
 * Unit checks of separate pieces the HTML import relies on, each test building its own document so
 * no state passes between tests. They cover note options kept in the settings' note property map,
 * ruby text turned into EQ field codes, header/footer collections, byte-order-mark decoding and
 * frameset merging, the font cache, and MathML read into math nodes. They also cover the
 * radio-button bitmap, VML elements turned into shapes, and frame-property keys on paragraph
 * properties.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Pieces the HTML import (HtmlDocumentConverter) sets the document with. */
class HtmlImportPiecesTest {
    @Test
    void noteOptionsAreTheSettingsNoteProperties() throws Exception {
        WordDocument document = new WordDocument();
        // Defaults where the settings give none (ECMA-376 17.11.17, 17.11.20).
        assertEquals(0, document.getFootnoteOptions().getNumberStyle());
        assertEquals(2, document.getEndnoteOptions().getNumberStyle());
        assertEquals(1, document.getEndnoteOptions().getStartNumber());

        // Setting options writes through to the settings map: footnote start 3 lands at key 2520
        // and endnote number style 4 at 2630, while key 2530, never set here, stays absent rather
        // than holding a default.
        document.getFootnoteOptions().setStartNumber(3);
        document.getEndnoteOptions().setNumberStyle(4);
        // The keys the settings reader reads w:footnotePr/w:endnotePr to and the writer writes from.
        assertEquals(3, document.getSettings().noteProperties.get(2520));
        assertEquals(4, document.getSettings().noteProperties.get(2630));
        assertNull(document.getSettings().noteProperties.get(2530));
        // Reading the start number back goes through the same map entry, so it returns the 3 just
        // stored.
        assertEquals(3, document.getFootnoteOptions().getStartNumber());
    }

    @Test
    void rubyIsAnEqFieldWithTheAnnotationOverTheBase() {
        // fieldCode takes alignment, font name, size, annotation and base text; with size 10.5 the
        // switches show hps10 and a raise of 9, with size 12 they show hps12 and 11, and a null
        // font name leaves the Font switch out altogether.
        assertEquals("EQ \\* jc2 \\* \"Font:MS Mincho\" \\* hps10 \\o\\ad(\\s\\up 9(\u304b\u3093\u3058),\u6f22\u5b57)",
                RubyTextBuffer.fieldCode(2, "MS Mincho", 10.5, "\u304b\u3093\u3058", "\u6f22\u5b57"));
        // Commas and brackets of the text are kept as text.
        assertEquals("EQ \\* jc0 \\* hps12 \\o\\ad(\\s\\up 11(a\\,b),\\(c\\))",
                RubyTextBuffer.fieldCode(0, null, 12, "a,b", "(c)"));
        // alignment turns a ruby-align word into the jc number used above: an empty value yields
        // 2, center 0 and space-between 1.
        assertEquals(2, RubyTextBuffer.alignment(""));
        assertEquals(0, RubyTextBuffer.alignment("center"));
        assertEquals(1, RubyTextBuffer.alignment("space-between"));
    }

    @Test
    void rubyWithoutAnnotationIsItsBaseText() throws Exception {
        DocumentBuilder builder = new DocumentBuilder();
        RubyTextBuffer ruby = new RubyTextBuffer(builder, null, false);
        // With no annotation added, flush writes the buffered base text as plain text into the
        // builder's current paragraph, and afterwards the buffer reports empty again; the null and
        // false constructor arguments are passed as they stand.
        ruby.append("base", builder.getRunProperties(), 0);
        assertTrue(!ruby.isEmpty());
        ruby.flush();
        assertTrue(ruby.isEmpty());
        assertEquals("base", builder.getCurrentParagraph().getText().trim());
    }

    @Test
    void aSectionsHeaderFooterCollectionAddsToTheSection() throws Exception {
        WordDocument document = new WordDocument();
        // ensureMinimum gives the new document a last section to fetch; the collection starts with
        // no entry of type 1, and after add getByType finds it, so add changes the section's own
        // collection.
        document.ensureMinimum();
        Section section = document.getLastSection();
        assertNull(section.getHeadersFooters().getByType(1));
        section.getHeadersFooters().add(new HeaderFooter(document, 1));
        assertNotNull(section.getHeadersFooters().getByType(1));
    }

    @Test
    void frameDocumentsAreDecodedByTheirByteOrderMark() {
        // decode picks the charset from the leading bytes: the three-byte UTF-8 mark is left out
        // of the result, after the two-byte little-endian UTF-16 mark each following byte pair is
        // one character, and with no mark the UTF-8 bytes of é still decode to é.
        assertEquals("<p>x</p>", FramesetConverter.decode(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, '<', 'p', '>', 'x', '<', '/', 'p', '>'}));
        assertEquals("<p>", FramesetConverter.decode(new byte[] {(byte) 0xFF, (byte) 0xFE, '<', 0, 'p', 0, '>', 0}));
        assertEquals("\u00e9", FramesetConverter.decode("\u00e9".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void fontSettingsLookUpInstalledFamiliesAgainAfterAReset() {
        FontSettings settings = new FontSettings();
        // An empty family name is not reported installed; after resetCache the same family looked
        // up in lower case gives the same answer as before, so neither the case nor the cached
        // state changes the result.
        assertTrue(!settings.isFontInstalled(""));
        boolean before = settings.isFontInstalled("Dialog");
        settings.resetCache();
        assertEquals(before, settings.isFontInstalled("dialog"));
    }

    @Test
    void mathMlIsReadToOfficeMath() throws Exception {
        WordDocument document = new WordDocument();
        // read wraps the content in a zone whose math object type is 1; mfrac becomes m:f with
        // m:num and m:den children holding the texts, and msup becomes m:sSup with m:e first and
        // m:sup last, in source order.
        MathNode zone = new MathMlReader(document, null).read(
                "<math><mfrac><mi>a</mi><mn>2</mn></mfrac><msup><mi>x</mi><mn>3</mn></msup></math>");
        assertEquals(1, zone.getMathObject().getMathObjectType()); // m:oMath
        MathNode fraction = (MathNode) zone.getFirstChild();
        assertEquals("m:f", fraction.getTagName());
        MathNode numerator = (MathNode) fraction.getFirstChild();
        assertEquals("m:num", numerator.getTagName());
        assertEquals("a", numerator.getText());
        assertEquals("m:den", ((MathNode) numerator.getNextSibling()).getTagName());
        assertEquals("2", numerator.getNextSibling().getText());
        MathNode power = (MathNode) fraction.getNextSibling();
        assertEquals("m:sSup", power.getTagName());
        assertEquals("m:e", ((MathNode) power.getFirstChild()).getTagName());
        assertEquals("m:sup", ((MathNode) power.getLastChild()).getTagName());

        // display=block yields an m:oMathPara whose first child holds the content; msqrt becomes
        // m:rad with its degree hidden and the radicand as last child.
        MathNode block = new MathMlReader(document, null).read("<math display=\"block\"><msqrt><mi>y</mi></msqrt></math>");
        assertEquals("m:oMathPara", block.getTagName());
        MathNode radical = (MathNode) ((MathNode) block.getFirstChild()).getFirstChild();
        assertEquals("m:rad", radical.getTagName());
        assertTrue(((MathRadical) radical.getMathObject()).isHideDegree());
        assertEquals("y", radical.getLastChild().getText());
    }

    @Test
    void mathMlThatIsNotXmlKeepsItsText() throws Exception {
        final java.util.List<WarningInfo> seen = new java.util.ArrayList<WarningInfo>();
        // Input the XML reader cannot parse (an undeclared entity and no closing tag) is not
        // dropped: its raw text, entity reference included, is kept in the zone, and exactly one
        // warning goes to the callback passed where other tests pass null.
        MathNode zone = new MathMlReader(new WordDocument(), seen::add).read("<math><mi>a</mi><mo>&nbsp;</mo>");
        assertEquals("a&nbsp;", zone.getText());
        assertEquals(1, seen.size());
    }

    @Test
    void radioPictureHasADotOnlyWhereChecked() throws Exception {
        WordDocument document = new WordDocument();
        // createRadioImage draws a 13 by 13 picture; the centre pixel (6, 6) is opaque black when
        // checked and opaque white when not, while the corner pixel has alpha 0.
        java.awt.image.BufferedImage on = FieldFactory.createRadioImage(document, true);
        java.awt.image.BufferedImage off = FieldFactory.createRadioImage(document, false);
        assertEquals(13, on.getWidth());
        assertEquals(13, off.getHeight());
        assertEquals(0xFF000000, on.getRGB(6, 6));
        assertEquals(0xFFFFFFFF, off.getRGB(6, 6));
        // Outside the circle the picture is clear.
        assertEquals(0, off.getRGB(0, 0) >>> 24);
    }

    @Test
    void vmlDrawingElementsBecomeShapes() throws Exception {
        DocumentBuilder builder = new DocumentBuilder();
        SpecialElementHandler vml = new SpecialElementHandler(builder, null);
        HtmlElement root = new HtmlElement("html");
        root.setAttribute("xmlns:x", SpecialElementHandler.VML_NAMESPACE);
        // isHandled depends on what readRootAttributes has seen: x:rect is not handled until the
        // root binds the x prefix to the VML namespace; after that, x:, v: and o: names are
        // handled while plain p is not.
        assertTrue(!vml.isHandled("x:rect"));
        vml.readRootAttributes(root);
        assertTrue(vml.isHandled("x:rect"));
        assertTrue(vml.isHandled("v:oval"));
        assertTrue(vml.isHandled("o:p"));
        assertTrue(!vml.isHandled("p"));
        assertTrue(vml.isStandalone("v:shapetype"));
        assertTrue(!vml.isStandalone("v:oval"));

        HtmlElement oval = new HtmlElement("v:oval");
        // width 72pt stays 72 and height 48px becomes 36 points (48 × 0.75); #f00 reads as red,
        // the bracketed suffix leaving the colour unchanged.
        oval.setAttribute("style", "width:72pt;height:48px");
        oval.setAttribute("fillcolor", "#f00 [3]");
        // process returns 2 after itself adding the oval, as shape type 3, to the builder's
        // current paragraph, and 1 for o:p, whose children are left for conversion.
        assertEquals(2, vml.process(oval));
        AutoShape shape = (AutoShape) builder.getCurrentParagraph().getLastChild();
        assertEquals(3, shape.getShapeType());
        assertEquals(72.0, shape.getWidth(), 1e-9);
        assertEquals(36.0, shape.getHeight(), 1e-9);
        assertEquals(java.awt.Color.RED, shape.getFillColor());
        // Office markup (o:p, Word's paragraph mark) holds text: its children are converted.
        assertEquals(1, vml.process(new HtmlElement("o:p")));
        // length reads a bare number as pixels at 0.75 point each, so 10 gives 7.5, and a length
        // in inches at 72 points an inch, so 1in gives 72.
        assertEquals(0.75 * 10, SpecialElementHandler.length("10"), 1e-9);
        assertEquals(72.0, SpecialElementHandler.length("1in"), 1e-9);
    }

    @Test
    void whatAParserPutInsideAnEmptyMathElementIsReadWhereItStands() throws Exception {
        // An HTML parser that does not know mspace as empty puts what follows it inside it.
        MathNode zone = new MathMlReader(new WordDocument(), null).read(
                "<math><mi>a</mi><mspace width=\"1em\"><mo>+</mo><mi>b</mi></mspace></math>");
        // The children nested inside mspace are read in their place, so the text runs a, +, b in
        // order and mspace itself adds none.
        assertEquals("a+b", zone.getText());
    }

    @Test
    void frameMembersReadTheFramePropertiesKeys() throws Exception {
        ParagraphProperties2 properties = new ParagraphProperties2();
        // A fresh ParagraphProperties2 is not framed and has wrap 0; setting key 1340 to 3 and key
        // 1290 to 5 is enough to make it framed, and the getters return those values.
        assertTrue(!properties.isFramed());
        assertEquals(0, properties.getFrameWrap());
        // The keys ParagraphPropertiesParser reads w:framePr's wrap and xAlign to.
        properties.set(1340, 3);
        properties.set(1290, 5);
        assertTrue(properties.isFramed());
        assertEquals(3, properties.getFrameWrap());
        assertEquals(5, properties.getFrameHorizontalAlignment());

        WordDocument document = new WordDocument();
        ParaHost paragraph = new ParaHost(document);
        // isInsideFrame follows the paragraph's properties: a fresh paragraph is outside, and
        // setting key 1310 to 2880 puts it inside, with 2880 coming back as the frame width.
        assertTrue(!HtmlExportUtil.isInsideFrame(paragraph));
        paragraph.getParagraphProperties().set(1310, 2880);
        assertTrue(HtmlExportUtil.isInsideFrame(paragraph));
        assertEquals(2880, HtmlExportUtil.getParagraphProperties(paragraph).getWidth());
    }

    @Test
    void aFramesDocumentIsAddedAtTheEnd() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("before");
        String frame = "data:text/html;base64," + java.util.Base64.getEncoder().encodeToString(
                "<html><body><p>framed</p></body></html>".getBytes(StandardCharsets.UTF_8));
        HtmlElement frameset = new HtmlElement("frameset");
        HtmlElement inner = new HtmlElement("frameset");
        HtmlElement first = new HtmlElement("frame");
        first.setAttribute("src", frame);
        inner.appendChild(first);
        frameset.appendChild(inner);
        HtmlElement noSource = new HtmlElement("frame");
        frameset.appendChild(noSource);
        // convert descends into the inner frameset, loads the HTML carried base64-encoded in the
        // data URI and appends its paragraph after the text already written; the frame with no src
        // does not stop the conversion.
        new FramesetConverter(document, "", new HtmlImporterContext(document.getSettings())).convert(frameset);
        String text = document.toString(70).replace("\r\n", "|").replace("\r", "|");
        assertTrue(text.startsWith("before|framed"), text);
    }

    @Test
    void mathMlLayoutElementsTakeTheirOfficeMathObjects() throws Exception {
        // munderover becomes m:limUpp with m:limLow nested in its first child, so the under-limit
        // sits inside the upper limit; mfenced keeps its open and close characters on an m:d
        // delimiter; mtable becomes m:m with m:mr rows, its text joined cell by cell as 12.
        MathNode zone = new MathMlReader(new WordDocument(), null).read("<math>"
                + "<munderover><mo>\u2211</mo><mi>i</mi><mi>n</mi></munderover>"
                + "<mfenced open=\"[\" close=\"]\"><mi>a</mi><mi>b</mi></mfenced>"
                + "<mtable><mtr><mtd><mn>1</mn></mtd><mtd><mn>2</mn></mtd></mtr></mtable></math>");
        MathNode upper = (MathNode) zone.getFirstChild();
        assertEquals("m:limUpp", upper.getTagName());
        assertEquals("m:limLow", ((MathNode) ((MathNode) upper.getFirstChild()).getFirstChild()).getTagName());
        MathNode delimiter = (MathNode) upper.getNextSibling();
        assertEquals("m:d", delimiter.getTagName());
        assertEquals('[', ((MathDelimiter) delimiter.getMathObject()).getBeginChar());
        assertEquals(']', ((MathDelimiter) delimiter.getMathObject()).getEndChar());
        MathNode matrix = (MathNode) delimiter.getNextSibling();
        assertEquals("m:m", matrix.getTagName());
        assertEquals("m:mr", ((MathNode) matrix.getFirstChild()).getTagName());
        assertEquals("12", matrix.getText());
    }

    @Test
    void aVmlShapesImageDataIsItsPicture() throws Exception {
        DocumentBuilder builder = new DocumentBuilder();
        SpecialElementHandler vml = new SpecialElementHandler(builder, new HtmlImporterContext(builder.getDocument().getSettings()));
        HtmlElement shape = new HtmlElement("v:shape");
        shape.setAttribute("type", "#_x0000_t75");
        shape.setAttribute("style", "width:30pt;height:15pt");
        HtmlElement data = new HtmlElement("v:imagedata");
        data.setAttribute("src", "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        shape.appendChild(data);
        // A v:shape of type #_x0000_t75 with a v:imagedata child holding a data URI becomes an
        // image shape sized from its style in points; process again returns 2 for a shape it added
        // itself.
        assertEquals(2, vml.process(shape));
        AutoShape picture = (AutoShape) builder.getCurrentParagraph().getLastChild();
        assertTrue(picture.hasImage());
        assertEquals(30.0, picture.getWidth(), 1e-9);
        assertEquals(15.0, picture.getHeight(), 1e-9);
        // A shape type reference of Office's own gives the type (#_x0000_t202 a text box).
        HtmlElement box = new HtmlElement("v:shape");
        box.setAttribute("type", "#_x0000_t202");
        // shapeType takes the number at the end of the type reference, so #_x0000_t202 gives 202.
        assertEquals(202, SpecialElementHandler.shapeType(box, "shape"));
    }
}
