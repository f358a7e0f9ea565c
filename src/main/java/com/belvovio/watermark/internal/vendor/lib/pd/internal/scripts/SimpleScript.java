package com.belvovio.watermark.internal.vendor.lib.pd.internal.scripts;

/**
 * A simple script: its characters are shown one glyph each, from left to right.
 */
public final class SimpleScript extends ScriptClassifier.Script {
    SimpleScript() {
    }
}
