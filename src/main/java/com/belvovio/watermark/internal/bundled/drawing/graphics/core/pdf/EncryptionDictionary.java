/*
 * Implements the PDF standard security handler with RC4 and MD5. The constructor derives the owner
 * hash (/O), the file encryption key and the user hash (/U) from the passwords, the permissions
 * and the file identifier. write emits these values as the encryption dictionary. createObjectKey
 * derives a per-object key from the file key, for use by a StreamEncryptor. The three compute
 * steps must run in the constructor's order: the key hashes ownerHash and permissions, and the
 * user hash is encrypted with the key. Mode 0 selects 40-bit keys at revision 2, and mode 1
 * selects 128-bit keys at revision 3.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.crypto.Md5Hasher;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.crypto.Rc4Cipher;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.ByteArrays;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.encoding.Encoding;

public class EncryptionDictionary extends PdfObject {
    /**
     * setEncryptionMode sets revision and keyLength together. keyLength is in bits and is divided
     * by 8 wherever a byte count is needed.
     */
    private int revision;
    private int keyLength;
    /**
     * Scratch space for the five object number and generation bytes. It is reused by every
     * createObjectKey call on this instance.
     */
    private final byte[] keyBuffer = new byte[5];
    /**
     * A single RC4 cipher is shared by both hash computations and is rekeyed before each use.
     */
    private final Rc4Cipher cipher = new Rc4Cipher();
    private byte[] encryptionKey;
    private int permissions;
    private byte[] ownerHash;
    private byte[] userHash;
    // Padding appended to short passwords.
    private static final byte[] paddingBytes = new byte[] {
            0x28, (byte)0xBF, 0x4E, 0x5E, 0x4E, 0x75, (byte)0x8A, 0x41,
            0x64, 0x00, 0x4E, 0x56, (byte)0xFF, (byte)0xFA, 0x01, 0x08,
            0x2E, 0x2E, 0x00, (byte)0xB6, (byte)0xD0, 0x68, 0x3E, (byte)0x80,
            0x2F, 0x0C, (byte)0xA9, (byte)0xFE, 0x64, 0x53, 0x69, 0x7A
    };
    
    private static final byte[] aesKeySalt = new byte[] {0x73, 0x41, 0x6C, 0x54};

    public EncryptionDictionary(DocumentContext context, byte[] fileId) {
    	super(context);
        EncryptionSettings settings = context.getSecurityOptions().getEncryptionSettings();
        setEncryptionMode(settings.getEncryptionMode());
        permissions = settings.getPermissions();
        // Fixed masks are ORed in, one for revisions 3 and 4 and another for revision 2, and a
        // third mask is then ANDed in. Because setEncryptionMode has already set revision, the
        // mask choice follows the encryption mode.
        permissions |= revision == 3 || revision == 4
        		? TypeConverter.convert(Long.valueOf(4294963392L), 10)
                : TypeConverter.convert(Long.valueOf(4294967232L), 10);
        permissions &= TypeConverter.convert(Long.valueOf(4294967292L), 10);
        byte[] userPassword;
        byte[] ownerPassword;
        // Passwords are turned into bytes with the default encoding. A null or empty user password
        // becomes an empty array, which padPassword later replaces with the full padding.
        if (!StringHelper.isNullOrEmpty(settings.getUserPassword())) {
            userPassword = Encoding.getDefault().getBytes(settings.getUserPassword());
        } else {
            userPassword = ByteArrays.EMPTY;
        }
        if (!StringHelper.isNullOrEmpty(settings.getOwnerPassword())) {
            ownerPassword = Encoding.getDefault().getBytes(settings.getOwnerPassword());
        } else {
            ownerPassword = fileId;
        }
        computeOwnerHash(userPassword, ownerPassword);
        computeEncryptionKey(fileId, userPassword);
        computeUserHash(fileId);
    }
    
	@Override
	public void write(PdfWriter writer) {
		writer.beginObject(this);
        writer.beginDictionary();
        writer.writeRaw("/Filter /Standard");
        // /O and /U are each written as a hex string of their 32-byte hash.
        writer.writeEntry("/O",
            ErrorCodes.format("<{0}>", new Object[]{StreamUtils.toHexString(ownerHash, 0, ownerHash.length, false)}));
        writer.writeEntry("/U",
            ErrorCodes.format("<{0}>", new Object[]{StreamUtils.toHexString(userHash, 0, userHash.length, false)}));
        writer.writeEntry("/P", permissions);
        writer.writeEntry("/R", revision);
        // Revision 2 writes /V 1 with no /Length. Revision 3 writes /V 2 and a 128-bit /Length.
        // Any other revision throws.
        switch (revision) {
            case 2:
                writer.writeEntry("/V", 1);
                break;
            case 3:
                writer.writeEntry("/V", 2);
                writer.writeEntry("/Length", 128);
                break;
            default:
                throw new InvalidOperationException("Unexpected encryption method.");
        }
        writer.endDictionary();
        writer.endObject();
	}
	
	/**
	 * Hashes with MD5 the file key, then the low three bytes of the object number and the low two
	 * bytes of the generation, both low byte first. For example, object 258 with generation 0 adds
	 * the bytes 02 01 00 00 00. The usable key length is the file key length plus five, capped at
	 * 16: a 5-byte key gives 10 and a 16-byte key gives 16.
	 */
	public StreamEncryptor createObjectKey(int objectNumber, int objectGeneration) {
	        keyBuffer[0] = (byte)objectNumber;
	        keyBuffer[1] = (byte)(objectNumber >> 8);
	        keyBuffer[2] = (byte)(objectNumber >> 16);

	        keyBuffer[3] = (byte)objectGeneration;
	        keyBuffer[4] = (byte)(objectGeneration >> 8);
	        Md5Hasher hash = new Md5Hasher();
	        hash.update(encryptionKey, encryptionKey.length);
	        hash.update(keyBuffer, keyBuffer.length);
	        if (revision == 4) {
	            hash.update(aesKeySalt, keyBuffer.length);
	        }
	        hash.finish();
	        byte[] key = hash.getHash();
	        int keySize = encryptionKey.length + 5;
	        if (keySize > 16) {
	            keySize = 16;
	        }
	        return new StreamEncryptor(key, keySize);
	}
	
	/**
	 * Any mode other than 0 or 1 throws, which makes the constructor fail before any hash is
	 * computed.
	 */
	private void setEncryptionMode(int encryptionMode) {
		switch (encryptionMode) {
			case 0:
				keyLength = 40;
				revision = 2;
				break;
			
			case 1:
				keyLength = 128;
				revision = 3;
				break;
			
			default:
				throw new ArgumentException("Invalid encryption mode.");
		}
	}
	
	/**
	 * The RC4 key is the MD5 of the padded owner password, or of the padded user password when the
	 * owner bytes are null or empty. For revision 3 that digest is rehashed 50 times. The padded
	 * user password is then encrypted in place 20 times, each pass keyed with the digest bytes
	 * XORed with the pass index 0 to 19. For revision 2, the padded user password is encrypted
	 * once with the first 5 digest bytes.
	 */
	private void computeOwnerHash(byte[] userPassword, byte[] ownerPassword) {
		ownerHash = new byte[32];
		byte[] ownerPasswordPadded = padPassword(ownerPassword);
        if (ownerPassword == null || ownerPassword.length == 0) {
            ownerPasswordPadded = padPassword(userPassword);
        }
        Md5Hasher h = new Md5Hasher();
        byte[] key = h.computeHash(ownerPasswordPadded);
        byte[] userPasswordPadded = padPassword(userPassword);
        if (revision == 3 || revision == 4) {
            // The key is sized in bytes: 16 for 128-bit keys.
            byte[] iteratedKey = new byte[keyLength / 8];
            Md5Hasher hash = new Md5Hasher();
            try {
                for (int i = 0; i < 50; i++) {
                    // Each round hashes the first iteratedKey.length bytes of key and copies the
                    // digest back over those same bytes.
                    SystemArray.copy(SystemArray.wrap(hash.computeHash(key, 0, iteratedKey.length)), 0,
                    		SystemArray.wrap(key), 0, iteratedKey.length);
                }
            } finally {
                if (hash != null) {
                    hash.dispose();
                }
            }
            SystemArray.copy(SystemArray.wrap(userPasswordPadded), 0,
            		SystemArray.wrap(ownerHash), 0, 32);
            for (int i = 0; i < 20; i++) {
                for (int n = 0; n < iteratedKey.length; n++) {
                    // The key for pass i is each key byte XORed with i. Pass 0 therefore uses the
                    // digest unchanged.
                    iteratedKey[n] = (byte)(TypeConverter.convert(key[n], 6) ^ i);
                }
                cipher.setKey(iteratedKey);
                cipher.encrypt(ownerHash);
            }
        } else {
        	cipher.setKey(key, 0, 5);
            cipher.encrypt(userPasswordPadded, ownerHash);
        }
	}
	
	/**
	 * Hashes with MD5 the padded user password, ownerHash, the four permission bytes and, if
	 * present, the file identifier, then keeps the first keyLength / 8 bytes. For revision 3,
	 * those bytes are rehashed 50 times, and each round keeps the same count. The result is 5
	 * bytes for 40-bit keys and 16 for 128-bit keys.
	 */
	private void computeEncryptionKey(byte[] fileId, byte[] userPassword) {
		encryptionKey = new byte[keyLength / 8];
        byte[] data;
        Md5Hasher hash = new Md5Hasher();
        byte[] userPasswordPadded = padPassword(userPassword);
        hash.update(userPasswordPadded, userPasswordPadded.length);
        hash.update(ownerHash, ownerHash.length);
        // Permissions are hashed low byte first; for example, 0x12345678 contributes 78 56 34 12.
        byte[] temp = new byte[] {
            (byte)permissions,
            (byte)(permissions >> 8),
            (byte)(permissions >> 16),
            (byte)(permissions >> 24)
        };
        hash.update(temp, temp.length);

        if (fileId != null) {
            hash.update(fileId, fileId.length);
        }
        hash.finish();
        data = hash.getHash();
        // Working copy of the truncated digest, which the rehash loop overwrites in place.
        byte[] emptyBuffer = new byte[encryptionKey.length];
        SystemArray.copy(SystemArray.wrap(data), 0, SystemArray.wrap(emptyBuffer), 0, encryptionKey.length);
        if (revision == 3 || revision == 4) {
        	Md5Hasher hashTemp = new Md5Hasher();
            try {
	            for (int n = 0; n < 50; n++) {
	                SystemArray.copy(SystemArray.wrap(hashTemp.computeHash(emptyBuffer)), 0,
	                		SystemArray.wrap(emptyBuffer), 0, encryptionKey.length);
	            }
            } finally {
	            if (hashTemp != null) {
	                hashTemp.dispose();
	            }
            }
        }
        SystemArray.copy(SystemArray.wrap(emptyBuffer), 0,
        		SystemArray.wrap(encryptionKey), 0, encryptionKey.length);
	}
	
	/**
	 * For revision 3, MD5 of the padding followed by the file identifier fills the first 16 bytes
	 * and the rest are zeroed. Those 16 bytes then get 20 RC4 passes, each keyed with the file key
	 * XORed with the pass index. For revision 2, the padding is encrypted once with the file key.
	 * The revision 3 path reads fileId.length, so fileId must be non-null there.
	 */
	private void computeUserHash(byte[] fileId) {
		userHash = new byte[32];
		if (revision == 3 || revision == 4) {
            byte[] tempBuffer;
            Md5Hasher hash = new Md5Hasher();
            hash.update(paddingBytes, paddingBytes.length);
            hash.update(fileId, fileId.length);
            hash.finish();
            tempBuffer = hash.getHash();
            SystemArray.copy(SystemArray.wrap(tempBuffer), 0,
            		SystemArray.wrap(userHash), 0, 16);
            for (int i = 16; i < 32; i++) {
                userHash[i] = 0;
            }
            
            for (int i = 0; i < 20; i++) {
                for (int n = 0; n < encryptionKey.length; n++) {
                    // tempBuffer holds the 16-byte digest and is reused as the pass key. Only its
                    // first encryptionKey.length bytes are overwritten and used.
                    tempBuffer[n] = (byte)(TypeConverter.convert(encryptionKey[n], 6) ^ i);
                }
                cipher.setKey(tempBuffer, 0, encryptionKey.length);
                cipher.encrypt(userHash, 0, 16);
            }
        } else {
            cipher.setKey(encryptionKey);
            cipher.encrypt(paddingBytes, userHash);
        }
	}
	
	/**
	 * Always returns 32 bytes: the first 32 or fewer password bytes, then padding bytes taken from
	 * the start of the padding table. For example, a 5-byte password fills bytes 0 to 4, and
	 * padding bytes 0 to 26 fill bytes 5 to 31. A null or empty password gives the padding alone,
	 * and a longer password is cut to 32 bytes.
	 */
	private static byte[] padPassword(byte[] userPassword) {
	        byte[] result = new byte[32];
	        if (userPassword == null || userPassword.length == 0) {
	            SystemArray.copy(SystemArray.wrap(paddingBytes), 0,
	            		SystemArray.wrap(result), 0, 32);
	            return result;
	        }
	        SystemArray.copy(SystemArray.wrap(userPassword), 0,
	        		SystemArray.wrap(result), 0, MathHelper.min(userPassword.length, 32));
	        if (userPassword.length < 32) {
	            SystemArray.copy(SystemArray.wrap(paddingBytes), 0,
	            		SystemArray.wrap(result), userPassword.length, 32 - userPassword.length);
	        }
	        return result;
	}
}
