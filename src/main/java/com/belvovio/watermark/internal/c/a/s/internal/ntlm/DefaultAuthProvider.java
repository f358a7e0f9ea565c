/*
 * Turns a WWW-Authenticate value into an NTLM Authorization value. authenticate checks the scheme
 * and answers a bare "NTLM" with the fixed NEGOTIATE_MESSAGE from negotiateMessage. It answers
 * "NTLM" plus base64 with the AUTHENTICATE_MESSAGE from authenticateMessage. That method reads the
 * server's flags, challenge and target info, derives the key through ntowfv2 (MD4 then HMAC-MD5),
 * builds the NTLMv2 blob and responses, and packs them as payload fields after a 64-byte header.
 * Little-endian helpers read and write every field. The only instance state is the random source,
 * so calls need no particular order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.ntlm;

import com.belvovio.watermark.internal.net.ntlm.AuthContext;
import com.belvovio.watermark.internal.net.ntlm.AuthOptions;
import com.belvovio.watermark.internal.net.ntlm.AuthProvider;
import com.belvovio.watermark.internal.net.ntlm.AuthResult;
import com.belvovio.watermark.internal.net.ntlm.NtlmCredentials;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The NTLM client of MS-NLMP (connection-less NTLMv2). The challenge given is the value of a
 * WWW-Authenticate header: "NTLM" alone starts the exchange with a NEGOTIATE_MESSAGE (2.2.1.1),
 * "NTLM" and a CHALLENGE_MESSAGE (2.2.1.2) in base64 is answered with an AUTHENTICATE_MESSAGE
 * (2.2.1.3) holding the NTLMv2 responses of 3.3.2 for the credentials' user and domain.
 */
public class DefaultAuthProvider implements AuthProvider
{
    private static final String SCHEME = "NTLM";
    private static final byte[] SIGNATURE = { 'N', 'T', 'L', 'M', 'S', 'S', 'P', 0 };

    private static final int NEGOTIATE_UNICODE = 0x00000001;
    private static final int NEGOTIATE_OEM = 0x00000002;
    private static final int REQUEST_TARGET = 0x00000004;
    private static final int NEGOTIATE_NTLM = 0x00000200;
    private static final int NEGOTIATE_ALWAYS_SIGN = 0x00008000;
    private static final int NEGOTIATE_EXTENDED_SESSIONSECURITY = 0x00080000;
    private static final int NEGOTIATE_TARGET_INFO = 0x00800000;
    private static final int NEGOTIATE_128 = 0x20000000;
    private static final int NEGOTIATE_56 = 0x80000000;

    /** The flags the client asks for in its NEGOTIATE_MESSAGE. */
    private static final int CLIENT_FLAGS = NEGOTIATE_UNICODE | NEGOTIATE_OEM | REQUEST_TARGET | NEGOTIATE_NTLM
            | NEGOTIATE_ALWAYS_SIGN | NEGOTIATE_EXTENDED_SESSIONSECURITY | NEGOTIATE_128 | NEGOTIATE_56;

    /** The AV_PAIR identifiers of 2.2.2.1 that the client reads. */
    private static final int MSV_AV_EOL = 0;
    private static final int MSV_AV_TIMESTAMP = 7;

    /** 100-nanosecond intervals from 1601-01-01 to 1970-01-01, less the milliseconds' factor. */
    private static final long FILETIME_EPOCH_MILLIS = 11644473600000L;

    /**
     * Supplies the 8-byte client challenge of each AUTHENTICATE_MESSAGE; since the provider keeps
     * no other per-exchange state, one instance can answer many exchanges.
     */
    private final SecureRandom random = new SecureRandom();

    @Override
    public AuthResult authenticate( String sessionKey, AuthOptions options, AuthContext context )
    {
        // A missing header or context yields no result rather than an exception.
        if ( sessionKey == null || context == null )
            return null;
        String header = sessionKey.trim();
        // The scheme test ignores case, and anything after the four letters must start with a
        // space, so "ntlm TlRM..." passes while "NTLMX" or "Negotiate ..." return null.
        if ( !header.regionMatches( true, 0, SCHEME, 0, SCHEME.length() )
                || ( header.length() > SCHEME.length() && header.charAt( SCHEME.length() ) != ' ' ) )
            return null;

        String token = header.substring( SCHEME.length() ).trim();
        // The bare scheme is the first leg, so the result is marked incomplete because a challenge
        // is still to come.
        if ( token.isEmpty() )
            return new NtlmAuthorization( SCHEME + " " + Base64.getEncoder().encodeToString( negotiateMessage() ), false );

        // Credentials are looked up only on the second leg, where they are needed to build the
        // responses.
        NtlmCredentials credentials = context.resolve( null, SCHEME );
        if ( credentials == null )
            return null;
        byte[] challenge;
        try
        {
            // Malformed base64 makes the whole answer null instead of propagating the
            // IllegalArgumentException.
            challenge = Base64.getDecoder().decode( token );
        }
        catch ( IllegalArgumentException e )
        {
            return null;
        }
        byte[] message = authenticateMessage( challenge, credentials );
        if ( message == null )
            return null;
        // The AUTHENTICATE_MESSAGE ends the exchange, so the result is marked complete.
        return new NtlmAuthorization( SCHEME + " " + Base64.getEncoder().encodeToString( message ), true );
    }

    /**
     * NTLM has no pre-authentication: the exchange starts from the server's challenge.
     */
    @Override
    public AuthResult authenticate( AuthOptions options, AuthContext context )
    {
        return null;
    }

    @Override
    public String getName()
    {
        return SCHEME;
    }

    /**
     * The NEGOTIATE_MESSAGE: no domain and workstation supplied, no version.
     */
    private static byte[] negotiateMessage()
    {
        // Layout: signature at 0, message type 1 at 8, flags at 12, then empty domain and
        // workstation fields at 16 and 24, each with length 0 and offset 32, the end of the
        // message.
        byte[] message = new byte[32];
        System.arraycopy( SIGNATURE, 0, message, 0, 8 );
        writeInt( message, 8, 1 );
        writeInt( message, 12, CLIENT_FLAGS );
        writeField( message, 16, 0, 32 );
        writeField( message, 24, 0, 32 );
        return message;
    }

    /**
     * The AUTHENTICATE_MESSAGE answering the CHALLENGE_MESSAGE given, or null when the bytes are
     * no CHALLENGE_MESSAGE.
     */
    private byte[] authenticateMessage( byte[] challenge, NtlmCredentials credentials )
    {
        // Thirty-two bytes cover the signature, the type, the target name field, the flags at 20
        // and the server challenge at 24..31; only message type 2 is accepted.
        if ( challenge.length < 32 || !startsWithSignature( challenge ) || readInt( challenge, 8 ) != 2 )
            return null;
        int serverFlags = readInt( challenge, 20 );
        byte[] serverChallenge = new byte[8];
        System.arraycopy( challenge, 24, serverChallenge, 0, 8 );
        byte[] targetInfo = new byte[0];
        // The target info field occupies bytes 40..47, so it is read only when the message reaches
        // 48 bytes and the server set NEGOTIATE_TARGET_INFO; a field pointing past the end makes
        // readField return null and the message is refused.
        if ( ( serverFlags & NEGOTIATE_TARGET_INFO ) != 0 && challenge.length >= 48 )
            targetInfo = readField( challenge, 40 );
        if ( targetInfo == null )
            return null;

        boolean unicode = ( serverFlags & NEGOTIATE_UNICODE ) != 0;
        // The answered flags are those both sides set, with OEM added when the server did not
        // choose Unicode and removed when it did, so exactly one of the two character-set flags is
        // sent.
        int flags = ( serverFlags & CLIENT_FLAGS ) | ( unicode ? 0 : NEGOTIATE_OEM );
        if ( unicode )
            flags &= ~NEGOTIATE_OEM;
        // Domain, user and workstation are encoded to match that flag; under US-ASCII, characters
        // outside ASCII become '?'.
        Charset charset = unicode ? StandardCharsets.UTF_16LE : StandardCharsets.US_ASCII;

        String user = credentials.getUser();
        String domain = credentials.getDomain();
        String workstation = credentials.getWorkstation();

        byte[] clientChallenge = new byte[8];
        random.nextBytes( clientChallenge );

        // 3.3.2: the time of the server's MsvAvTimestamp where it gives one, else the client's.
        byte[] timestamp = findAvPair( targetInfo, MSV_AV_TIMESTAMP );
        // The fallback converts Unix milliseconds to FILETIME's 100-nanosecond units since 1601:
        // at time 0 it gives (0 + 11644473600000) × 10000 = 116444736000000000.
        if ( timestamp == null || timestamp.length != 8 )
        {
            timestamp = new byte[8];
            writeLong( timestamp, 0, ( System.currentTimeMillis() + FILETIME_EPOCH_MILLIS ) * 10000L );
        }

        // NtlmCredentials holds no password: NTOWFv2 of the empty password.
        byte[] responseKey = ntowfv2( "", user, domain );

        // The blob is response types 1 and 1, six zero bytes, the timestamp, the client challenge,
        // four zero bytes, the target info and four zero bytes: 32 bytes plus the target info.
        ByteArrayOutputStream temp = new ByteArrayOutputStream();
        temp.write( 1 );
        temp.write( 1 );
        temp.writeBytes( new byte[6] );
        temp.writeBytes( timestamp );
        temp.writeBytes( clientChallenge );
        temp.writeBytes( new byte[4] );
        temp.writeBytes( targetInfo );
        temp.writeBytes( new byte[4] );
        byte[] tempBytes = temp.toByteArray();

        // The 16-byte proof is HMAC-MD5 over the server challenge followed by the blob; the NT
        // response is that proof followed by the blob itself.
        byte[] ntProof = hmacMd5( responseKey, concat( serverChallenge, tempBytes ) );
        byte[] ntResponse = concat( ntProof, tempBytes );
        // With a server timestamp the LM response is Z(24) (3.3.2).
        byte[] lmResponse = findAvPair( targetInfo, MSV_AV_TIMESTAMP ) != null ? new byte[24]
                : concat( hmacMd5( responseKey, concat( serverChallenge, clientChallenge ) ), clientChallenge );

        // The order matches the field slots written at 12 + i × 8: LM at 12, NT at 20, domain 28,
        // user 36, workstation 44 and an empty session key at 52.
        byte[][] payload = {
                lmResponse,
                ntResponse,
                domain.getBytes( charset ),
                user.getBytes( charset ),
                workstation.getBytes( charset ),
                new byte[0] };
        // Six 8-byte fields end at 60 and the flags take 60..63, so the header is 64 bytes with no
        // version field.
        int headerLength = 64;
        int length = headerLength;
        for ( byte[] item : payload )
            length += item.length;

        byte[] message = new byte[length];
        System.arraycopy( SIGNATURE, 0, message, 0, 8 );
        writeInt( message, 8, 3 );
        int offset = headerLength;
        for ( int i = 0; i < payload.length; i++ )
        {
            // Each payload's offset is the running total, so payloads sit back to back: the LM
            // response is always 24 bytes, so at 64 it puts the NT response at 88.
            writeField( message, 12 + i * 8, payload[i].length, offset );
            System.arraycopy( payload[i], 0, message, offset, payload[i].length );
            offset += payload[i].length;
        }
        writeInt( message, 60, flags );
        return message;
    }

    /**
     * NTOWFv2 (3.3.2): HMAC_MD5 keyed with the MD4 of the password in UTF-16LE, over the upper-case
     * user and the domain in UTF-16LE.
     */
    private static byte[] ntowfv2( String password, String user, String domain )
    {
        // MD4 of the UTF-16LE password gives the 16-byte NT hash; the user is upper-cased with
        // Locale.ROOT so the key does not vary with the default locale, while the domain keeps its
        // case.
        byte[] ntHash = Md4.digest( password.getBytes( StandardCharsets.UTF_16LE ) );
        return hmacMd5( ntHash, ( user.toUpperCase( Locale.ROOT ) + domain ).getBytes( StandardCharsets.UTF_16LE ) );
    }

    private static byte[] hmacMd5( byte[] key, byte[] data )
    {
        try
        {
            Mac mac = Mac.getInstance( "HmacMD5" );
            mac.init( new SecretKeySpec( key, "HmacMD5" ) );
            return mac.doFinal( data );
        }
        catch ( GeneralSecurityException e )
        {
            // The checked GeneralSecurityException is rethrown unchecked, so callers of hmacMd5
            // need no handler.
            throw new IllegalStateException( e );
        }
    }

    /**
     * The value of the first AV_PAIR (2.2.2.1) of the id given, or null.
     */
    private static byte[] findAvPair( byte[] targetInfo, int id )
    {
        int position = 0;
        // Each pair is a 2-byte id, a 2-byte length and the value; the loop condition guarantees
        // the four header bytes exist. An id 7 pair of length 8 at position 0 returns bytes 4..11.
        while ( position + 4 <= targetInfo.length )
        {
            int avId = readShort( targetInfo, position );
            int avLength = readShort( targetInfo, position + 2 );
            // The search stops with null at MsvAvEOL or at a pair whose value would run past the
            // array.
            if ( avId == MSV_AV_EOL || position + 4 + avLength > targetInfo.length )
                return null;
            if ( avId == id )
            {
                byte[] value = new byte[avLength];
                System.arraycopy( targetInfo, position + 4, value, 0, avLength );
                return value;
            }
            position += 4 + avLength;
        }
        return null;
    }

    private static boolean startsWithSignature( byte[] message )
    {
        // Callers check for at least 32 bytes first, so indices 0..7 exist.
        for ( int i = 0; i < SIGNATURE.length; i++ )
        {
            if ( message[i] != SIGNATURE[i] )
                return false;
        }
        return true;
    }

    /**
     * The payload that a field (length, maximum length, offset) at the position given points at,
     * or null when it lies outside the message.
     */
    private static byte[] readField( byte[] message, int position )
    {
        // Only the first length is used, not the maximum length; masking makes the offset unsigned
        // in a long, so 0xFFFFFFF0 becomes 4294967280 and the sum cannot overflow, failing the
        // bounds test instead.
        int length = readShort( message, position );
        long offset = readInt( message, position + 4 ) & 0xFFFFFFFFL;
        if ( offset + length > message.length )
            return null;
        byte[] value = new byte[length];
        System.arraycopy( message, (int) offset, value, 0, length );
        return value;
    }

    private static void writeField( byte[] message, int position, int length, int offset )
    {
        // Length is written both as the length and as the maximum length.
        writeShort( message, position, length );
        writeShort( message, position + 2, length );
        writeInt( message, position + 4, offset );
    }

    private static int readShort( byte[] data, int position )
    {
        // The masks stop sign extension, so the result is 0..65535, low byte first.
        return ( data[position] & 0xFF ) | ( data[position + 1] & 0xFF ) << 8;
    }

    private static int readInt( byte[] data, int position )
    {
        // The high half shifted by 16 can set the sign bit, so values from 0x80000000 come back
        // negative; readField masks for that reason.
        return readShort( data, position ) | readShort( data, position + 2 ) << 16;
    }

    private static void writeShort( byte[] data, int position, int value )
    {
        // The casts keep only the low byte of each shifted value.
        data[position] = (byte) value;
        data[position + 1] = (byte) ( value >>> 8 );
    }

    private static void writeInt( byte[] data, int position, int value )
    {
        writeShort( data, position, value );
        writeShort( data, position + 2, value >>> 16 );
    }

    private static void writeLong( byte[] data, int position, long value )
    {
        // The low 32 bits go first, keeping the 64-bit value little-endian.
        writeInt( data, position, (int) value );
        writeInt( data, position + 4, (int) ( value >>> 32 ) );
    }

    private static byte[] concat( byte[] first, byte[] second )
    {
        // The result holds first then second, its length the sum of theirs.
        byte[] result = new byte[first.length + second.length];
        System.arraycopy( first, 0, result, 0, first.length );
        System.arraycopy( second, 0, result, first.length, second.length );
        return result;
    }
}
