package com.belvovio.watermark.internal.c.a.s.internal.crypto;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.CryptographicException;
import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.AttributeValue;
import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.CmsAttribute;
import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.CmsAttributeSet;
import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.DsaPrivateKeyData;
import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.DsaPrivateKeyInfo;
import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.PrivateKeyInfo;
import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.RsaPrivateKeyData;
import com.belvovio.watermark.internal.core.runtime.system.internal.cryptography.RsaPrivateKeyInfo;
import com.belvovio.watermark.internal.c.a.s.internal.names.NtlmMessage;
import com.belvovio.watermark.internal.core.runtime.system.internal.providers.Provider;
import com.belvovio.watermark.internal.core.runtime.system.internal.providers.ProviderBuilder;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.o.b.asn1.ag;
import com.belvovio.watermark.internal.o.b.asn1.r;
import com.belvovio.watermark.internal.o.b.crypto.params.B;
import com.belvovio.watermark.internal.o.b.crypto.params.C;
import com.belvovio.watermark.internal.o.b.crypto.params.j;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Utility for converting internal key and attribute structures to ASN.1 and crypto parameter types.
 */
public final class KeyConverter {

    public static Provider createProvider(NtlmMessage ntlmMessage) {
        return new ProviderBuilder().build(ntlmMessage.getContent());
    }

    public static com.belvovio.watermark.internal.o.b.crypto.b toRsaKeyPair(RsaPrivateKeyInfo privateKey) {
        return KeyConverter.toRsaPrivateKey(privateKey.exportParameters(true).toData());
    }

    /**
     * A null seed leaves the optional seed/counter parameter null. Every big-integer field is read
     * as an unsigned magnitude (signum 1), so a leading byte of 0x80 or above still gives a
     * positive value.
     */
    public static com.belvovio.watermark.internal.o.b.crypto.b toRsaPrivateKey(RsaPrivateKeyData k) {
        j dp = null;
        if (k.seed != null) {
            dp = new j(k.seed, k.counter);
        }

        com.belvovio.watermark.internal.o.b.crypto.params.g gp = new com.belvovio.watermark.internal.o.b.crypto.params.g(new BigInteger(1, k.p),
                new BigInteger(1, k.q),
                new BigInteger(1, k.g),
                dp);
        // Both halves of the pair share the same gp parameters.
        com.belvovio.watermark.internal.o.b.crypto.params.i privDsaKey = new com.belvovio.watermark.internal.o.b.crypto.params.i(new BigInteger(1, k.x), gp);
        com.belvovio.watermark.internal.o.b.crypto.params.h bc_pubDsaKey = new com.belvovio.watermark.internal.o.b.crypto.params.h(new BigInteger(1, k.y), gp);

        return new com.belvovio.watermark.internal.o.b.crypto.b(privDsaKey, bc_pubDsaKey);
    }

    public static com.belvovio.watermark.internal.o.b.crypto.b toDsaKeyPair(DsaPrivateKeyInfo privateKey) {

        return KeyConverter.toDsaPrivateKey(privateKey.exportParameters(true).toData());
    }

    public static com.belvovio.watermark.internal.o.b.crypto.b toDsaPrivateKey(DsaPrivateKeyData k) {

        // Signum 1 treats the bytes as unsigned, as in toRsaPrivateKey. modulus and exponent are
        // passed to both the public and the private half.
        final BigInteger p = new BigInteger(1, k.modulus);
        final BigInteger g = new BigInteger(1, k.exponent);
        B bc_pubDsaKey = new B(false, p, g);

        C privDsaKey = new C(p,
                g,
                new BigInteger(1, k.d),
                new BigInteger(1, k.p),
                new BigInteger(1, k.q),
                new BigInteger(1, k.dp),
                new BigInteger(1, k.dq),
                new BigInteger(1, k.inverseQ));

        return new com.belvovio.watermark.internal.o.b.crypto.b(bc_pubDsaKey, privDsaKey);
    }

    /**
     * Dispatch checks RsaPrivateKeyInfo first, then DsaPrivateKeyInfo. Any other key type throws
     * ArgumentException naming privateKey.
     */
    public static com.belvovio.watermark.internal.o.b.crypto.b toAsymmetricKeyPair(PrivateKeyInfo privateKey) {
        if (TypeUtils.isInstanceOf(privateKey, RsaPrivateKeyInfo.class)) {
            return KeyConverter.toRsaKeyPair((RsaPrivateKeyInfo) privateKey);
        }

        if (TypeUtils.isInstanceOf(privateKey, DsaPrivateKeyInfo.class)) {
            return KeyConverter.toDsaKeyPair((DsaPrivateKeyInfo) privateKey);
        }

        throw new ArgumentException("Unsupported algorithm specified", "privateKey");
    }

    public static com.belvovio.watermark.internal.o.b.asn1.cms.b toCmsAttributes(CmsAttributeSet attributes) {
        // A null set maps to null rather than to an empty attribute set.
        if (attributes == null) {
            return null;
        }

        com.belvovio.watermark.internal.o.b.asn1.e bc_attrs = new com.belvovio.watermark.internal.o.b.asn1.e();
        // Each attribute becomes its OID paired with the set of all its values, each value parsed
        // from its raw encoded bytes.
        for (CmsAttribute a : (Iterable<CmsAttribute>) attributes) {
            Iterable values = a.getValues();
            com.belvovio.watermark.internal.o.b.asn1.e bc_values = new com.belvovio.watermark.internal.o.b.asn1.e();

            for (AttributeValue v : (Iterable<AttributeValue>) values) {
                try {
                    bc_values.a(r.eF(v.getRawData()));
                } catch (IOException e) {
                    // Only the IOException's message is carried into the CryptographicException.
                    throw new CryptographicException(e.getMessage());
                }
            }

            bc_attrs.a(new com.belvovio.watermark.internal.o.b.asn1.cms.a(
                    new com.belvovio.watermark.internal.o.b.asn1.m(a.getOid().getValue()), new ag(bc_values)));
        }

        return new com.belvovio.watermark.internal.o.b.asn1.cms.b(bc_attrs);
    }
}
