package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/** The options an image is loaded with; its kinds are told apart by type. */
public class n {
}
