/*
 * Checks the style sheet parser by loading HTML with a style element and reading the computed
 * styles or the sheet's rule list: a block left open at the end of the sheet, a kept @font-face
 * rule, and comments inside selectors and media preludes.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.css;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.cssom.CssRuleList;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlSourceElement;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ParamNode;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class CssRuleParserTest {

    /** A block that the end of the sheet closes keeps its last character (CSS Syntax 3, 5.4.8). */
    @Test
    void blockClosedByTheEndKeepsItsText() {
        // The style element ends before the closing brace, so the parser hits the end of input
        // inside the declaration and must still keep the final "d" of red.
        String html = "<html><head><style>p { color: red</style></head><body><p>x</p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        DocumentInfo paragraph = (DocumentInfo) document.querySelector("p");

        assertEquals("red", paragraph.getComputedStyle().getPropertyValue("color"));
    }

    /** A style sheet keeps its @font-face rules (CSSOM, CSSFontFaceRule, type 5) with their descriptors. */
    @Test
    void fontFaceRuleIsKept() {
        String html = "<html><head><style>@font-face { font-family: X; src: url(x.woff) } p { color: red }</style>"
                + "</head><body><p>x</p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        // The rules come from the style element's own sheet, not from the computed style.
        CssRuleList rules = ((HtmlSourceElement) document.querySelector("style")).getStyleSheet().getItems();

        // Two rules remain, the @font-face rule and the p rule, so the font-face rule is neither
        // dropped nor merged into the next one.
        assertEquals(2, rules.getLength());
        assertEquals(5, rules.item(0).getType());
        // The font-face rule carries its descriptors as a declaration block, read like any other
        // property value.
        assertEquals("X", ((ParamNode) rules.item(0)).getValue().getPropertyValue("font-family"));
    }

    /** A comment in a selector or an at-rule's prelude is no part of it (CSS Syntax 3, 4.3.2). */
    @Test
    void commentsInPreludesAreSkipped() {
        // If the comments stayed part of the prelude, "div p" would not match as a descendant
        // selector and "screen" would not match as a media query, and neither colour would apply.
        String html = "<html><head><style>div /* a */ p { color: red } @media /* b */ screen { i { color: blue } }"
                + "</style></head><body><div><p>x<i>y</i></p></div></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("red", ((DocumentInfo) document.querySelector("p")).getComputedStyle().getPropertyValue("color"));
        assertEquals("blue", ((DocumentInfo) document.querySelector("i")).getComputedStyle().getPropertyValue("color"));
    }
}
