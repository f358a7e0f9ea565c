/*
 * Turns ShapeSheet formula text into a number or text by recursive descent. map, evaluate and the
 * static helpers pass the trimmed formula, minus one leading '=', to tryEvaluate, which builds a
 * Parser over that text and the optional ShapeContext. The Parser works down the precedence levels
 * from comparison to primaries. It produces Double, Boolean, String or Unevaluated values and
 * converts between them with number, truth and toText. Any parse error comes back as null, so each
 * caller falls back to its own default. Cell names are looked up only through the context; with no
 * context, every bare name other than TRUE or FALSE fails the whole formula.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Evaluates the formulas of a shape's cells (ShapeSheet formulas, the F attribute of a VSDX Cell
 * element) against the cells of a ShapeContext: numbers with their units, the operators
 * (comparison, '&amp;', '+', '-', '*', '/', '^', unary '-', '%'), strings, TRUE and FALSE,
 * references to the shape's cells and the arithmetic and logical functions. Lengths come out in
 * inches and angles in radians, the units a cell's value is held in. A function it does not know
 * (such as USE or THEMEVAL) stands for its own text; a formula that cannot give a number leaves a
 * cell with the value it has.
 */
class PositionMapper
{
    /**
     * Supplies the values for cell names met in formulas; the instance evaluate calls update on it
     * before parsing.
     */
    private final ShapeContext context;

    PositionMapper( ShapeContext context )
    {
        this.context = context;
    }

    /**
     * The number the formula gives in the context; the given value where the formula is empty,
     * inherited ("Inh") or gives no number.
     */
    double map( CellFormula formula, double value ) throws Exception
    {
        // A missing formula keeps the cell's current value; an empty, Inh or No Formula text
        // reaches the same result because tryEvaluate returns null for it.
        if ( formula == null )
        {
            return value;
        }
        Object result = tryEvaluate( formula.getF(), context );
        if ( result instanceof Double )
        {
            double number = ( (Double) result ).doubleValue();
            // Division by zero and overflow give NaN or infinity rather than an exception, so
            // those results also fall back to the given value; for example "1/0" keeps value.
            return Double.isNaN( number ) || Double.isInfinite( number ) ? value : number;
        }
        if ( result instanceof Boolean )
        {
            // A comparison such as "Width>1" yields a Boolean, which becomes 1 or 0.
            return ( (Boolean) result ).booleanValue() ? 1 : 0;
        }
        // Strings and Unevaluated calls give no number here, so the cell keeps value even when a
        // string such as "5" looks numeric.
        return value;
    }

    /**
     * The same as map.
     */
    double calculate( CellFormula formula, double value ) throws Exception
    {
        return map( formula, value );
    }

    /**
     * The formula's result as text: a string as it is, a number in the invariant form, TRUE or
     * FALSE, or the text of a function that is not evaluated (so IF(cond,USE("A"),USE("B")) gives
     * the USE call chosen); the formula text where it cannot be evaluated.
     */
    String evaluate( Shape shape, CellFormula formula ) throws Exception
    {
        if ( formula == null )
        {
            return "";
        }
        // The context is refreshed only when the given shape is the very object the context
        // already serves; a different or null shape is evaluated against the context as it stands.
        if ( shape != null && context.getShape() == shape )
        {
            context.update( shape );
        }
        Object result = tryEvaluate( formula.getF(), context );
        // A null result, from a parse error, an unknown cell or an empty or Inh formula, hands
        // back the raw text, so "Inh" returns as "Inh" and a null text returns null.
        return result == null ? formula.getF() : toText( result );
    }

    /**
     * The number a formula without references gives (such as "8.5 in" or "297 mm", in inches);
     * 0 where it gives none.
     */
    static double evaluate( String formula )
    {
        // Without a context, every cell reference fails, so "Width*2" gives 0 while "8.5 in" gives
        // 8.5 and "297 mm" gives 297/25.4, about 11.69.
        Object result = tryEvaluate( formula, null );
        if ( result instanceof Double )
        {
            double number = ( (Double) result ).doubleValue();
            return Double.isNaN( number ) || Double.isInfinite( number ) ? 0 : number;
        }
        if ( result instanceof Boolean )
        {
            return ( (Boolean) result ).booleanValue() ? 1 : 0;
        }
        return 0;
    }

    /**
     * The length that a formula given in points ("0.75 pt") stands for, in inches like the value
     * of the cell it belongs to; 0 where it gives none.
     */
    static double parsePoints( String formula )
    {
        // The parser reads the unit, so "0.75 pt" gives 0.75/72, about 0.0104 inches, while a bare
        // "0.75" has no unit and stays 0.75.
        return evaluate( formula );
    }

    /**
     * Returns null for null, blank, Inh or No Formula text and for any text the parser rejects or
     * does not fully consume; otherwise it returns a Double, Boolean, String or Unevaluated.
     */
    private static Object tryEvaluate( String formula, ShapeContext context )
    {
        if ( formula == null )
        {
            return null;
        }
        String text = formula.trim();
        // Inh and No Formula are matched case-insensitively against the whole trimmed text, so
        // "inh" also counts as no formula.
        if ( text.length() == 0 || "Inh".equalsIgnoreCase( text ) || "No Formula".equalsIgnoreCase( text ) )
        {
            return null;
        }
        if ( text.startsWith( "=" ) )
        {
            // A formula stored as "=Width" parses like "Width"; only one '=' is dropped, so in
            // "==x" the second '=' reaches parsePrimary and the formula fails.
            text = text.substring( 1 );
        }
        try
        {
            Parser parser = new Parser( text, context );
            Object result = parser.parseExpression();
            parser.skipSpaces();
            // Text left over after a full expression makes the whole formula unevaluable instead
            // of returning the leading part; in "1 2", for example, the 2 is left over.
            return parser.atEnd() ? result : null;
        }
        catch ( IllegalArgumentException e )
        {
            // The parser raises every grammar error as this type, including NumberFormatException
            // from Double.parseDouble, which is a subclass of it.
            return null;
        }
        catch ( IndexOutOfBoundsException e )
        {
            // An index error while reading the text also gives no result instead of escaping to
            // the callers.
            return null;
        }
    }

    private static String toText( Object value )
    {
        if ( value instanceof Double )
        {
            double number = ( (Double) value ).doubleValue();
            // Whole numbers below 1e15 in magnitude print without a decimal point, so 2.0 becomes
            // "2" and -3.0 becomes "-3". Fractions, larger values, NaN and infinities use
            // Double.toString, as in "0.5" or "1.0E15".
            if ( number == Math.rint( number ) && Math.abs( number ) < 1e15 )
            {
                return Long.toString( (long) number );
            }
            return Double.toString( number );
        }
        if ( value instanceof Boolean )
        {
            return ( (Boolean) value ).booleanValue() ? "TRUE" : "FALSE";
        }
        // Strings return unchanged and an Unevaluated call returns its source text.
        return value.toString();
    }

    /**
     * A call of a function that is not evaluated: it stands for its own text.
     */
    private static final class Unevaluated
    {
        /**
         * The exact slice of formula text from the function name to its closing parenthesis, inner
         * spaces included.
         */
        private final String text;

        Unevaluated( String text )
        {
            this.text = text;
        }

        @Override
        public String toString()
        {
            return text;
        }
    }

    /**
     * A recursive-descent reader of one formula.
     */
    private static final class Parser
    {
        private final String text;
        private final ShapeContext context;
        /**
         * Index of the next unread character; each parse method moves it past what it consumes,
         * and parseNumber and unitFactor rewind it when a lookahead fails.
         */
        private int pos;

        Parser( String text, ShapeContext context )
        {
            this.text = text;
            this.context = context;
        }

        boolean atEnd()
        {
            return pos >= text.length();
        }

        void skipSpaces()
        {
            while ( pos < text.length() && Character.isWhitespace( text.charAt( pos ) ) )
            {
                ++pos;
            }
        }

        /**
         * The spaces are skipped even when the token then fails to match, so pos may move forward
         * on a false result.
         */
        private boolean accept( String token )
        {
            skipSpaces();
            if ( text.startsWith( token, pos ) )
            {
                pos += token.length();
                return true;
            }
            return false;
        }

        /**
         * Lowest precedence: comparisons chain left to right, so "1<2=TRUE" compares the Boolean
         * from 1<2 with TRUE and gives TRUE.
         */
        Object parseExpression()
        {
            Object left = parseConcat();
            while ( true )
            {
                skipSpaces();
                String op = null;
                // The two-character operators are tried first so that "<=" is not read as "<"
                // followed by "=".
                for ( String candidate : new String[] { "<>", "<=", ">=", "=", "<", ">" } )
                {
                    if ( text.startsWith( candidate, pos ) )
                    {
                        op = candidate;
                        break;
                    }
                }
                if ( op == null )
                {
                    return left;
                }
                pos += op.length();
                Object right = parseConcat();
                // The result is always a Boolean, which later arithmetic turns into 1 or 0 through
                // number.
                left = Boolean.valueOf( compare( left, right, op ) );
            }
        }

        private Object parseConcat()
        {
            Object left = parseAdditive();
            // '&' binds looser than '+', so 1+2&"x" gives "3x", and numbers pass through toText,
            // so 2.5&"in" gives "2.5in".
            while ( accept( "&" ) )
            {
                Object right = parseAdditive();
                left = toText( left ) + toText( right );
            }
            return left;
        }

        private Object parseAdditive()
        {
            Object left = parseMultiplicative();
            while ( true )
            {
                if ( accept( "+" ) )
                {
                    // Each operand goes through number, so TRUE+1 gives 2 and "3"+1 gives 4, while
                    // a non-numeric string or an Unevaluated call aborts the formula.
                    left = Double.valueOf( number( left ) + number( parseMultiplicative() ) );
                }
                else if ( accept( "-" ) )
                {
                    left = Double.valueOf( number( left ) - number( parseMultiplicative() ) );
                }
                else
                {
                    return left;
                }
            }
        }

        private Object parseMultiplicative()
        {
            Object left = parsePower();
            while ( true )
            {
                if ( accept( "*" ) )
                {
                    left = Double.valueOf( number( left ) * number( parsePower() ) );
                }
                else if ( accept( "/" ) )
                {
                    // Division by zero is not trapped here; 1/0 yields Infinity, which map and the
                    // static evaluate turn back into their fallback.
                    left = Double.valueOf( number( left ) / number( parsePower() ) );
                }
                else
                {
                    return left;
                }
            }
        }

        private Object parsePower()
        {
            Object left = parseUnary();
            // The loop runs left to right, so 2^3^2 is (2^3)^2 = 64, and the exponent comes from
            // parseUnary, so 2^-1 is 0.5.
            while ( accept( "^" ) )
            {
                left = Double.valueOf( Math.pow( number( left ), number( parseUnary() ) ) );
            }
            return left;
        }

        private Object parseUnary()
        {
            // A sign binds to the next unary operand before '^' is seen, so "-2^2" is (-2)^2 = 4,
            // not -4.
            if ( accept( "-" ) )
            {
                return Double.valueOf( -number( parseUnary() ) );
            }
            if ( accept( "+" ) )
            {
                return Double.valueOf( number( parseUnary() ) );
            }
            Object value = parsePrimary();
            // Each trailing '%' divides by 100 again: "50%" is 0.5 and "50%%" is 0.005.
            while ( accept( "%" ) )
            {
                value = Double.valueOf( number( value ) / 100.0 );
            }
            return value;
        }

        private Object parsePrimary()
        {
            skipSpaces();
            // Reached when an operator has no operand after it, as in "1+".
            if ( atEnd() )
            {
                throw new IllegalArgumentException( "formula ends early" );
            }
            char c = text.charAt( pos );
            if ( c == '(' )
            {
                ++pos;
                Object value = parseExpression();
                expect( ')' );
                return value;
            }
            if ( c == '"' )
            {
                return parseString();
            }
            // A leading '.' also starts a number, so ".5" parses as 0.5.
            if ( Character.isDigit( c ) || c == '.' )
            {
                return parseNumber();
            }
            // A single quote begins a quoted name, which lets a name contain spaces.
            if ( Character.isLetter( c ) || c == '_' || c == '\'' )
            {
                return parseName();
            }
            throw new IllegalArgumentException( "unexpected character" );
        }

        private void expect( char c )
        {
            skipSpaces();
            if ( atEnd() || text.charAt( pos ) != c )
            {
                throw new IllegalArgumentException( "expected " + c );
            }
            ++pos;
        }

        private Object parseString()
        {
            StringBuilder sb = new StringBuilder();
            ++pos;
            while ( true )
            {
                if ( atEnd() )
                {
                    throw new IllegalArgumentException( "unterminated string" );
                }
                char c = text.charAt( pos++ );
                if ( c == '"' )
                {
                    // A doubled quote inside a string stands for one quote character, so the
                    // literal "a""b" reads as a"b.
                    if ( pos < text.length() && text.charAt( pos ) == '"' )
                    {
                        sb.append( '"' );
                        ++pos;
                        continue;
                    }
                    return sb.toString();
                }
                sb.append( c );
            }
        }

        private Object parseNumber()
        {
            int start = pos;
            // Digits and dots are taken greedily, so "1.2.3" reaches Double.parseDouble and fails
            // there.
            while ( pos < text.length() && ( Character.isDigit( text.charAt( pos ) ) || text.charAt( pos ) == '.' ) )
            {
                ++pos;
            }
            // The exponent is taken only when digits follow the 'e' and its optional sign, so
            // "1e3" is 1000. In "2e" pos returns to the 'e', leaving it for unitFactor.
            if ( pos < text.length() && ( text.charAt( pos ) == 'e' || text.charAt( pos ) == 'E' ) )
            {
                int mark = pos;
                ++pos;
                if ( pos < text.length() && ( text.charAt( pos ) == '+' || text.charAt( pos ) == '-' ) )
                {
                    ++pos;
                }
                if ( pos < text.length() && Character.isDigit( text.charAt( pos ) ) )
                {
                    while ( pos < text.length() && Character.isDigit( text.charAt( pos ) ) )
                    {
                        ++pos;
                    }
                }
                else
                {
                    pos = mark;
                }
            }
            double value = Double.parseDouble( text.substring( start, pos ) );
            // The unit scales the value into inches or radians: "2 ft" is 24 and "90 deg" is about
            // 1.5708.
            return Double.valueOf( value * unitFactor() );
        }

        /**
         * The factor of the unit that follows a number (the ShapeSheet's measurement units),
         * consumed; 1 where none follows.
         */
        private double unitFactor()
        {
            // The mark sits before any spaces, so a failed unit read restores them and leaves the
            // following text to the operators.
            int mark = pos;
            skipSpaces();
            int start = pos;
            // Letters and dots are read together, and a trailing dot is then removed, so "in." and
            // "ft." match like "in" and "ft".
            while ( pos < text.length() && ( Character.isLetter( text.charAt( pos ) ) || text.charAt( pos ) == '.' ) )
            {
                ++pos;
            }
            String unit = text.substring( start, pos ).toLowerCase( Locale.ROOT );
            if ( unit.endsWith( "." ) )
            {
                unit = unit.substring( 0, unit.length() - 1 );
            }
            double factor = factorOf( unit );
            if ( Double.isNaN( factor ) )
            {
                // An unknown word, or none at all, gives NaN and a factor of 1. In "2 Width", for
                // example, the name is not taken as a unit and is then left over as trailing text.
                pos = mark;
                return 1;
            }
            return factor;
        }

        private static double factorOf( String unit )
        {
            // Each factor is the size of one unit in inches for lengths or in radians for angles;
            // "cm" gives 1/2.54, so 2.54 cm is one inch.
            switch ( unit )
            {
                case "in":
                case "inch":
                case "inches":
                case "dl":
                case "dp":
                case "dt":
                    return 1;
                case "ft":
                case "feet":
                    return 12;
                case "yd":
                    return 36;
                case "mi":
                    return 63360;
                case "mm":
                    return 1 / 25.4;
                case "cm":
                    return 1 / 2.54;
                case "m":
                    return 1 / 0.0254;
                case "km":
                    return 1000 / 0.0254;
                case "pt":
                    return 1 / 72.0;
                case "p":
                case "pc":
                    return 1 / 6.0;
                case "ci":
                    return 4.512 / 25.4;
                case "di":
                    return 0.376 / 25.4;
                case "deg":
                case "da":
                    return Math.PI / 180;
                case "rad":
                    return 1;
                default:
                    return Double.NaN;
            }
        }

        private Object parseName()
        {
            int start = pos;
            String name = readName();
            skipSpaces();
            // A sheet-qualified name such as Sheet.5!Width is read past and then rejected, so only
            // cells of the context itself can be reached.
            if ( pos < text.length() && text.charAt( pos ) == '!' )
            {
                ++pos;
                readName();
                throw new IllegalArgumentException( "reference to another sheet" );
            }
            // Arguments are evaluated before dispatch, so even a call to an unknown function fails
            // when one of its arguments cannot be parsed or names an unknown cell.
            if ( pos < text.length() && text.charAt( pos ) == '(' )
            {
                ++pos;
                ArrayList<Object> args = new ArrayList<Object>();
                skipSpaces();
                // Empty parentheses, as in PI(), give an empty argument list.
                if ( pos < text.length() && text.charAt( pos ) == ')' )
                {
                    ++pos;
                }
                else
                {
                    while ( true )
                    {
                        args.add( parseExpression() );
                        skipSpaces();
                        if ( accept( "," ) )
                        {
                            continue;
                        }
                        expect( ')' );
                        break;
                    }
                }
                // The source slice runs from the name to the closing parenthesis; Unevaluated
                // keeps it as its text.
                return call( name, args, text.substring( start, pos ) );
            }
            if ( "TRUE".equalsIgnoreCase( name ) )
            {
                return Boolean.TRUE;
            }
            if ( "FALSE".equalsIgnoreCase( name ) )
            {
                return Boolean.FALSE;
            }
            // TRUE and FALSE are checked first, so a cell with either name is never read.
            if ( context != null && context.hasValue( name ) )
            {
                return Double.valueOf( context.getValue( name ) );
            }
            throw new IllegalArgumentException( "unknown cell " + name );
        }

        private String readName()
        {
            skipSpaces();
            int start = pos;
            if ( pos < text.length() && text.charAt( pos ) == '\'' )
            {
                // A quoted name ends at the next quote, with no escaping, and the returned name
                // leaves both quotes out.
                int end = text.indexOf( '\'', pos + 1 );
                if ( end < 0 )
                {
                    throw new IllegalArgumentException( "unterminated name" );
                }
                pos = end + 1;
                return text.substring( start + 1, end );
            }
            while ( pos < text.length() )
            {
                char c = text.charAt( pos );
                // Dots and digits belong to names, so a dotted name such as Scratch.X1 is read as
                // one name.
                if ( Character.isLetterOrDigit( c ) || c == '_' || c == '.' )
                {
                    ++pos;
                }
                else
                {
                    break;
                }
            }
            return text.substring( start, pos );
        }

        private Object call( String name, ArrayList<Object> args, String source )
        {
            // Function names match case-insensitively, and any name not listed returns its own
            // source text instead of failing.
            switch ( name.toUpperCase( Locale.ROOT ) )
            {
                case "GUARD":
                    return arg( args, 0 );
                case "IF":
                    // Both branches were already evaluated when the arguments were parsed, so a
                    // failing argument in the branch not taken still fails the formula; with no
                    // third argument, a false condition gives FALSE.
                    return truth( arg( args, 0 ) ) ? arg( args, 1 ) : args.size() > 2 ? args.get( 2 ) : Boolean.FALSE;
                case "AND":
                {
                    // Every argument is tested with no short-circuit, and AND() with no arguments
                    // gives TRUE.
                    boolean all = true;
                    for ( Object a : args )
                    {
                        all &= truth( a );
                    }
                    return Boolean.valueOf( all );
                }
                case "OR":
                {
                    // OR() with no arguments gives FALSE, and a non-numeric string argument fails
                    // the formula through truth.
                    boolean any = false;
                    for ( Object a : args )
                    {
                        any |= truth( a );
                    }
                    return Boolean.valueOf( any );
                }
                case "NOT":
                    return Boolean.valueOf( !truth( arg( args, 0 ) ) );
                case "MIN":
                case "MAX":
                {
                    // The first argument seeds the result and is compared again in the loop, which
                    // does not change it: MIN(3,1,2) is 1 and MAX(3,1,2) is 3.
                    if ( args.isEmpty() )
                    {
                        throw new IllegalArgumentException( "no arguments" );
                    }
                    double result = number( args.get( 0 ) );
                    for ( Object a : args )
                    {
                        double v = number( a );
                        result = name.equalsIgnoreCase( "MIN" ) ? Math.min( result, v ) : Math.max( result, v );
                    }
                    return Double.valueOf( result );
                }
                case "ABS":
                    return Double.valueOf( Math.abs( number( arg( args, 0 ) ) ) );
                case "SQRT":
                    return Double.valueOf( Math.sqrt( number( arg( args, 0 ) ) ) );
                case "SIN":
                    return Double.valueOf( Math.sin( number( arg( args, 0 ) ) ) );
                case "COS":
                    return Double.valueOf( Math.cos( number( arg( args, 0 ) ) ) );
                case "TAN":
                    return Double.valueOf( Math.tan( number( arg( args, 0 ) ) ) );
                case "ATAN":
                    return Double.valueOf( Math.atan( number( arg( args, 0 ) ) ) );
                case "ATAN2":
                    return Double.valueOf( Math.atan2( number( arg( args, 0 ) ), number( arg( args, 1 ) ) ) );
                case "ANG360":
                {
                    // Java's % keeps the sign of the dividend, so a negative remainder is raised
                    // by one full turn; -PI/2 becomes 3PI/2, about 4.712.
                    double a = number( arg( args, 0 ) ) % ( 2 * Math.PI );
                    return Double.valueOf( a < 0 ? a + 2 * Math.PI : a );
                }
                case "PI":
                    return Double.valueOf( Math.PI );
                case "INT":
                    // INT floors toward negative infinity, so INT(-1.5) is -2, while TRUNC drops
                    // the fraction toward zero, so TRUNC(-1.5) is -1.
                    return Double.valueOf( Math.floor( number( arg( args, 0 ) ) ) );
                case "TRUNC":
                {
                    double v = number( arg( args, 0 ) );
                    return Double.valueOf( v < 0 ? Math.ceil( v ) : Math.floor( v ) );
                }
                case "ROUND":
                {
                    // The optional second argument is the number of decimal places, 0 by default,
                    // and halves round away from zero: ROUND(1.25,1) scales to 12.5 and gives 1.3,
                    // and ROUND(-2.5) gives -3.
                    double scale = Math.pow( 10, args.size() > 1 ? number( args.get( 1 ) ) : 0 );
                    double v = number( arg( args, 0 ) ) * scale;
                    return Double.valueOf( Math.signum( v ) * Math.floor( Math.abs( v ) + 0.5 ) / scale );
                }
                case "SIGN":
                    return Double.valueOf( Math.signum( number( arg( args, 0 ) ) ) );
                case "POW":
                    return Double.valueOf( Math.pow( number( arg( args, 0 ) ), number( arg( args, 1 ) ) ) );
                case "DEG":
                    return Double.valueOf( Math.toDegrees( number( arg( args, 0 ) ) ) );
                case "RAD":
                    return Double.valueOf( number( arg( args, 0 ) ) );
                default:
                    return new Unevaluated( source );
            }
        }

        /**
         * A missing argument raises the parser's error type, so SQRT() makes the formula
         * unevaluable.
         */
        private static Object arg( ArrayList<Object> args, int index )
        {
            if ( index >= args.size() )
            {
                throw new IllegalArgumentException( "missing argument" );
            }
            return args.get( index );
        }

        private static boolean truth( Object value )
        {
            if ( value instanceof Boolean )
            {
                return ( (Boolean) value ).booleanValue();
            }
            // Anything other than a Boolean is true when its number is non-zero; a non-numeric
            // string throws here and fails the formula.
            return number( value ) != 0;
        }

        private static double number( Object value )
        {
            if ( value instanceof Double )
            {
                return ( (Double) value ).doubleValue();
            }
            if ( value instanceof Boolean )
            {
                return ( (Boolean) value ).booleanValue() ? 1 : 0;
            }
            if ( value instanceof String )
            {
                try
                {
                    // A string counts as a number only when Double.parseDouble reads it after
                    // trimming, as with " 3.5 "; unit text such as "2 in" inside a string is not
                    // converted.
                    return Double.parseDouble( ( (String) value ).trim() );
                }
                catch ( NumberFormatException e )
                {
                    throw new IllegalArgumentException( "not a number" );
                }
            }
            // Unevaluated calls have no number, so USE("A")+1 fails the formula.
            throw new IllegalArgumentException( "not a number" );
        }

        private static boolean compare( Object left, Object right, String op )
        {
            int order;
            // Numbers and Booleans compare numerically within 1e-12, so 0.1+0.2=0.3 is TRUE. A
            // String or Unevaluated on either side switches to a case-insensitive text comparison,
            // in which 10<"9" is TRUE because "10" sorts before "9".
            if ( ( left instanceof Double || left instanceof Boolean ) && ( right instanceof Double || right instanceof Boolean ) )
            {
                double difference = number( left ) - number( right );
                order = Math.abs( difference ) < 1e-12 ? 0 : difference < 0 ? -1 : 1;
            }
            else
            {
                order = toText( left ).compareToIgnoreCase( toText( right ) );
            }
            switch ( op )
            {
                case "=":
                    return order == 0;
                case "<>":
                    return order != 0;
                case "<":
                    return order < 0;
                case ">":
                    return order > 0;
                case "<=":
                    return order <= 0;
                default:
                    // Only ">=" reaches the default, since parseExpression passes just the six
                    // operators it matched.
                    return order >= 0;
            }
        }
    }
}
