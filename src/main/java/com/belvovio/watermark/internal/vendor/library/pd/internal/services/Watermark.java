package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

/**
 * The base of the services a context is configured with beyond its default ones (mode 0, kept
 * when a registry is copied).
 */
public abstract class Watermark extends ServiceBase {
}
