package com.belvovio.watermark.internal.vendor.library.pd.internal.scripting;

/**
 * The result of running a script.
 */
public class ExcelDate {
}
