package com.belvovio.watermark.internal.vendor.library.pd.internal.appearance;

/**
 * A script context cached by the scripting service provider.
 */
public class AppearanceContext {
}
