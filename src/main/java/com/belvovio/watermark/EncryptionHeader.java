/*
 * Keeps a byte array as data and rebuilds it into a 15-byte buffer. The constructor either adopts
 * the caller's array or, for arrays of 15 bytes or more, calls initialize. KeyBuilder calls
 * initialize again with keyBuilder true before it picks a key.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.util.TypeUtils;

class EncryptionHeader
{

    private byte[] header = {0x0D, 0x2C, 0x15, 0x4C, 0x36, 0x5C, 0x22, 0x17, 0x22, 0x0F, 0x57, (byte) 0x81, 0x0D, 0x3A,
                             0x2D};
    private boolean hasHighBytes = false;

    private byte[] data;

    public int getLength()
    {
        return length;
    }

    private int length;

    public EncryptionHeader( byte[] header, boolean useExistingHeader )
    {

        if ( useExistingHeader && header != null )
        {
            // Flags the header when it contains a byte in the 129..191 range.
            for ( int n = 0; n < header.length; n++ )
            {
                if ( TypeUtils.castToInt32( header[n], 6 ) > 128 && TypeUtils.castToInt32( header[n], 6 ) < 192 )
                {
                    hasHighBytes = true;
                    break;
                }
            }
            // The caller's array is kept by reference, not copied, so a later initialize with
            // keyBuilder true writes data[2] into that same array.
            data = header;
        }
        else if ( header != null && header.length >= 15 )
        {
            hasHighBytes = false;
            initialize( header.length, hasHighBytes );
        }
    }

    public void initialize( int dataLength, boolean keyBuilder )
    {

        if ( data != null && data.length < 15 && dataLength == 15 )
        {
            return;
        }

        if ( keyBuilder && data != null && data.length >= 3 )
        {
            data[2] = (byte) computeSize( data );
            header = new byte[]{0x22, 0x17, 0x22, 0x0F, 0x57, (byte) 0x81, 0x0D, 0x3A, 0x2D, 0x0D, 0x2C, 0x15, 0x4C, 0x36,
                                data[2]};
        }

        // The header field is set at construction and only ever replaced by another array, so it
        // is never null here. Entries 0..9 therefore become 3, and entries 10..14 stay 0.
        data = new byte[15];
        for ( int n = 0; n < 10; n++ )
            data[n] = header != null ? (byte) 3 : (byte) 54;
    }

    /**
     * A 5-byte array gives 15. In initialize the result is cast to a byte, so arrays longer than
     * 117 bytes wrap to a negative value: 118 bytes gives 128, which becomes -128.
     */
    public int computeSize( byte[] header )
    {
        if ( header != null )
        {
            return header.length + 10;
        }
        else
        {
            return 15;
        }

    }
}
