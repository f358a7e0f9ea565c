package com.belvovio.watermark.internal.drawing.graphics;

/**
 * The style of a text shape.
 */
public class MailAddress {
}
