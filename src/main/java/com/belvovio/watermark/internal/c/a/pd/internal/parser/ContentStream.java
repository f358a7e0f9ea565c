/*
 * Holds the state of one parse as public fields with no logic: a token buffer of 100 slots, cursor
 * and mark positions, end and mark flags, rule nesting and the source span.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.parser;

import com.belvovio.watermark.internal.c.a.pd.internal.collections.RuleItem;

public class ContentStream {
    public ContentStreamContext[] tokens = new ContentStreamContext[100];
    public int position = -1;

    public boolean atEnd = false;
    public int markPosition = -1;
    public boolean marked = false;

    public int depth = 0;
    public int count = 0;
    public RuleItem[] ruleStack;
    public Symbol currentRule;
    public int lastIndex = -1;

    public int startLine;
    public int startColumn;
    public int endLine;
    public int endColumn;
    public String sourceName;
}
