package com.belvovio.watermark.internal.swf.writer;

/**
 * The viewer's compiled ActionScript (ABC files, AVM2) that the descriptor and page tags carry:
 * resources of the viewer, read from the class path. The tree holds neither, so both throw where
 * they are missing.
 */
public final class AbcTemplates {
    private AbcTemplates() {
    }

    private static byte[] load(String name) {
        java.io.InputStream in = AbcTemplates.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("The viewer template " + name + " is not available.");
        }
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                in.close();
            } catch (java.io.IOException e) {
                // closing a resource stream
            }
        }
    }

    /** The class DocumentDescriptor (DoABC of the descriptor). */
    public static byte[] getDescriptorTemplate() {
        return load("DocumentDescriptor.abc");
    }

    /** The page class TemplatePages (DoABC of each page). */
    public static byte[] getPageTemplate() {
        return load("TemplatePages.abc");
    }
}
