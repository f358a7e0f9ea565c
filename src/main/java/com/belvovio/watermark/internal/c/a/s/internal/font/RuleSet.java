package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A Class1 record of a GPOS pair adjustment by class (OpenType, GPOS lookup type 2, format 2):
 * one {@link ClassRule} for each class of the second glyph.
 */
public class RuleSet
{
    private ResizableList<ClassRule> rules;

    public RuleSet(ResizableList<ClassRule> rules)
    {
        this.rules = rules;
    }

    public final int getCount()
    {
        return rules.size();
    }

    public final ClassRule getRule(int class2)
    {
        return rules.get_Item(class2);
    }
}
