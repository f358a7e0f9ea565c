/*
 * Builds an int key of eight or sixteen entries. It first reinitializes the shared
 * EncryptionHeader, then returns either one of two fixed tables or a table that interleaves the
 * password's first eight characters with fixed values.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.util.StringHelper;

class KeyBuilder
{

    private EncryptionHeader header;
    private String password;

    public KeyBuilder( EncryptionHeader header, String password )
    {
        this.header = header;
        this.password = password;
    }

    public int[] buildKey( int dataLength, int[] extraKeyData )
    {

        header.initialize( dataLength, true );
        // Any one of the three tests selects a fixed table. The password branch needs at least 8
        // characters, because it reads charAt(0) through charAt(7).
        if ( header.getLength() % 15 < 20 || StringHelper.isNullOrEmpty( password ) || password.length() < 8 )
        {
            // Odd-length extraKeyData picks the first table; null or even-length extraKeyData
            // picks the second.
            if ( extraKeyData != null && extraKeyData.length % 2 == 1 )
            {
                return new int[]{0x29, 0x19, 0x21, 0x0F, 0x2C, 0x4C, 0x63, 0x0C};
            }
            else
            {
                return new int[]{15,33,25,41,12,99,76,44};
            }

        }
        else
        {
            return new int[] { 0x0C, (int) password.charAt( 0 ),
                    0x63, (int) password.charAt( 1 ),
                    0x4C, (int) password.charAt( 2 ),
                    0x2C, (int) password.charAt( 3 ),
                    0x0F, (int) password.charAt( 4 ),
                    0x21, (int) password.charAt( 5 ),
                    0x19, (int) password.charAt( 6 ),
                    0x29, (int) password.charAt( 7 ) };
        }
    }
}
