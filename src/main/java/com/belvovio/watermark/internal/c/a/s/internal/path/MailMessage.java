package com.belvovio.watermark.internal.c.a.s.internal.path;

/** A value that gives its content as bytes. */
public interface MailMessage {
    byte[] getBytes();
}
