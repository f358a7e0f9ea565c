/*
 * Checks that a CSS class rule matched by an element yields a named character style in the
 * document. A rule for class note is fed into a Paragraph3 conversion state, and the body and then
 * the paragraph are converted in that order. Applying the paragraph format is what leaves a style
 * named note in the document's style collection.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import org.junit.jupiter.api.Test;

class HtmlClassStyleTest {
    @Test
    void styleMadeForAClassIsUserDefinedUnderAFreeIndex() throws Exception {
        WordDocument document = new WordDocument();
        CssStyleRule rule = new CssStyleRule(Collections.<CssSelector>singletonList(new ClassSelector("note")),
                CssStyleMapper.parseDeclarations("color: red"));

        HtmlElement body = new HtmlElement("body");
        HtmlElement paragraph = new HtmlElement("p");
        paragraph.setAttribute("class", "note");
        body.appendChild(paragraph);

        // The same single rule goes both to the rule list and to the SelectorStack, so the class
        // selector can match during conversion; the locale ids and trailing numbers are passed as
        // they stand.
        Paragraph3 state = new Paragraph3(document, new StyleResolver(), Collections.singletonList(rule), Collections.emptyList(),
                new SelectorStack(Collections.singletonList(rule), new BuiltInStyles()), null, new LocaleManager(1033, 1033, 1025),
                new BuiltInStyles(), new CssStyleMapper(), new MarginStack(), 0, 10, 0);
        state.convertElement(body, false);
        state.convertElement(paragraph, false);
        ParaHost host = new ParaHost(document);
        state.applyParagraphFormat(host.getParagraphFormat());

        CharacterStyle style = document.getStyles().getByName("note");
        assertNotNull(style);
        // A user-defined style (MS-DOC sti 4094) under a style index past the fixed ones.
        assertEquals(CharacterStyle.USER_DEFINED, style.getStyleIdentifier());
        // The style id must lie from 15 up to 4093: past the fixed indices and below 4094, the
        // identifier value the existing comment names.
        assertTrue(style.getStyleId() >= 15 && style.getStyleId() < 4094);
    }
}
