package com.belvovio.watermark.internal.cache.layout;

/**
 * The owner of a set of render settings.
 */
public class SettingsOwner
{
}
