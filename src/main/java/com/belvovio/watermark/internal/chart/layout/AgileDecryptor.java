/*
 * Decrypts a byte stream in 4096-byte blocks, using a key recovered from an XML encryption
 * descriptor and a caller-supplied key. The constructor reads the encryptedKey attributes under
 * keyEncryptors/keyEncryptor and derives a hash key from the salt, the caller's key and spinCount
 * rounds of rehashing. With that hash key it decrypts the stored verifier input, re-encrypts a
 * hash of it for verifyKey, and decrypts the stored key value. decryptStream then uses the
 * decrypted key value, with an IV per block built from the keyData salt and the block index. Every
 * hash uses the algorithm name passed to the constructor.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.cryptography.CryptoAlgorithm;
import com.belvovio.watermark.internal.c.a.s.internal.cryptography.CryptoProvider;
import com.belvovio.watermark.internal.c.a.s.internal.cryptography.Cryptor;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayCopier;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.common.ByteConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

/**
 * Its fields are filled once by the constructor, in a fixed order, and are only read afterwards by
 * verifyKey and decryptStream.
 */
class AgileDecryptor {
    /**
     * Each of these three block keys is hashed together with derivedKey in createVerifierCryptor,
     * so the verifier input, the verifier hash and the key value each get their own cipher key.
     */
    private static final byte[] blockKeyVerifierInput = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] blockKeyVerifierHash = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] blockKeyKeyValue = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    // Upper bound for spinCount defined by the agile encryption format.
    private static final int MAX_SPIN_COUNT = 10000000;
    private final XmlNode encryptionDataNode;
    /**
     * Key-encryptor settings filled by readKeyData. Their hash algorithm is the constructor
     * argument and is never overwritten, so newTransform uses it for every hash, including the
     * per-block IVs.
     */
    private final KeyData settings = new KeyData();
    /**
     * Fed into the hash after the salt in deriveKey. A null value fails there, when its length is
     * read.
     */
    private final byte[] key;
    /**
     * Output of deriveKey and the hash key that createVerifierCryptor uses for every verifier and
     * key-value cipher.
     */
    private byte[] derivedKey;
    /**
     * These three arrays are base64-decoded from attributes and left unchanged, because decryption
     * always works on clones of them.
     */
    private byte[] encryptedVerifierInput;
    private byte[] encryptedVerifierHash;
    private byte[] encryptedKeyValue;
    /**
     * Cipher key for the data blocks, read by createCryptor.
     */
    private byte[] decryptedKeyValue;
    private int spinCount;
    /**
     * Set by decryptVerifier to the encrypted form of the hash it computes, so verifyKey can
     * compare it directly with encryptedVerifierHash.
     */
    private byte[] verifierHash;
    /**
     * The index of the chaining name in this table selects the cipher mode in createAlgorithm.
     */
    private static final NameTable chainingModes = new NameTable(
            "ChainingModeCFB",
            "ChainingModeCBC"
    );

    /**
     * Only encryptionDataNode is null-checked; the key is first used in deriveKey.
     */
    public AgileDecryptor(String hashAlgorithm, XmlNode encryptionDataNode, byte[] key) {
        if (encryptionDataNode == null) {
            throw new ArgumentNullException("encryptionDataNode");
        } else {
            this.encryptionDataNode = encryptionDataNode;
            this.settings.setHashAlgorithm(hashAlgorithm);
            this.key = key;
            // Order is required: readKeyData supplies salt, spinCount and sizes to deriveKey, and
            // deriveKey's derivedKey is needed by decryptVerifier and decryptKeyValue.
            this.readKeyData();
            this.deriveKey();
            this.decryptVerifier();
            this.decryptKeyValue();
        }
    }

    /**
     * Reports whether the caller's key reproduces the stored encrypted verifier hash, byte for
     * byte.
     */
    public boolean verifyKey() {
        // The same reference, including both being null, counts as a match.
        if (this.verifierHash == this.encryptedVerifierHash) {
            return true;
        } else if (this.verifierHash == null || this.encryptedVerifierHash == null) {
            return false;
        } else if (this.verifierHash.length != this.encryptedVerifierHash.length) {
            return false;
        } else {
            for (int i1 = 0; i1 < this.verifierHash.length; ++i1) {
                // Both bytes go through the same TypeUtils.convert call, so the converted values
                // are what is compared.
                if (TypeUtils.convert(Byte.valueOf(this.verifierHash[i1]), 6) != TypeUtils.convert(Byte.valueOf(this.encryptedVerifierHash[i1]), 6)) {
                    return false;
                }
            }

            return true;
        }
    }

    public ByteArrayStream decryptStream(ByteArrayStream input) {
        ByteArrayStream output = new ByteArrayStream();
        byte[] block = new byte[4096];

        int bytesRead;
        // The first block is always decrypted, even for an empty input.
        for (int position = this.decryptBlock(input, output, block, 0L); position < input.getLength(); position += bytesRead) {
            bytesRead = this.decryptBlock(input, output, block, position);
            // A zero-byte read leaves position unchanged, so without this break the loop could run
            // forever when the length exceeds the readable data.
            if (bytesRead == 0) {
                break;
            }
        }

        return output;
    }

    /**
     * Works on the whole block that contains position. For example, position 8192 gives block
     * index 2, so reading starts at stream offset 8 + 8192 = 8200.
     */
    private int decryptBlock(ByteArrayStream input, ByteArrayStream output, byte[] block, long position) {
        long blockIndex = position / (long) block.length;
        input.setPosition(this.dataOffset(blockIndex * (long) block.length));
        int bytesRead = input.read(block, 0, block.length);
        KeyData encryptionSettings = this.createSettings();
        // The IV depends only on the block index, so each block can be decrypted independently of
        // the others; createCryptor hashes it with the keyData salt.
        byte[] iv = ByteConverter.toBytes(TypeUtils.convert(Long.valueOf(blockIndex), 11));
        Cryptor decryptor = this.createCryptor(encryptionSettings, iv, false);

        try {
            // Only the bytesRead bytes are decrypted in place, and a zero count skips the
            // transform.
            transformChecked(decryptor, block, 0, bytesRead);
            output.write(block, 0, block.length);
        } finally {
            if (decryptor != null) {
                decryptor.dispose();
            }
        }

        return bytesRead;
    }

    /**
     * Builds a fresh KeyData from the keyData node, which is separate from encryptedKey, on every
     * call, so each block gets its own settings object.
     */
    private KeyData createSettings() {
        KeyData encryptionSettings = new KeyData();
        XmlNode keyData = this.encryptionDataNode.getChild("keyData");
        encryptionSettings.setSalt(Converter.fromBase64String(keyData.getAttributes().getAttribute("saltValue").getValue()));
        encryptionSettings.setCipherAlgorithm(keyData.getAttributes().getAttribute("cipherAlgorithm").getValue());
        encryptionSettings.setCipherChaining(keyData.getAttributes().getAttribute("cipherChaining").getValue());
        encryptionSettings.setHashAlgorithm(keyData.getAttributes().getAttribute("cipherChaining").getValue());
        encryptionSettings.setKeyBits(this.readKeyBits(keyData));
        encryptionSettings.setBlockSize(this.readBlockSize(keyData));
        return encryptionSettings;
    }

    // Skips the 8-byte stream size prefix.
    private long dataOffset(long position) {
        return 8L + position;
    }

    private void readKeyData() {
        XmlNode keyEncryptors = this.encryptionDataNode.getChild("keyEncryptors");
        // A missing keyEncryptors or keyEncryptor child aborts construction before any key work
        // starts.
        if (keyEncryptors == null) throw new InvalidOperationException();
        XmlNode keyEncryptor = keyEncryptors.getChild("keyEncryptor");
        if (keyEncryptor == null) throw new InvalidOperationException();

        XmlNode encryptedKey = keyEncryptor.getChild("p:encryptedKey");
        this.readSpinCount(encryptedKey);
        this.settings.setKeyBits(this.readKeyBits(encryptedKey));
        this.settings.setBlockSize(this.readBlockSize(encryptedKey));
        this.settings.setSalt(Converter.fromBase64String(encryptedKey.getAttributes().getAttribute("saltValue").getValue()));
        this.settings.setCipherAlgorithm(encryptedKey.getAttributes().getAttribute("cipherAlgorithm").getValue());
        this.settings.setCipherChaining(encryptedKey.getAttributes().getAttribute("cipherChaining").getValue());
        this.encryptedVerifierInput = Converter.fromBase64String(encryptedKey.getAttributes().getAttribute("encryptedVerifierHashInput").getValue());
        this.encryptedVerifierHash = Converter.fromBase64String(encryptedKey.getAttributes().getAttribute("encryptedVerifierHashValue").getValue());
        this.encryptedKeyValue = Converter.fromBase64String(encryptedKey.getAttributes().getAttribute("encryptedKeyValue").getValue());
    }

    private void readSpinCount(XmlNode encryptedKey) {
        int[] parsed = {0};
        // For example, "50000" gives 50000 rounds, and "20000000" throws. A negative value passes
        // the check, and deriveKey then skips its loop.
        boolean result = IntHelper.tryParse(encryptedKey.getAttributes().getAttribute("spinCount").getValue(), parsed);
        int read = parsed[0];
        if (result) {
            if (read > MAX_SPIN_COUNT) {
                throw new InvalidOperationException();
            }
            this.spinCount = read;
        } else {
            // Used when the attribute does not parse as an integer.
            this.spinCount = 100000;
        }

    }

    private int readKeyBits(XmlNode encryptedKey) {
        int[] parsed = {0};
        boolean result = IntHelper.tryParse(encryptedKey.getAttributes().getAttribute("keyBits").getValue(), parsed);
        int read = parsed[0];
        return result ? read : 128;
    }

    private int readBlockSize(XmlNode encryptedKey) {
        int[] parsed = {0};
        boolean result = IntHelper.tryParse(encryptedKey.getAttributes().getAttribute("blockSize").getValue(), parsed);
        int read = parsed[0];
        // The attribute is a byte count converted to bits, so "16" gives 128. Unparsable input
        // also gives 128.
        return result ? read * 8 : 128;
    }

    /**
     * The first digest covers the salt, passed through initialize, and then the key. Each of the
     * spinCount rounds starts over with the round counter's bytes followed by the previous digest,
     * so spinCount 100000 means 100001 digests in all.
     */
    private void deriveKey() {
        CryptoAlgorithm hash = this.newTransform();

        try {
            hash.initialize(this.settings.getSalt(), 0, this.settings.getSalt().length, (byte[]) null, 0);
            hash.update(this.key, 0, this.key.length);
            byte[] hashBytes = hash.getResult();

            for (int i1 = 0; i1 < this.spinCount; ++i1) {
                byte[] bytes = ByteConverter.toBytes(i1);
                // The same hash object is reused, so it must be reset before each round, or state
                // from the previous round would mix in.
                hash.reset();
                hash.initialize(bytes, 0, bytes.length, (byte[]) null, 0);
                hash.update(hashBytes, 0, hashBytes.length);
                hashBytes = hash.getResult();
            }

            this.derivedKey = hashBytes;
        } finally {
            if (hash != null) {
                hash.dispose();
            }

        }

    }

    private void decryptVerifier() {
        // Cloned because transformChecked decrypts in place and the stored field must stay
        // unchanged.
        byte[] encryptedVerifier = (byte[]) this.encryptedVerifierInput.clone();
        Cryptor inputCryptor = this.createVerifierCryptor(blockKeyVerifierInput, false);

        try {
            transformChecked(inputCryptor, encryptedVerifier, 0, encryptedVerifier.length);
        } finally {
            if (inputCryptor != null) {
                inputCryptor.dispose();
            }

        }

        CryptoAlgorithm hash = this.newTransform();

        byte[] decryptedVerifier;
        try {
            int hashSize = hash.getHashSize() / 8;
            // The buffer is the digest size rounded up to whole key-sized steps. With a
            // getHashSize of 160 and 128 key bits: 20 bytes rounded to a 16-byte step gives 32,
            // the digest fills the first 20 and the last 12 stay zero.
            decryptedVerifier = new byte[roundUp(hashSize, this.settings.getKeyBits() / 8)];
            hash.update(encryptedVerifier, 0, encryptedVerifier.length);
            ArrayCopier.copy(ArrayUtil.wrap(hash.getResult()), 0, ArrayUtil.wrap(decryptedVerifier), 0, hashSize);
        } finally {
            if (hash != null) {
                hash.dispose();
            }

        }

        // This cryptor encrypts rather than decrypts, so the result has the same form as
        // encryptedVerifierHash for verifyKey.
        Cryptor hValueCryptor = this.createVerifierCryptor(blockKeyVerifierHash, true);

        try {
            transformChecked(hValueCryptor, decryptedVerifier, 0, decryptedVerifier.length);
        } finally {
            if (hValueCryptor != null) {
                hValueCryptor.dispose();
            }

        }

        this.verifierHash = decryptedVerifier;
    }

    private void decryptKeyValue() {
        // Cloned so the in-place decryption leaves encryptedKeyValue unchanged.
        byte[] keyValue = (byte[]) this.encryptedKeyValue.clone();
        Cryptor valueCryptor = this.createVerifierCryptor(blockKeyKeyValue, false);

        try {
            transformChecked(valueCryptor, keyValue, 0, keyValue.length);
        } finally {
            if (valueCryptor != null) {
                valueCryptor.dispose();
            }

        }

        this.decryptedKeyValue = keyValue;
    }

    /**
     * The cipher key is the digest of derivedKey and blockKey, fitted to blockSize/8 bytes; the IV
     * is the salt, fitted to keyBits/8 bytes. The provider is disposed once the cryptor exists,
     * and callers dispose the returned cryptor.
     */
    private Cryptor createVerifierCryptor(byte[] blockKey, boolean forEncryption) {
        CryptoAlgorithm hash = this.newTransform();

        Cryptor cryptor;
        try {
            hash.initialize(this.derivedKey, 0, this.derivedKey.length, (byte[]) null, 0);
            hash.update(blockKey, 0, blockKey.length);
            byte[] hashBytes = padBytes(hash.getResult(), this.settings.getBlockSize() / 8, (byte) 54);
            byte[] iv = padBytes(this.settings.getSalt(), this.settings.getKeyBits() / 8, (byte) 54);
            CryptoProvider algorithm = this.createAlgorithm(this.settings);

            try {
                if (forEncryption) {
                    cryptor = algorithm.createEncryptor(hashBytes, iv);
                } else {
                    cryptor = algorithm.createDecryptor(hashBytes, iv);
                }
            } finally {
                if (algorithm != null) {
                    algorithm.dispose();
                }

            }
        } finally {
            if (hash != null) {
                hash.dispose();
            }

        }

        return cryptor;
    }

    /**
     * The IV is the digest of the keyData salt and the block-index bytes, fitted to keyBits/8
     * bytes. The key is always decryptedKeyValue, so decryptKeyValue must have run first.
     */
    private Cryptor createCryptor(KeyData encryptionSettings, byte[] iv, boolean forEncryption) {
        CryptoAlgorithm hash = this.newTransform();
        hash.initialize(encryptionSettings.getSalt(), 0, encryptionSettings.getSalt().length, (byte[]) null, 0);
        hash.update(iv, 0, iv.length);
        byte[] iVec = padBytes(hash.getResult(), encryptionSettings.getKeyBits() / 8, (byte) 54);
        CryptoProvider algorithm = this.createAlgorithm(encryptionSettings);
        return forEncryption ? algorithm.createEncryptor(this.decryptedKeyValue, iVec) : algorithm.createDecryptor(this.decryptedKeyValue, iVec);
    }

    /**
     * Truncates or extends to size bytes. A 20-byte digest with size 16 keeps its first 16 bytes;
     * a 16-byte salt with size 32 keeps all 16 and fills bytes 16 to 31 with the fill byte.
     */
    private static byte[] padBytes(byte[] bytes, int size, byte fill) {
        byte[] buffer = new byte[size];
        ArrayCopier.copy(ArrayUtil.wrap(bytes), 0, ArrayUtil.wrap(buffer), 0, MathUtils.minInt(bytes.length, buffer.length));

        for (int i1 = bytes.length; i1 < buffer.length; ++i1) {
            buffer[i1] = fill;
        }

        return buffer;
    }

    private static void transformChecked(Cryptor decryptor, byte[] input, int index, int count) {
        if (count != 0) {
            // Transforms in place into the same array. A count other than the requested one throws
            // instead of leaving partly processed data.
            if (count != decryptor.transform(input, index, count, input, index)) {
                throw new InvalidOperationException();
            }
        }
    }

    private static int roundUp(int value, int step) {
        // Returns 0 when step is 0, which avoids division by zero. For example, value 20 with step
        // 16 gives (20 + 15) / 16 * 16 = 32.
        return step == 0 ? step : (value + step - 1) / step * step;
    }

    private CryptoAlgorithm transformByName(String hashAlgorithm) {
        return CryptoAlgorithm.create(hashAlgorithm);
    }

    private CryptoAlgorithm newTransform() {
        return this.transformByName(this.settings.getHashAlgorithm());
    }

    /**
     * Looks the provider up by cipher name. If none is found and the name, uppercased, is AES, it
     * retries under "Rijndael".
     */
    private CryptoProvider createAlgorithm(KeyData encryptionSettings) {
        CryptoProvider disposeAlgorithm = CryptoProvider.find(encryptionSettings.getCipherAlgorithm());
        if (disposeAlgorithm == null && StringHelper.toUpperCase(encryptionSettings.getCipherAlgorithm()).equals("AES")) {
            disposeAlgorithm = CryptoProvider.find("Rijndael");
        }

        CryptoProvider algorithm = disposeAlgorithm;
        algorithm.setKeySize(encryptionSettings.getKeyBits());
        algorithm.setBlockSize(encryptionSettings.getBlockSize());
        algorithm.setPaddingMode(1);
        // Index 0 (CFB) selects mode code 4, index 1 (CBC) selects mode code 1, and any other
        // index throws.
        switch (chainingModes.indexOf(encryptionSettings.getCipherChaining())) {
            case 0:
                algorithm.setCipherMode(4);
                break;
            case 1:
                algorithm.setCipherMode(1);
                break;
            default:
                throw new InvalidOperationException();
        }

        return algorithm;
    }
}
