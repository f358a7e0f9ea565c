/*
 * Parses text into integers, floats and doubles by .NET-style number style flags, using a
 * NumberFormatInfo's signs, separators and symbols; when the format is null,
 * NumberFormatInfo.getInstance(null) is used. parseNumber scans the text in four phases (leading
 * symbols, digits, exponent, trailing symbols) into an exact BigDecimal, or null when the text
 * doesn't fit. parseInteger validates the style bits, reads hexadecimal text itself, and otherwise
 * range-checks the result of parseNumber. parseDouble first matches the NaN and infinity symbols.
 * All members are static and share no state.
 */
package com.belvovio.watermark.internal.dotnet.api.ms.core.numbers;

import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;
import com.belvovio.watermark.internal.exceptions.OverflowException;

import java.math.BigDecimal;

/**
 * Reads integers under .NET's number styles, with the symbols of the given number format: 1
 * leading white space, 2 trailing white space, 4 a leading sign, 8 a trailing sign, 16
 * parentheses for a negative value, 32 a decimal point, 64 group separators, 128 an exponent, 256
 * the currency symbol, 512 hexadecimal digits (with white space only).
 */
public final class NumberParsing
{
    /**
     * Together the ten flags fill the bits of 0x3FF (1 + 2 + ... + 512 = 1023), which parseInteger
     * uses to reject undefined bits.
     */
    private static final int ALLOW_LEADING_WHITE = 1;
    private static final int ALLOW_TRAILING_WHITE = 2;
    private static final int ALLOW_LEADING_SIGN = 4;
    private static final int ALLOW_TRAILING_SIGN = 8;
    private static final int ALLOW_PARENTHESES = 16;
    private static final int ALLOW_DECIMAL_POINT = 32;
    private static final int ALLOW_THOUSANDS = 64;
    private static final int ALLOW_EXPONENT = 128;
    private static final int ALLOW_CURRENCY_SYMBOL = 256;
    private static final int ALLOW_HEX_SPECIFIER = 512;

    /**
     * Only static methods are offered, so no instance can be created.
     */
    private NumberParsing()
    {
    }

    /**
     * The byte (0 to 255, as .NET's Byte, returned in Java's signed byte) that the text holds.
     * Throws InvalidFormatException for text that the styles don't read and OverflowException
     * for a value outside 0 to 255 or with non-zero decimals.
     */
    public static byte parseByte( String s, int numberStyles, NumberFormatInfo numberFormatInfo )
    {
        // Java's cast keeps the low 8 bits, so "200" is range-checked as 200 and returned as -56.
        return (byte) parseInteger( s, numberStyles, numberFormatInfo, 0, 255, 8 );
    }

    /** A 16-bit integer under the styles; hexadecimal text gives the two's complement bits. */
    public static short parseInt16( String s, int numberStyles, NumberFormatInfo numberFormatInfo )
    {
        // Hex text skips the range check, so "FFFF" comes back as 65535 and the cast makes it -1.
        return (short) parseInteger( s, numberStyles, numberFormatInfo, Short.MIN_VALUE, Short.MAX_VALUE, 16 );
    }

    /** A 32-bit integer under the styles; hexadecimal text gives the two's complement bits. */
    public static int parseInt32( String s, int numberStyles, NumberFormatInfo numberFormatInfo )
    {
        // As with Int16, hex "FFFFFFFF" yields 4294967295, which the cast turns into -1.
        return (int) parseInteger( s, numberStyles, numberFormatInfo, Integer.MIN_VALUE, Integer.MAX_VALUE, 32 );
    }

    /** An unsigned 32-bit integer (0 to 4294967295), held in a long. */
    public static long parseUInt32( String s, int numberStyles, NumberFormatInfo numberFormatInfo )
    {
        // No cast here, so hex "FFFFFFFF" stays 4294967295.
        return parseInteger( s, numberStyles, numberFormatInfo, 0, 4294967295L, 32 );
    }

    /** A 64-bit integer under the styles; hexadecimal text gives the two's complement bits. */
    public static long parseInt64( String s, int numberStyles, NumberFormatInfo numberFormatInfo )
    {
        // With 64 bits, sixteen hex digits fit and the top bit may become set, so
        // "FFFFFFFFFFFFFFFF" gives -1.
        return parseInteger( s, numberStyles, numberFormatInfo, Long.MIN_VALUE, Long.MAX_VALUE, 64 );
    }

    /**
     * A double under the styles; the format's NaN and infinity symbols are read too. Text that
     * the styles don't read throws InvalidFormatException.
     */
    public static double parseDouble( String s, int numberStyles, NumberFormatInfo numberFormatInfo )
    {
        if ( s == null )
        {
            throw new ArgumentNullException( "s" );
        }
        if ( numberFormatInfo == null )
        {
            numberFormatInfo = NumberFormatInfo.getInstance( null );
        }
        // This trimmed copy is used only for the symbol comparisons; parseNumber trims s again
        // itself. White space is removed only on the sides whose flag is set, so " NaN" matches
        // only under AllowLeadingWhite.
        String text = trimWhite( s, numberStyles );
        if ( text.equals( numberFormatInfo.getNaNSymbol() ) )
        {
            return Double.NaN;
        }
        if ( text.equals( numberFormatInfo.getPositiveInfinitySymbol() ) )
        {
            return Double.POSITIVE_INFINITY;
        }
        if ( text.equals( numberFormatInfo.getNegativeInfinitySymbol() ) )
        {
            return Double.NEGATIVE_INFINITY;
        }
        BigDecimal number = parseNumber( s, numberStyles, numberFormatInfo );
        if ( number == null )
        {
            throw formatError();
        }
        // doubleValue rounds to the nearest double, and only a magnitude beyond the double range
        // becomes infinite and is reported.
        double value = number.doubleValue();
        if ( Double.isInfinite( value ) )
        {
            throw new OverflowException( "Value was either too large or too small for a Double." );
        }
        return value;
    }

    /** A float under the styles, as parseDouble. */
    public static float parseSingle( String s, int numberStyles, NumberFormatInfo numberFormatInfo )
    {
        double value = parseDouble( s, numberStyles, numberFormatInfo );
        // A finite double can still overflow float: 1e39 is finite as a double but becomes
        // infinity as a float, so it throws here, while the infinity symbols pass through
        // unchanged.
        float single = (float) value;
        if ( Float.isInfinite( single ) && !Double.isInfinite( value ) )
        {
            throw new OverflowException( "Value was either too large or too small for a Single." );
        }
        return single;
    }

    /**
     * The min and max bounds apply only to decimal text, and bits is the width used for hex text,
     * whose value is returned as raw bits without a range check. Non-zero decimals count as
     * overflow, not as a format error.
     */
    private static long parseInteger( String s, int styles, NumberFormatInfo info, long min, long max, int bits )
    {
        if ( s == null )
        {
            throw new ArgumentNullException( "s" );
        }
        // Any bit above 512 (for example 1024) is undefined.
        if ( ( styles & ~0x3FF ) != 0 )
        {
            throw new ArgumentException( "An undefined NumberStyles value is being used." );
        }
        // Hex may combine only with the two white-space flags, so 512 | 4 is rejected.
        if ( ( styles & ALLOW_HEX_SPECIFIER ) != 0 && ( styles & ~( ALLOW_HEX_SPECIFIER | ALLOW_LEADING_WHITE | ALLOW_TRAILING_WHITE ) ) != 0 )
        {
            throw new ArgumentException( "With the AllowHexSpecifier bit set in the enum bit field, the only other valid bits that can be combined into the enum value must be a subset of those in HexNumber." );
        }
        if ( info == null )
        {
            info = NumberFormatInfo.getInstance( null );
        }
        if ( ( styles & ALLOW_HEX_SPECIFIER ) != 0 )
        {
            String text = trimWhite( s, styles );
            // After trimming, the text is empty when the input is "" or only white space.
            if ( text == null || text.length() == 0 )
            {
                throw formatError();
            }
            long value = 0;
            for ( int i = 0; i < text.length(); i++ )
            {
                char c = text.charAt( i );
                boolean hexDigit = ( c >= '0' && c <= '9' ) || ( c >= 'a' && c <= 'f' ) || ( c >= 'A' && c <= 'F' );
                if ( !hexDigit )
                {
                    throw formatError();
                }
                // The check runs before the shift: once the top four bits of the bits-wide field
                // are in use, another digit would overflow. For a byte, "FF" passes (15 >>> 4 is
                // 0), but in "100" the third digit meets 16 >>> 4 = 1 and throws. Leading zeros
                // never trip it.
                if ( ( value >>> ( bits - 4 ) ) != 0 )
                {
                    throw new OverflowException( "Value was either too large or too small for the integral type." );
                }
                // The preceding check admits only characters for which Character.digit returns 0
                // to 15.
                value = ( value << 4 ) | Character.digit( c, 16 );
            }
            return value;
        }
        BigDecimal number = parseNumber( s, styles, info );
        if ( number == null )
        {
            throw formatError();
        }
        BigDecimal integral;
        try
        {
            // "12.50" strips to 12.5 with scale 1 and overflows, while "1.0" strips to 1. "1200"
            // becomes 1.2E+3 with a negative scale, which stays valid. An ArithmeticException from
            // these steps is reported as overflow too.
            integral = number.stripTrailingZeros();
            if ( integral.scale() > 0 )
            {
                throw new OverflowException( "Value was either too large or too small for the integral type." );
            }
        }
        catch ( ArithmeticException e )
        {
            throw new OverflowException( "Value was either too large or too small for the integral type." );
        }
        if ( integral.compareTo( BigDecimal.valueOf( min ) ) < 0 || integral.compareTo( BigDecimal.valueOf( max ) ) > 0 )
        {
            throw new OverflowException( "Value was either too large or too small for the integral type." );
        }
        // The bounds check above keeps the value inside long range, so longValueExact cannot fail
        // here.
        return integral.longValueExact();
    }

    /**
     * The exception is returned, not thrown, so each caller writes throw formatError().
     */
    private static InvalidFormatException formatError()
    {
        return new InvalidFormatException( "Input string was not in a correct format." );
    }

    private static boolean isWhite( char c )
    {
        // Accepts a space and the characters from tab through carriage return (0x09 to 0x0D).
        return c == ' ' || ( c >= '\t' && c <= '\r' );
    }

    /**
     * Strips only the sides whose style flag is set; the result may be empty.
     */
    private static String trimWhite( String s, int styles )
    {
        int start = 0;
        int end = s.length();
        if ( ( styles & ALLOW_LEADING_WHITE ) != 0 )
        {
            while ( start < end && isWhite( s.charAt( start ) ) )
            {
                start++;
            }
        }
        if ( ( styles & ALLOW_TRAILING_WHITE ) != 0 )
        {
            while ( end > start && isWhite( s.charAt( end - 1 ) ) )
            {
                end--;
            }
        }
        return s.substring( start, end );
    }

    /** The number the text holds under the styles, or null when they don't read it. */
    private static BigDecimal parseNumber( String s, int styles, NumberFormatInfo info )
    {
        String text = trimWhite( s, styles );
        String negative = info.getNegativeSign();
        String positive = info.getPositiveSign();
        String currency = info.getCurrencySymbol();
        // The currency separators replace the number separators only when currency is allowed and
        // a non-empty symbol exists.
        boolean useCurrency = ( styles & ALLOW_CURRENCY_SYMBOL ) != 0 && currency != null && currency.length() > 0;
        String decimalSeparator = useCurrency ? info.getCurrencyDecimalSeparator() : info.getNumberDecimalSeparator();
        String groupSeparator = useCurrency ? info.getCurrencyGroupSeparator() : info.getNumberGroupSeparator();
        int i = 0;
        int n = text.length();
        boolean isNegative = false;
        boolean signSeen = false;
        boolean parenthesis = false;
        boolean currencySeen = false;

        // leading part: sign, parenthesis, currency symbol and (between them) white space
        while ( i < n )
        {
            // Each of sign, parenthesis and currency is accepted at most once, in any order. A
            // parenthesis counts as the sign, so in "(-5)" the '-' is refused, no digits follow,
            // and the result is null.
            if ( ( styles & ALLOW_LEADING_SIGN ) != 0 && !signSeen && text.startsWith( negative, i ) )
            {
                isNegative = true;
                signSeen = true;
                i += negative.length();
            }
            else if ( ( styles & ALLOW_LEADING_SIGN ) != 0 && !signSeen && text.startsWith( positive, i ) )
            {
                signSeen = true;
                i += positive.length();
            }
            else if ( ( styles & ALLOW_PARENTHESES ) != 0 && !signSeen && !parenthesis && text.charAt( i ) == '(' )
            {
                // A negative opened here must be closed by ')' in the trailing part; the check
                // after that loop enforces this.
                parenthesis = true;
                signSeen = true;
                isNegative = true;
                i++;
            }
            else if ( useCurrency && !currencySeen && text.startsWith( currency, i ) )
            {
                currencySeen = true;
                i += currency.length();
            }
            else if ( ( styles & ALLOW_LEADING_WHITE ) != 0 && ( signSeen || currencySeen ) && isWhite( text.charAt( i ) ) )
            {
                i++;
            }
            else
            {
                break;
            }
        }

        // digits, group separators and the decimal point
        StringBuilder digits = new StringBuilder();
        // The scale counts the digits after the point. "1,234.50" with point and thousands gives
        // the digits "123450" and scale 2. Group separators are allowed only after the first digit
        // and before the point, with no check on their spacing, so "1,2,3" reads as 123.
        int scale = 0;
        boolean point = false;
        boolean anyDigit = false;
        while ( i < n )
        {
            char c = text.charAt( i );
            if ( c >= '0' && c <= '9' )
            {
                digits.append( c );
                anyDigit = true;
                if ( point )
                {
                    scale++;
                }
                i++;
            }
            else if ( ( styles & ALLOW_DECIMAL_POINT ) != 0 && !point && text.startsWith( decimalSeparator, i ) )
            {
                point = true;
                i += decimalSeparator.length();
            }
            else if ( ( styles & ALLOW_THOUSANDS ) != 0 && !point && anyDigit && text.startsWith( groupSeparator, i ) )
            {
                i += groupSeparator.length();
            }
            else
            {
                break;
            }
        }
        // Text such as "-" or "." has no digits and fails.
        if ( !anyDigit )
        {
            return null;
        }

        // exponent
        int exponent = 0;
        // The exponent sign uses the format's sign symbols, whether or not leading signs are
        // allowed.
        if ( ( styles & ALLOW_EXPONENT ) != 0 && i < n && ( text.charAt( i ) == 'e' || text.charAt( i ) == 'E' ) )
        {
            int j = i + 1;
            boolean exponentNegative = false;
            if ( text.startsWith( negative, j ) )
            {
                exponentNegative = true;
                j += negative.length();
            }
            else if ( text.startsWith( positive, j ) )
            {
                j += positive.length();
            }
            int start = j;
            long value = 0;
            while ( j < n && text.charAt( j ) >= '0' && text.charAt( j ) <= '9' )
            {
                // Capping at 100000 keeps the value, and later scale - exponent, within int range
                // however many digits are written.
                value = Math.min( value * 10 + ( text.charAt( j ) - '0' ), 100000 );
                j++;
            }
            // Without exponent digits, i stays on the 'e'. The trailing loop then rejects the text
            // unless a symbol it accepts starts there.
            if ( j > start )
            {
                exponent = (int) ( exponentNegative ? -value : value );
                i = j;
            }
        }

        // trailing part: currency symbol, sign, closing parenthesis and white space
        while ( i < n )
        {
            // A currency symbol may appear here only if none came before the digits. A trailing
            // sign is accepted only when no sign or parenthesis was seen.
            if ( useCurrency && !currencySeen && text.startsWith( currency, i ) )
            {
                currencySeen = true;
                i += currency.length();
            }
            else if ( ( styles & ALLOW_TRAILING_SIGN ) != 0 && !signSeen && text.startsWith( negative, i ) )
            {
                isNegative = true;
                signSeen = true;
                i += negative.length();
            }
            else if ( ( styles & ALLOW_TRAILING_SIGN ) != 0 && !signSeen && text.startsWith( positive, i ) )
            {
                signSeen = true;
                i += positive.length();
            }
            else if ( parenthesis && text.charAt( i ) == ')' )
            {
                // This closes the parenthesis opened in the leading part; a ')' without an opening
                // one falls through and fails.
                parenthesis = false;
                i++;
            }
            else if ( ( styles & ALLOW_TRAILING_WHITE ) != 0 && isWhite( text.charAt( i ) ) )
            {
                i++;
            }
            else
            {
                return null;
            }
        }
        // An unclosed parenthesis, as in "(5", is rejected.
        if ( parenthesis )
        {
            return null;
        }
        // The value is the digits shifted by scale - exponent. For "1.5e3" the digits are "15",
        // the scale is 1 and the exponent is 3, so new BigDecimal(15, -2) equals 1500.
        BigDecimal value = new BigDecimal( new java.math.BigInteger( digits.toString() ), scale - exponent );
        return isNegative ? value.negate() : value;
    }
}
