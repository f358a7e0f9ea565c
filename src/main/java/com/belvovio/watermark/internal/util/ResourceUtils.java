package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class ResourceUtils {
}
