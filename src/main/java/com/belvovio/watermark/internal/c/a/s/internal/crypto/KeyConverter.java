/*
 * Converts the program's key and attribute objects into Bouncy Castle types. toAsymmetricKeyPair
 * picks a converter by the runtime type of the key info. toRsaKeyPair and toDsaKeyPair export the
 * key's parameters and pass their data form to toRsaPrivateKey and toDsaPrivateKey, which rebuild
 * big integers from unsigned byte arrays and return a public/private AsymmetricCipherKeyPair.
 * toCmsAttributes parses each attribute value from its raw encoded bytes into a CMS
 * AttributeTable.
 */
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
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.crypto.params.DSAValidationParameters;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Utility for converting internal key and attribute structures to ASN.1 and crypto parameter types.
 */
public final class KeyConverter {

    public static Provider createProvider(NtlmMessage ntlmMessage) {
        return new ProviderBuilder().build(ntlmMessage.getContent());
    }

    public static org.bouncycastle.crypto.AsymmetricCipherKeyPair toRsaKeyPair(RsaPrivateKeyInfo privateKey) {
        // Exports with the flag true, converts the result to RsaPrivateKeyData and passes it on to
        // toRsaPrivateKey.
        return KeyConverter.toRsaPrivateKey(privateKey.exportParameters(true).toData());
    }

    /**
     * Builds a DSA key pair from the data's fields: p, q and g form the shared domain parameters,
     * x is the private value and y is the public value.
     */
    public static org.bouncycastle.crypto.AsymmetricCipherKeyPair toRsaPrivateKey(RsaPrivateKeyData k) {
        DSAValidationParameters dp = null;
        // Validation parameters are attached only when a seed is present; otherwise the domain
        // parameters carry null for them and counter is not read.
        if (k.seed != null) {
            dp = new DSAValidationParameters(k.seed, k.counter);
        }

        // BigInteger(1, bytes) reads each array as an unsigned big-endian magnitude, so a single
        // byte 0xFF gives 255 rather than -1.
        org.bouncycastle.crypto.params.DSAParameters gp = new org.bouncycastle.crypto.params.DSAParameters(new BigInteger(1, k.p),
                new BigInteger(1, k.q),
                new BigInteger(1, k.g),
                dp);
        org.bouncycastle.crypto.params.DSAPrivateKeyParameters privDsaKey = new org.bouncycastle.crypto.params.DSAPrivateKeyParameters(new BigInteger(1, k.x), gp);
        org.bouncycastle.crypto.params.DSAPublicKeyParameters bc_pubDsaKey = new org.bouncycastle.crypto.params.DSAPublicKeyParameters(new BigInteger(1, k.y), gp);

        return new org.bouncycastle.crypto.AsymmetricCipherKeyPair(bc_pubDsaKey, privDsaKey);
    }

    public static org.bouncycastle.crypto.AsymmetricCipherKeyPair toDsaKeyPair(DsaPrivateKeyInfo privateKey) {

        return KeyConverter.toDsaPrivateKey(privateKey.exportParameters(true).toData());
    }

    /**
     * Builds an RSA key pair in Chinese Remainder form from the data's fields.
     */
    public static org.bouncycastle.crypto.AsymmetricCipherKeyPair toDsaPrivateKey(DsaPrivateKeyData k) {

        final BigInteger p = new BigInteger(1, k.modulus);
        final BigInteger g = new BigInteger(1, k.exponent);
        // The false flag marks these as public parameters: modulus, and the field named exponent
        // used as the public exponent.
        RSAKeyParameters bc_pubDsaKey = new RSAKeyParameters(false, p, g);

        // The private key repeats the modulus and public exponent, then takes d as the private
        // exponent and p, q, dp, dq and inverseQ as the CRT values, all read as unsigned.
        RSAPrivateCrtKeyParameters privDsaKey = new RSAPrivateCrtKeyParameters(p,
                g,
                new BigInteger(1, k.d),
                new BigInteger(1, k.p),
                new BigInteger(1, k.q),
                new BigInteger(1, k.dp),
                new BigInteger(1, k.dq),
                new BigInteger(1, k.inverseQ));

        return new org.bouncycastle.crypto.AsymmetricCipherKeyPair(bc_pubDsaKey, privDsaKey);
    }

    /**
     * Dispatches on the runtime type: RsaPrivateKeyInfo is checked first, then DsaPrivateKeyInfo;
     * any other type throws ArgumentException naming the privateKey parameter.
     */
    public static org.bouncycastle.crypto.AsymmetricCipherKeyPair toAsymmetricKeyPair(PrivateKeyInfo privateKey) {
        if (TypeUtils.isInstanceOf(privateKey, RsaPrivateKeyInfo.class)) {
            return KeyConverter.toRsaKeyPair((RsaPrivateKeyInfo) privateKey);
        }

        if (TypeUtils.isInstanceOf(privateKey, DsaPrivateKeyInfo.class)) {
            return KeyConverter.toDsaKeyPair((DsaPrivateKeyInfo) privateKey);
        }

        throw new ArgumentException("Unsupported algorithm specified", "privateKey");
    }

    public static org.bouncycastle.asn1.cms.AttributeTable toCmsAttributes(CmsAttributeSet attributes) {
        // A null set yields null rather than an empty table, while an empty set yields an empty
        // table.
        if (attributes == null) {
            return null;
        }

        org.bouncycastle.asn1.ASN1EncodableVector bc_attrs = new org.bouncycastle.asn1.ASN1EncodableVector();
        for (CmsAttribute a : (Iterable<CmsAttribute>) attributes) {
            Iterable values = a.getValues();
            org.bouncycastle.asn1.ASN1EncodableVector bc_values = new org.bouncycastle.asn1.ASN1EncodableVector();

            for (AttributeValue v : (Iterable<AttributeValue>) values) {
                try {
                    // Each value's raw bytes are parsed as an encoded ASN.1 object; an IOException
                    // from parsing is rethrown as a CryptographicException carrying its message.
                    bc_values.add(ASN1Primitive.fromByteArray(v.getRawData()));
                } catch (IOException e) {
                    throw new CryptographicException(e.getMessage());
                }
            }

            // Each attribute pairs the OID string from getOid().getValue() with its parsed values
            // wrapped in a DER set.
            bc_attrs.add(new org.bouncycastle.asn1.cms.Attribute(
                    new org.bouncycastle.asn1.ASN1ObjectIdentifier(a.getOid().getValue()), new DERSet(bc_values)));
        }

        return new org.bouncycastle.asn1.cms.AttributeTable(bc_attrs);
    }
}
