/*
 * Turns a byte array of CFF DICT data into a map from operator key to operand values in one
 * forward scan. Numbers collect in a growable buffer, and each operator byte copies the buffer out
 * and then clears it. Encodings cut short by the end of the data stop the scan, and operands not
 * yet claimed by an operator are dropped.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses CFF DICT data (Adobe Technical Note 5176, section 4): operands precede their operator;
 * a two-byte operator 12 x is keyed as 1200 + x.
 */
class Attachment
{
    private final byte[] data;

    Attachment( byte[] data )
    {
        this.data = data;
    }

    /**
     * Gives each operator found with its operands, in the order of the data.
     */
    Map<Integer, double[]> parse()
    {
        Map<Integer, double[]> entries = new LinkedHashMap<Integer, double[]>();
        // Starts at 48 slots and doubles when full (see the check before each store), so no
        // operand count is refused.
        double[] operands = new double[48];
        int count = 0;
        int i = 0;
        while ( i < data.length )
        {
            int b0 = data[i++] & 0xFF;
            double operand;
            // Bytes 0 to 21 are operators, and any operands gathered so far belong to them.
            if ( b0 <= 21 )
            {
                int operator = b0;
                if ( b0 == 12 )
                {
                    // A trailing 12 with no second byte ends the scan without adding an entry.
                    if ( i >= data.length )
                    {
                        break;
                    }
                    // The second byte is added to 1200, so 12 7 becomes 1207.
                    operator = 1200 + ( data[i++] & 0xFF );
                }
                // Copied because the operand buffer is reused for the next operator.
                double[] values = new double[count];
                System.arraycopy( operands, 0, values, 0, count );
                // A repeated operator replaces the earlier values but keeps its first position in
                // the map's order.
                entries.put( operator, values );
                count = 0;
                continue;
            }
            else if ( b0 == 28 )
            {
                if ( i + 2 > data.length )
                {
                    break;
                }
                // The short cast sign-extends, so bytes FF FE give -2.
                operand = (short) ( ( ( data[i] & 0xFF ) << 8 ) | ( data[i + 1] & 0xFF ) );
                i += 2;
            }
            else if ( b0 == 29 )
            {
                if ( i + 4 > data.length )
                {
                    break;
                }
                operand = ( ( data[i] & 0xFF ) << 24 ) | ( ( data[i + 1] & 0xFF ) << 16 ) | ( ( data[i + 2] & 0xFF ) << 8 ) | ( data[i + 3] & 0xFF );
                i += 4;
            }
            else if ( b0 == 30 )
            {
                // Each byte holds two nibbles. Nibble 0xD appends nothing, 0xF ends the number,
                // and if the data runs out first, the text gathered so far is parsed.
                StringBuilder text = new StringBuilder();
                boolean end = false;
                while ( !end && i < data.length )
                {
                    int b = data[i++] & 0xFF;
                    for ( int nibble : new int[]{ b >> 4, b & 0x0F } )
                    {
                        if ( nibble <= 9 )
                        {
                            text.append( (char) ( '0' + nibble ) );
                        }
                        else if ( nibble == 0x0A )
                        {
                            text.append( '.' );
                        }
                        else if ( nibble == 0x0B )
                        {
                            text.append( 'E' );
                        }
                        else if ( nibble == 0x0C )
                        {
                            text.append( "E-" );
                        }
                        else if ( nibble == 0x0E )
                        {
                            text.append( '-' );
                        }
                        else if ( nibble == 0x0F )
                        {
                            end = true;
                            break;
                        }
                    }
                }
                try
                {
                    // Nibbles 1 5 C 3 build "1E-3", giving 0.001. Text such as "" or "-" does not
                    // parse, and 0 is used instead.
                    operand = Double.parseDouble( text.toString() );
                }
                catch ( NumberFormatException e )
                {
                    operand = 0;
                }
            }
            else if ( b0 >= 32 && b0 <= 246 )
            {
                // One-byte integers cover -107 to 107, with 139 giving 0.
                operand = b0 - 139;
            }
            else if ( b0 >= 247 && b0 <= 250 )
            {
                if ( i >= data.length )
                {
                    break;
                }
                // Gives 108 to 1131: 247 followed by 0 gives 108, and 250 followed by 255 gives
                // 1131.
                operand = ( b0 - 247 ) * 256 + ( data[i++] & 0xFF ) + 108;
            }
            else if ( b0 >= 251 && b0 <= 254 )
            {
                if ( i >= data.length )
                {
                    break;
                }
                // Mirrors the range above: 251 followed by 0 gives -108, and 254 followed by 255
                // gives -1131.
                operand = -( b0 - 251 ) * 256 - ( data[i++] & 0xFF ) - 108;
            }
            else
            {
                // 22-27, 31 and 255 are reserved
                continue;
            }
            if ( count == operands.length )
            {
                double[] larger = new double[count * 2];
                System.arraycopy( operands, 0, larger, 0, count );
                operands = larger;
            }
            operands[count++] = operand;
        }
        return entries;
    }
}
