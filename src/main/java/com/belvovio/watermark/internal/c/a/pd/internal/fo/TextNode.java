package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.common.formats.pd.internal.buffers.TextBuffer;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;
import com.belvovio.watermark.internal.common.formats.pd.internal.elements.LeaderElement;
import com.belvovio.watermark.internal.common.formats.pd.internal.properties.FormattingState;

/**
 * The character data of a formatting-object tree (XSL-FO 1.1, 4.6: text nodes of an fo:block and
 * the like), made against the tree's root element.
 */
public class TextNode extends Element2 {
    private final Element2 root;
    public TextBuffer characters = TextBuffer.wrap("");

    public TextNode(Element2 root) {
        this.root = root;
    }

    @Override
    public int getNodeType() {
        return 1;
    }

    public Element2 getRoot() {
        return root;
    }

    public void setText(String text) {
        characters = TextBuffer.wrap(text == null ? "" : text);
    }

    private FormattingState state;
    private LeaderElement leader;

    /**
     * The property list the text is formatted with: its parent's.
     */
    public void setState(FormattingState value) {
        state = value;
    }

    /**
     * The leader whose pattern the text is (XSL-FO 1.1, 6.6.9, leader-pattern="use-content").
     */
    public void setLeader(LeaderElement value) {
        leader = value;
    }

    /**
     * Refines the text's white space by the inherited properties of its state (XSL-FO 1.1,
     * 7.16.7 linefeed-treatment, default treat-as-space; 7.16.12 white-space-collapse, default
     * true: a space, tab or carriage return right after white space or a linefeed is removed).
     */
    public void complete() {
        String linefeeds = state == null ? null : state.getInherited("linefeed-treatment");
        boolean collapse = state == null || !"false".equals(state.getInherited("white-space-collapse"));
        String text = characters.toString();
        StringBuilder refined = new StringBuilder(text.length());
        boolean afterWhiteSpace = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                if ("preserve".equals(linefeeds)) {
                    refined.append('\n');
                } else if ("treat-as-zero-width-space".equals(linefeeds)) {
                    refined.append('\u200B');
                } else if (!"ignore".equals(linefeeds)) {
                    if (!(collapse && afterWhiteSpace)) {
                        refined.append(' ');
                    }
                }
                afterWhiteSpace = true;
            } else if (c == ' ' || c == '\t' || c == '\r') {
                if (!(collapse && afterWhiteSpace)) {
                    refined.append(c);
                }
                afterWhiteSpace = true;
            } else {
                refined.append(c);
                afterWhiteSpace = false;
            }
        }
        setText(refined.toString());
    }
}
