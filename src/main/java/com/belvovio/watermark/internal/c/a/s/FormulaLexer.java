package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.SyntaxToken;

/**
 * The tokens of a transform formula (rotate, scale, skewX, skewY, translate with their arguments)
 * for the parser: kind 0 ends the input, 1 is a number, 2 to 6 the transform names in that order,
 * 7 and 8 the parentheses, 9 a comma, 10 any other character, and kinds above 10 white space.
 * The chart layout's lexer finds them.
 */
public class FormulaLexer
{
    private final com.belvovio.watermark.internal.chart.layout.FormulaLexer lexer;

    public FormulaLexer(String s)
    {
        this.lexer = new com.belvovio.watermark.internal.chart.layout.FormulaLexer(s);
    }

    public Token nextToken()
    {
        SyntaxToken next = lexer.nextToken();
        Token token = new Token();
        token.kind = next.type;
        token.text = next.text != null ? next.text : "";
        token.position = next.startPosition;
        token.length = token.text.length();
        return token;
    }
}
