/*
 * Walks a search-criteria tree as a visitor and builds one regular expression for its text parts,
 * plus an integer flag value. And, Or and Not criteria combine that value through andFlags,
 * orFlags and notFlags. Binary criteria visit both sides into fresh builders through CriteriaPair
 * and then join their regexes, while Not wraps the inner regex in a negative lookahead. Image
 * criteria set the flags to -1, which combinePatterns checks so that it skips building a pattern.
 * getPattern renders the final regex with its options written as inline groups.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.ms.d.i.a.e;
import com.belvovio.watermark.internal.c.a.ms.d.i.y;

import java.util.Iterator;

/**
 Converts SearchCriteria which doesn't check formatting into Regex pattern.
*/
class SearchPatternBuilder extends CharacterFormat implements SearchCriteriaVisitor
{
    /**
     * Maps option bits of a regex to the letters that toFlagString writes; each key is tested with
     * a bitwise AND against the pattern's flags.
     */
    private static final GenericDictionary<Integer, String> regexFlagNames;
    static
    {
        regexFlagNames = new GenericDictionary<Integer, String>();

        regexFlagNames.addItem(66, "i");
        regexFlagNames.addItem(8, "m");
        regexFlagNames.addItem(0, "s");
        regexFlagNames.addItem(4, "x");
    }

    /**
     Gets the pattern flags.
     Zero by default, i.e. no options.
    
    */
    private int flags;
    final int getFlags()
    {
        return this.flags;
    }
    private void setFlags(int value)
    {
        this.flags = value;
    }

    /**
     The combined regular expression.
    */
    private e regex;
    final e getRegex()
    {
        return this.regex;
    }
    private void setRegex(e value)
    {
        this.regex = value;
    }

    /**
     Gets combined pattern (with flags set)
    
    */
    final String getPattern()
    {
        return toFlagString(getRegex());
    }

    /**
     Initializes a new instance of the SearchPatternBuilder class.
    */
    public SearchPatternBuilder()
    {
        setFlags(0);
    }
	
	
    @Override
    public final void visit(AndSearchCriteria criteria)
    {
        // Both operands are visited first, each into its own builder, so their flags and regexes
        // are ready before they are combined.
        CriteriaPair pair = accept(criteria);
        setFlags(andFlags(((SearchPatternBuilder)pair.getLeft()).getFlags(), ((SearchPatternBuilder)pair.getRight()).getFlags()));
        // Accepts the two parts in either order: for A and B the pattern is ((A)(B))|((B)(A)),
        // meaning A directly followed by B, or B directly followed by A.
        combinePatterns("(({0})({1}))|(({1})({0}))", (SearchPatternBuilder)pair.getLeft(), (SearchPatternBuilder)pair.getRight());
    }
	
    @Override
    public final void visit(OrSearchCriteria criteria)
    {
        CriteriaPair pair = accept(criteria);
        setFlags(orFlags(((SearchPatternBuilder)pair.getLeft()).getFlags(), ((SearchPatternBuilder)pair.getRight()).getFlags()));
        // Matches whichever side is present: ({0})|({1}).
        combinePatterns("({0})|({1})", (SearchPatternBuilder)pair.getLeft(), (SearchPatternBuilder)pair.getRight());
    }
	
    @Override
    public final void visit(NotSearchCriteria criteria)
    {
        SearchPatternBuilder builder = new SearchPatternBuilder();
        criteria.getWrapped().accept(builder);
        setFlags(notFlags(builder.getFlags()));
        // When the inner criterion produced no text regex, only the flags change.
        if (builder.getRegex() != null)
        {
            // (?!(X)).* matches at any position where X does not begin; the inner regex's option
            // flags are carried over to the new one.
            setRegex(new e(Strings.format(com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture(), "(?!({0})).*", builder.getRegex()), e.d(builder.getRegex()).flags()));
        }
    }
	
    @Override
    public final void visit(TextSearchCriteria criteria)
    {
        // Takes the criterion's regex as it is and leaves the flags unchanged.
        setRegex(criteria.getRegex());
    }
	
    @Override
    public final void visit(ImageSearchCriteria criteria)
    {
        // The value -1 is the one combinePatterns checks before it builds any regex.
        setFlags(-1);
    }
	
    @Override
    public final void visit(IsTextSearchCriteria criteria)
    {
        setFlags(1);
    }
	
    @Override
    public final void visit(IsImageSearchCriteria criteria)
    {
        setFlags(-1);
    }
	
    /**
     * Rotation, size and formatting criteria change neither the pattern nor the flags.
     */
    @Override
    public final void visit(RotateAngleSearchCriteria criteria)
    {
    }
	
    @Override
    public final void visit(SizeSearchCriteria criteria)
    {
    }
	
    @Override
    public final void visit(DefaultSearchCriteria email)
    {
        setFlags(1);
    }
	
    @Override
    public final void visit(TextFormattingSearchCriteria criteria)
    {
    }
	
    private static String toFlagString(e regex)
    {
        // For each option set on the regex, three inserts at position 0, made in reverse order,
        // put (?letter) in front of the pattern. The (?-{0}) format, filled with the same letter,
        // goes after it. With letter i and pattern abc the result is (?i)abc(?-i).
        y builder = new y(regex.toString());
        Iterator iterator = regexFlagNames.getKeys().iterator();
        try
        {
            while (iterator.hasNext())
            {
                int flag = com.belvovio.watermark.internal.util.TypeUtils.unbox(iterator.next(), int.class).intValue();
                if ((e.d(regex).flags() & flag) != 0)
                {
                    builder.R(0, ")");
                    builder.R(0, regexFlagNames.get_Item(flag));
                    builder.R(0, "(?");
                    builder.e("(?-{0})", regexFlagNames.get_Item(flag));
                }
            }
        }
        finally
        {
            // Runs in finally, so the iterator is disposed even if rendering throws.
            if (com.belvovio.watermark.internal.util.TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
        return builder.toString();
    }
	
    private static CriteriaPair<SearchPatternBuilder> accept(IBinaryCriteria criteria)
    {
        // visitBoth sends the left and right operands to new SearchPatternBuilder instances, which
        // the visit methods then cast back.
        CriteriaPair pair = new CriteriaPair<>(SearchPatternBuilder.class);
        pair.visitBoth(criteria);
        return pair;
    }
	
    private void combinePatterns(String format, SearchPatternBuilder first, SearchPatternBuilder second)
    {
        // With flags of -1 the regex is left as it was, which is null for a new builder.
        if (getFlags() == -1)
        {
            return;
        }
        if (first.getRegex() != null && second.getRegex() != null)
        {
            // Each side keeps its own inline options inside the joined text, so a case-insensitive
            // side does not change the other; the joined regex gets no option flags of its own.
            setRegex(new e(Strings.format(com.belvovio.watermark.internal.system.CultureInfo.getInvariantCulture(), format,
                    toFlagString(first.getRegex()), toFlagString(second.getRegex()))));
        }
        else
        {
            // If only one side has a regex it is used unchanged; if neither has one, the result is
            // null.
            setRegex(first.getRegex() != null ? first.getRegex() : second.getRegex());
        }
    }
}
