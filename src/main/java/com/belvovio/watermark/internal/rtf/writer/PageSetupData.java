package com.belvovio.watermark.internal.rtf.writer;

public class PageSetupData extends com.belvovio.watermark.internal.rtf.writer.ProtectionSettings {
}
