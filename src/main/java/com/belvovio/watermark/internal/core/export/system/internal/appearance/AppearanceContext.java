package com.belvovio.watermark.internal.core.export.system.internal.appearance;

/**
 * What gives a form its default appearance (ISO 32000-1, 12.7.3.3): the /DA string.
 */
public interface AppearanceContext {

    String getDefaultAppearance();
}
