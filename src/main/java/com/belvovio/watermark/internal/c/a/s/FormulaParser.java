/*
 * Recursive-descent parser that pulls tokens from a FormulaLexer and turns each recognised item
 * into one call on the FormulaBuilder, which must be set before parse runs. An item starts with a
 * token of kind 2 to 6, followed by kind 7, at least one kind 1 text and a closing kind 8. parse
 * reads one or more items and then requires the end kind 0. Errors go to the ErrorReporter and
 * parsing goes on.
 */
package com.belvovio.watermark.internal.c.a.s;

public class FormulaParser
{
    public FormulaLexer lexer;
    public ErrorReporter errors;
    public Token previous;
    public Token current;
    /**
     * Counts the tokens read since the last error. Starting at 2 lets the very first error be
     * reported.
     */
    private int state = 2;
    private FormulaBuilder builder;
    // Token kinds accepted by each lookahead set, indexed by token kind
    private final static boolean[][] ALLOWED = {
            {true, false, false, false, false, false, false, false, false, false, false, false},
            {false, false, true, true, true, true, true, false, false, false, false, false} };

    public final void setBuilder(FormulaBuilder value)
    {
        builder = value;
    }

    public FormulaParser(FormulaLexer lexer)
    {
        this.lexer = lexer;
        errors = new ErrorReporter();
    }

    private void reportError(int expected)
    {
        // An error is reported only when at least two tokens have been read since the previous
        // one, so errors cascading from one spot are suppressed. Resetting to 0 restarts the
        // count.
        if (state >= 2)
        {
            errors.report(current.position, current.length, expected);
        }
        state = 0;
    }

    private void readNext()
    {
        // Tokens with a kind above 10 are skipped
        while (true)
        {
            previous = current;
            current = lexer.nextToken();
            // When a token is skipped, current is restored, so previous still holds the token
            // before it on the next pass.
            if (current.kind <= 10)
            {
                ++state;
                break;
            }
            else
            {
                current = previous;
            }
        }
    }

    private void expect(int kind)
    {
        if (current.kind == kind)
        {
            readNext();
        }
        else
        {
            reportError(kind);
        }
    }

    private boolean isAllowed(int state)
    {
        // Row 0 accepts only the end kind 0, and row 1 accepts the item-starting kinds 2 to 6.
        return ALLOWED[state][current.kind];
    }

    private void matchOperator()
    {
        expect(2);
    }

    private void matchNumber()
    {
        expect(3);
    }

    private void matchSign()
    {
        expect(4);
    }

    private void matchTerm()
    {
        expect(5);
    }

    private void matchName()
    {
        expect(6);
    }

    private void matchValue()
    {
        expect(7);
    }

    private void matchClose()
    {
        expect(8);
    }

    private void readSingle(String[] text)
    {
        matchOperator();
        matchValue();
        expect(1);
        text[0] = previous.text;
        matchClose();
    }

    private void readPair(String[] key, String[] value)
    {
        matchNumber();
        matchValue();
        expect(1);
        // Key and value both start as the first text. Each kind 9 separator plus a text overwrites
        // value, so a, b, c gives key a and value c.
        value[0] = key[0] = previous.text;
        while (current.kind == 9)
        {
            readNext();
            expect(1);
            value[0] = previous.text;
        }
        matchClose();
    }

    private void readSigned(String[] text)
    {
        matchSign();
        matchValue();
        expect(1);
        text[0] = previous.text;
        matchClose();
    }

    private void readTerm(String[] text)
    {
        matchTerm();
        matchValue();
        expect(1);
        text[0] = previous.text;
        matchClose();
    }

    private void readNamed(String[] key, String[] value)
    {
        matchName();
        matchValue();
        expect(1);
        // Value defaults to "0" when only one text follows. With the texts x, y, z the key is x
        // and the value is z.
        value[0] = "0";
        key[0] = previous.text;
        while (current.kind == 1)
        {
            readNext();
            value[0] = previous.text;
        }
        matchClose();
    }

    private void parseItem()
    {
        String text = null;
        String key = null;
        if (current.kind == 2)
        {
            String[] tmp = new String[]{text};
            readSingle(tmp);
            text = tmp[0];
            builder.applyOne(text);
        }
        else if (current.kind == 3)
        {
            String[] tmp = new String[]{text};
            String[] tmp2 = new String[]{key};
            // readPair fills tmp as its key and tmp2 as its value, so applyPair receives the first
            // text and then the last.
            readPair(tmp, tmp2);
            text = tmp[0];
            key = tmp2[0];
            builder.applyPair(text, key);
        }
        else if (current.kind == 4)
        {
            String[] tmp3 = new String[]{text};
            readSigned(tmp3);
            text = tmp3[0];
            builder.applyFormula(text);
        }
        else if (current.kind == 5)
        {
            String[] tmp4 = new String[]{text};
            readTerm(tmp4);
            text = tmp4[0];
            builder.applyName(text);
        }
        else if (current.kind == 6)
        {
            String[] tmp5 = new String[]{text};
            String[] tmp6 = new String[]{key};
            readNamed(tmp5, tmp6);
            text = tmp5[0];
            key = tmp6[0];
            builder.applyNamed(text, key);
        }
        else
        {
            // Kind 11 is the expected code for a token that starts no item. No token is consumed,
            // and parseItems then stops because that token is not in row 1.
            reportError(11);
        }
    }

    private void parseItems()
    {

        parseItem();
        while (isAllowed(1))
        {
            parseItem();
        }
    }

    public final void parse()
    {
        // Seeds current with an empty token so the first readNext leaves previous non-null.
        current = new Token();
        current.text = "";
        readNext();
        parseItems();
        expect(0);
    }
}
