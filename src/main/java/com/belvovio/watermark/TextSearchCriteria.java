package com.belvovio.watermark;

import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.c.a.ms.d.i.a.e;

import java.util.regex.Pattern;

public class TextSearchCriteria extends SearchCriteria
{
    /**
     Initializes a new instance of the TextSearchCriteria class.
    
     @param pattern The pattern.
    */
    public TextSearchCriteria(Pattern pattern)
    {
        // Delegates to the package constructor, which does the null check after the conversion.
        this (e.b(pattern));
    }
	
    TextSearchCriteria(e pattern)
    {
        ArgumentChecks.notNull("pattern", pattern);
        setRegex(pattern);
    }
	
    /**
     Initializes a new instance of the TextSearchCriteria class.
    
     @param searchString The pattern to find.
     @param isMatchCase if set the case matching.
    */
    public TextSearchCriteria(String searchString, boolean isMatchCase)
    {
        // Null or empty strings are rejected. The escaping below makes the text match literally,
        // not as a regex.
        ArgumentChecks.notNullOrEmpty("searchString", searchString);
        searchString = e.escape(searchString);
        // Option 66 is the value SearchPatternBuilder writes as the i flag.
        setRegex(isMatchCase ? new e(searchString) : new e(searchString, 66));
    }
	
    /**
     Initializes a new instance of the TextSearchCriteria class.
    
     @param searchString The pattern to find.
    */
    public TextSearchCriteria(String searchString)
    {
        this (searchString, true);
    }
	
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
     * Builds a Pattern from the stored regex on every call.
     */
    public final Pattern getPattern()
    {
        return e.d(getRegex());
    }
	
    @Override
    boolean matches(PossibleWatermark possibleWatermark)
    {
        // A null or empty text never matches, even a pattern that would match the empty string.
        return !StringHelper.isNullOrEmpty(possibleWatermark.getText()) && getRegex().isMatch(possibleWatermark.getText());
    }
	
    @Override
    void accept(SearchCriteriaVisitor visitor)
    {
        visitor.visit(this);
    }
}
