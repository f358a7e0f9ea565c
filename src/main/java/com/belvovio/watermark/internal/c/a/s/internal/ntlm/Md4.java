package com.belvovio.watermark.internal.c.a.s.internal.ntlm;

/**
 * The MD4 message digest of RFC 1320, which the NT one-way function of MS-NLMP (3.3) applies to
 * the password; the JDK's providers have none.
 */
final class Md4
{
    private static final int[] ROUND1_SHIFTS = { 3, 7, 11, 19 };
    private static final int[] ROUND2_SHIFTS = { 3, 5, 9, 13 };
    private static final int[] ROUND3_SHIFTS = { 3, 9, 11, 15 };
    private static final int[] ROUND3_ORDER = { 0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15 };

    private Md4()
    {
    }

    static byte[] digest( byte[] message )
    {
        // 3.1-3.2: pad with a 1 bit and zeros to 56 bytes modulo 64, then the bit length, low byte
        // first.
        int blocks = ( message.length + 8 ) / 64 + 1;
        byte[] padded = new byte[blocks * 64];
        System.arraycopy( message, 0, padded, 0, message.length );
        padded[message.length] = (byte) 0x80;
        long bits = (long) message.length * 8;
        for ( int i = 0; i < 8; i++ )
            padded[padded.length - 8 + i] = (byte) ( bits >>> ( 8 * i ) );

        int[] state = { 0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476 };
        int[] x = new int[16];
        for ( int block = 0; block < blocks; block++ )
        {
            for ( int i = 0; i < 16; i++ )
            {
                int p = block * 64 + i * 4;
                x[i] = ( padded[p] & 0xFF ) | ( padded[p + 1] & 0xFF ) << 8 | ( padded[p + 2] & 0xFF ) << 16
                        | ( padded[p + 3] & 0xFF ) << 24;
            }
            int a = state[0];
            int b = state[1];
            int c = state[2];
            int d = state[3];
            for ( int i = 0; i < 48; i++ )
            {
                int f;
                int k;
                int s;
                if ( i < 16 )
                {
                    // Round 1: F(X,Y,Z) = XY v not(X) Z
                    f = ( b & c ) | ( ~b & d );
                    k = i;
                    s = ROUND1_SHIFTS[i % 4];
                }
                else if ( i < 32 )
                {
                    // Round 2: G(X,Y,Z) = XY v XZ v YZ, plus 0x5A827999
                    f = ( ( b & c ) | ( b & d ) | ( c & d ) ) + 0x5A827999;
                    k = ( i % 4 ) * 4 + ( i - 16 ) / 4;
                    s = ROUND2_SHIFTS[i % 4];
                }
                else
                {
                    // Round 3: H(X,Y,Z) = X xor Y xor Z, plus 0x6ED9EBA1
                    f = ( b ^ c ^ d ) + 0x6ED9EBA1;
                    k = ROUND3_ORDER[i - 32];
                    s = ROUND3_SHIFTS[i % 4];
                }
                int t = Integer.rotateLeft( a + f + x[k], s );
                a = d;
                d = c;
                c = b;
                b = t;
            }
            state[0] += a;
            state[1] += b;
            state[2] += c;
            state[3] += d;
        }

        byte[] digest = new byte[16];
        for ( int i = 0; i < 16; i++ )
            digest[i] = (byte) ( state[i / 4] >>> ( 8 * ( i % 4 ) ) );
        return digest;
    }
}
