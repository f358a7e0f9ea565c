package com.belvovio.watermark.internal.shaded.engine.pd.internal.pending;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue;

/**
 * The nesting level of quotes in document order (CSS 2.1, 12.3.2): open-quote gives the opening
 * mark of the current level and goes one deeper; close-quote goes one back and gives that level's
 * closing mark; no-open-quote and no-close-quote change the level only. The marks come from the
 * quotes property (pairs of strings, the last pair for deeper levels); none gives no marks.
 */
public class QuoteState {
    private static final String[] DEFAULT_QUOTES = {"\u201C", "\u201D", "\u2018", "\u2019"};

    private int level;

    public String openQuote(CssValue quotes) {
        String mark = mark(quotes, this.level, 0);
        this.level++;
        return mark;
    }

    public String closeQuote(CssValue quotes) {
        if (this.level == 0) {
            return "";
        }
        this.level--;
        return mark(quotes, this.level, 1);
    }

    public void pushQuoteLevel() {
        this.level++;
    }

    public void popQuoteLevel() {
        if (this.level > 0) {
            this.level--;
        }
    }

    public int getLevel() {
        return this.level;
    }

    private static String mark(CssValue quotes, int level, int side) {
        String[] pairs;
        if (quotes instanceof AttributeList) {
            AttributeList list = (AttributeList) quotes;
            pairs = new String[list.getLength() - list.getLength() % 2];
            for (int i = 0; i < pairs.length; i++) {
                Attribute item = list.getItem(i);
                pairs[i] = item instanceof AttributeReference ? ((AttributeReference) item).getStringValue() : item.getCssText();
            }
        } else if (quotes == null) {
            pairs = DEFAULT_QUOTES;
        } else {
            // none, or a value that is no list of strings
            return "";
        }
        if (pairs.length == 0) {
            return "";
        }
        int pair = Math.min(level, pairs.length / 2 - 1);
        return pairs[2 * pair + side];
    }
}
