package com.belvovio.watermark.internal.c.a.ms.d.i.a;

import java.util.regex.Pattern;

/**
 * A regular expression over java.util.regex, under the name the API calls it by. Its options are
 * java.util.regex.Pattern flags (e.g. 66 = CASE_INSENSITIVE | UNICODE_CASE).
 */
public class e
{
    private final Pattern pattern;

    public e( String pattern )
    {
        this( pattern, 0 );
    }

    public e( String pattern, int options )
    {
        this( Pattern.compile( pattern, options ) );
    }

    private e( Pattern pattern )
    {
        this.pattern = pattern;
    }

    /**
     * Wraps a java.util.regex pattern; null gives null.
     */
    public static e b( Pattern pattern )
    {
        return pattern == null ? null : new e( pattern );
    }

    /**
     * The java.util.regex pattern of a regular expression; null gives null.
     */
    public static Pattern d( e regex )
    {
        return regex == null ? null : regex.pattern;
    }

    /**
     * Regex.Escape: escapes the metacharacters \ * + ? | { [ ( ) ^ $ . # and white space, so that
     * the text matches literally.
     */
    public static String escape( String text )
    {
        StringBuilder builder = new StringBuilder( text.length() );
        for ( int i = 0; i < text.length(); i++ )
        {
            char c = text.charAt( i );
            switch ( c )
            {
                case '\\': case '*': case '+': case '?': case '|': case '{': case '[':
                case '(': case ')': case '^': case '$': case '.': case '#': case ' ':
                    builder.append( '\\' ).append( c );
                    break;
                case '\t':
                    builder.append( "\\t" );
                    break;
                case '\n':
                    builder.append( "\\n" );
                    break;
                case '\r':
                    builder.append( "\\r" );
                    break;
                case '\f':
                    builder.append( "\\f" );
                    break;
                default:
                    builder.append( c );
            }
        }
        return builder.toString();
    }

    /**
     * Whether the expression matches somewhere in the input.
     */
    public boolean isMatch( String input )
    {
        return pattern.matcher( input ).find();
    }

    /**
     * The pattern text.
     */
    @Override
    public String toString()
    {
        return pattern.pattern();
    }
}
