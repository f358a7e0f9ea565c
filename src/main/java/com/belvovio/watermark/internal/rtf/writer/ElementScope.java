package com.belvovio.watermark.internal.rtf.writer;

/**
 * The state of reading one part of a WordprocessingML package: whether the part used the values
 * that only the later (ISO/IEC 29500) syntax knows, such as "start" and "end" for left and right.
 */
final class ElementScope
{
	private boolean newSyntax;

	final void markNewSyntax()
	{
		newSyntax = true;
	}

    private boolean collapsed;
    private int compliance;
    private boolean hasExtendedFeatures;
    private boolean hasFootnoteColumns;
    private boolean namespaceSet;
    private boolean supported;

    public com.belvovio.watermark.internal.rtf.writer.ElementScope cloneScope() {
        return null;
    }

    public int getCompliance() {
        return compliance;
    }

    public boolean getNamespaceSet() {
        return namespaceSet;
    }

    public Object markChanged() {
        return null;
    }

    public Object onFallbackRead() {
        return null;
    }

    public static Object parseCompatMode(String value) {
        return null;
    }

    public Object setCollapsed(boolean value) {
        return null;
    }

    public Object setCompliance(boolean value) {
        return null;
    }

    public Object setHasExtendedFeatures(boolean value) {
        return null;
    }

    public Object setHasFootnoteColumns(boolean value) {
        return null;
    }

    public Object setSupported(boolean value) {
        return null;
    }
}
