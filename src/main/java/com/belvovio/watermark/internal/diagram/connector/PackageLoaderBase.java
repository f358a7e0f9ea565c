package com.belvovio.watermark.internal.diagram.connector;

/**
 * A loader of a diagram from a package, which also saves it back.
 */
abstract class PackageLoaderBase extends LoaderBase {
    public abstract void load() throws Exception;

    public abstract void save() throws Exception;
}
