/*
 * Checks that the text and effect readers keep their a-prefixed content. The cases are a paragraph
 * with a run, a list style, an effect list, a gradient fill and a click hyperlink. Most go through
 * open and write and compare the output exactly or by contains. The list style case only checks
 * that a child was read. The hyperlink gets its own reader because it needs the r namespace as
 * well.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;
import com.belvovio.watermark.internal.system.xml.XmlTextWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class TextAndEffectsPrefixedTest {

    private static XmlTextReader open(String xml) {
        XmlTextReader reader = new XmlTextReader(new StringReader(
                xml.replaceFirst(">", " xmlns:a=\"urn:a\">")));
        reader.read();
        return reader;
    }

    private static String write(XmlElementBase element, String name) {
        ByteArrayStream out = new ByteArrayStream();
        XmlTextWriter writer = new XmlTextWriter(out, null);
        writer.setNamespaces(false);
        element.writeElement("a", writer, name);
        writer.flush();
        // Always writes under "a", strips any byte-order mark and turns " />" into "/>".
        return new String(out.toArray(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace(" />", "/>");
    }

    @Test
    void keepsThePrefixedContentOfParagraphsBodiesAndEffects() {
        // a:p (ECMA-376 Part 1, 21.1.2.2.6), a:bodyPr (21.1.2.1.1), a:lstStyle (21.1.2.4.12),
        // a:effectLst (20.1.8.26), a:gradFill (20.1.8.33) and a:hlinkClick (21.1.2.3.5) as
        // PowerPoint writes them: prefixed children.
        String paragraph = "<a:p><a:r><a:t>Hello</a:t></a:r></a:p>";
        // Exact equality means the run, the text element and "Hello" all come back unchanged.
        assertEquals(paragraph, write(new ParagraphElement(open(paragraph)), "p"));
        // The prefixed lvl1pPr child must be read into a non-null property.
        assertEquals(true, new TextListStyleElement(open("<a:lstStyle><a:lvl1pPr marL=\"0\"/></a:lstStyle>"))
                .getLvl1pPr() != null);
        String effects = "<a:effectLst><a:glow rad=\"63500\"><a:srgbClr val=\"FF0000\"/></a:glow></a:effectLst>";
        // The glow keeps its radius and nested colour exactly.
        assertEquals(effects, write(new EffectList(open(effects)), "effectLst"));
        String gradient = "<a:gradFill><a:gsLst><a:gs pos=\"0\"><a:srgbClr val=\"FF0000\"/></a:gs></a:gsLst></a:gradFill>";
        // Only the gradient stop with pos="0" is looked for in the output.
        assertEquals(true, write(new GradientFillProperties(open(gradient)), "gradFill").contains("<a:gs pos=\"0\">"));
        // Built by hand because open declares only a, while r:id and r:embed here need r too.
        XmlTextReader link = new XmlTextReader(new StringReader("<a:hlinkClick xmlns:a=\"urn:a\" xmlns:r=\"urn:r\""
                + " r:id=\"rId2\"><a:snd r:embed=\"rId3\" name=\"click.wav\"/></a:hlinkClick>"));
        link.read();
        String written = write(new HyperlinkElement2(link), "hlinkClick");
        // Both the hyperlink's r:id and its nested snd child must be written.
        assertEquals(true, written.contains("r:id=\"rId2\"") && written.contains("<a:snd "));
    }
}
