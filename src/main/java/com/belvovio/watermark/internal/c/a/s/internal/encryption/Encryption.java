package com.belvovio.watermark.internal.c.a.s.internal.encryption;

/**
 * The parameters of the standard security handler (ISO 32000-1, 7.6.3): the user password, which
 * opens the document, and the owner password, which lifts its access restrictions.
 */
public class Encryption {
    private final String userPassword;
    private final String ownerPassword;

    public Encryption(String userPassword, String ownerPassword) {
        this.userPassword = userPassword;
        this.ownerPassword = ownerPassword;
    }

    public String getUserPassword() {
        return this.userPassword;
    }

    public String getOwnerPassword() {
        return this.ownerPassword;
    }
}
