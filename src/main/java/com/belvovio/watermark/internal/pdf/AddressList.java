package com.belvovio.watermark.internal.pdf;

/**
 * The graphics state a page holds back until its content is written.
 */
public class AddressList {
}
