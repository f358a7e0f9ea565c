package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;

/**
 * The UserEditAtom (MS-PPT 2.3.3) of an encrypted document: its optional last field,
 * encryptSessionPersistIdRef, names the persist object of the CryptSession10Container.
 */
public class PresentationRecord extends UserEditAtom {
    /**
     * encryptSessionPersistIdRef, the 32-bit value at byte 28 of the body; 0 when the atom has no
     * such field.
     */
    public long getOffset() {
        byte[] body = getRawData();
        return body.length >= 32 ? LittleEndian.readUInt32(body, 28) : 0;
    }
}
