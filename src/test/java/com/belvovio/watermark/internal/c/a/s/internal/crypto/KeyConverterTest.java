/*
 * Checks that KeyConverter.toAsymmetricKeyPair turns DSA values held in an RsaPrivateKeyData into
 * a BouncyCastle DSA key pair, using a key pair freshly generated through the JCA as the
 * reference.
 */
package com.belvovio.watermark.internal.c.a.s.internal.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.RsaPrivateKeyData;
import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.RsaPrivateKeyInfo;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.DSAPrivateKeyParameters;
import org.bouncycastle.crypto.params.DSAPublicKeyParameters;
import org.junit.jupiter.api.Test;

class KeyConverterTest {

    /** The DSA key pair holds the public key y as its public half and x as its private half. */
    @Test
    void dsaPairHasPublicKeyFirst() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
        // Each run draws new random values, so the assertions compare against this pair's own
        // numbers, never fixed constants.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        DSAPublicKey pub = (DSAPublicKey) keys.getPublic();
        DSAPrivateKey priv = (DSAPrivateKey) keys.getPrivate();

        RsaPrivateKeyData data = new RsaPrivateKeyData();
        // BigInteger.toByteArray gives big-endian two's-complement bytes, with a leading zero byte
        // when the top bit is set; the assertions below pass only if the converter reads them back
        // as the same numbers.
        data.p = pub.getParams().getP().toByteArray();
        data.q = pub.getParams().getQ().toByteArray();
        data.g = pub.getParams().getG().toByteArray();
        data.y = pub.getY().toByteArray();
        data.x = priv.getX().toByteArray();

        AsymmetricCipherKeyPair pair = KeyConverter.toAsymmetricKeyPair(new RsaPrivateKeyInfo(data));

        // The type is checked before the cast on the next line, so a wrong half fails as an
        // assertion rather than as a ClassCastException.
        assertTrue(pair.getPublic() instanceof DSAPublicKeyParameters);
        assertEquals(pub.getY(), ((DSAPublicKeyParameters) pair.getPublic()).getY());
        assertEquals(priv.getX(), ((DSAPrivateKeyParameters) pair.getPrivate()).getX());
    }
}
