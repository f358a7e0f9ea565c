package com.belvovio.watermark.internal.c.a.pd.internal.imaging;

/**
 * Where converted raw data is taken from, as the raw data settings name it.
 */
public class DataSource {
}
