package com.belvovio.watermark.internal.util;

/**
 * The Japanese era calendar; its callers only test for it by type.
 */
public class CalendarVariant extends CalendarInfo {
}
