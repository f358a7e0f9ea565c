package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * The picture records of a drawing group (the OfficeArtBlip records, MS-ODRAW 2.2.23): an atom of
 * record version 0 whose type is 0xF018 plus the blip type, whose body starts with the unique
 * identifier of the picture (the MD4 digest, RFC 1320, of the picture data) and holds the picture
 * data.
 */
public abstract class MetafileObjectBase extends MetafileRecord
{
    /** The first record type of the blips; the record type less this is the blip type. */
    private static final int BLIP_TYPE_BASE = 0xF018;

    private byte[] data = new byte[0];

    private Guid uid = Guid.Empty;

    protected MetafileObjectBase( int recordType, byte version )
    {
        getHeader().setType( recordType );
        getHeader().setVersion( version );
    }

    /**
     * The blip type (MSOBLIPTYPE, MS-ODRAW 2.4.1): 2 EMF, 3 WMF, 4 PICT, 5 JPEG, 6 PNG, 7 DIB,
     * 0x11 TIFF, 0x12 CMYK JPEG.
     */
    public int getBlipType()
    {
        return getRecordType() - BLIP_TYPE_BASE;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData( byte[] value )
    {
        data = value;
    }

    public Guid getUid()
    {
        return uid;
    }

    public void setUid( Guid value )
    {
        uid = value;
    }

    /**
     * Sets the unique identifier to the MD4 digest of the picture data.
     */
    public void computeUid( byte[] pictureData )
    {
        setUid( new Guid( md4( pictureData ) ) );
    }

    /**
     * The picture as a file of its format.
     */
    public abstract byte[] toBytes();

    /**
     * A reader of the identifiers over the record reader.
     */
    protected static GuidReader wrapReader( BinaryReader reader )
    {
        return new GuidReader( reader );
    }

    /**
     * Reads 16-byte identifiers from a record reader.
     */
    protected static final class GuidReader
    {
        private final BinaryReader reader;

        GuidReader( BinaryReader reader )
        {
            this.reader = reader;
        }

        public Guid readGuid()
        {
            return new Guid( reader.readBytes( 16 ) );
        }
    }

    /**
     * The MD4 message digest of RFC 1320.
     */
    static byte[] md4( byte[] message )
    {
        int length = message.length;
        int blocks = ( length + 8 ) / 64 + 1;
        byte[] padded = new byte[blocks * 64];
        System.arraycopy( message, 0, padded, 0, length );
        padded[length] = (byte) 0x80;
        long bits = (long) length * 8;
        for ( int i = 0; i < 8; i++ )
        {
            padded[padded.length - 8 + i] = (byte) ( bits >>> ( 8 * i ) );
        }

        int a = 0x67452301;
        int b = 0xefcdab89;
        int c = 0x98badcfe;
        int d = 0x10325476;
        int[] x = new int[16];
        for ( int block = 0; block < blocks; block++ )
        {
            for ( int i = 0; i < 16; i++ )
            {
                int p = block * 64 + i * 4;
                x[i] = ( padded[p] & 0xFF ) | ( padded[p + 1] & 0xFF ) << 8 | ( padded[p + 2] & 0xFF ) << 16
                        | ( padded[p + 3] & 0xFF ) << 24;
            }
            int aa = a;
            int bb = b;
            int cc = c;
            int dd = d;

            // Round 1: F(x, y, z) = xy v not(x)z
            int[] s1 = { 3, 7, 11, 19 };
            for ( int i = 0; i < 16; i++ )
            {
                int t = a + ( ( b & c ) | ( ~b & d ) ) + x[i];
                a = d;
                d = c;
                c = b;
                b = Integer.rotateLeft( t, s1[i % 4] );
            }
            // Round 2: G(x, y, z) = xy v xz v yz, with the constant 0x5A827999
            int[] s2 = { 3, 5, 9, 13 };
            for ( int i = 0; i < 16; i++ )
            {
                int k = ( i % 4 ) * 4 + i / 4;
                int t = a + ( ( b & c ) | ( b & d ) | ( c & d ) ) + x[k] + 0x5A827999;
                a = d;
                d = c;
                c = b;
                b = Integer.rotateLeft( t, s2[i % 4] );
            }
            // Round 3: H(x, y, z) = x xor y xor z, with the constant 0x6ED9EBA1
            int[] s3 = { 3, 9, 11, 15 };
            int[] order = { 0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15 };
            for ( int i = 0; i < 16; i++ )
            {
                int t = a + ( b ^ c ^ d ) + x[order[i]] + 0x6ED9EBA1;
                a = d;
                d = c;
                c = b;
                b = Integer.rotateLeft( t, s3[i % 4] );
            }

            a += aa;
            b += bb;
            c += cc;
            d += dd;
        }

        byte[] digest = new byte[16];
        int[] words = { a, b, c, d };
        for ( int i = 0; i < 4; i++ )
        {
            for ( int j = 0; j < 4; j++ )
            {
                digest[i * 4 + j] = (byte) ( words[i] >>> ( 8 * j ) );
            }
        }
        return digest;
    }
}
