package com.belvovio.watermark.internal.c.a.s.internal.opc;

import java.util.ArrayList;
import java.util.List;

/**
 * An Open Packaging Conventions package being written (ECMA-376 Part 2): its parts, by name, and
 * the relationships from the package itself (_rels/.rels).
 */
public class OpcPackage {
    private static final String OFFICE_DOCUMENT =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";

    private final List<PackagePart> parts = new ArrayList<PackagePart>();
    private final PackagePart.Relationships rootRelationships = new PackagePart.Relationships();

    public OpcPackage() {
    }

    /**
     * Makes an empty part under the name (the template with {0} replaced by the next number when
     * a numbering is given) and adds it to the package.
     */
    public PackagePart createPart(String nameTemplate, PartNumbers.NextNumber numbering, ContentType contentType) {
        PackagePart part = new PackagePart(PartNumbers.format(nameTemplate, numbering), contentType);
        parts.add(part);
        return part;
    }

    /**
     * Makes a part holding the data, as {@link #createPart}.
     */
    public PackagePart createPartWithData(String nameTemplate, PartNumbers.NextNumber numbering, ContentType contentType,
                                          byte[] data) {
        PackagePart part = createPart(nameTemplate, numbering, contentType);
        part.setData(data);
        return part;
    }

    /**
     * The relationships from the package itself.
     */
    public PackagePart.Relationships getRootRelationships() {
        return rootRelationships;
    }

    /**
     * The main part: the one the package relates as its office document (the presentation part),
     * or null before it is related.
     */
    public PackagePart getMainPart() {
        return rootRelationships.findTarget(OFFICE_DOCUMENT);
    }

    /**
     * The notes master parts, in the order they were made.
     */
    public PackagePart[] getNotesMasterParts() {
        List<PackagePart> result = new ArrayList<PackagePart>();
        for (PackagePart part : parts) {
            if (part.getContentType() instanceof NotesMasterContentType) {
                result.add(part);
            }
        }
        return result.toArray(new PackagePart[0]);
    }

    private static final String RELATIONSHIPS_TYPE = "application/vnd.openxmlformats-package.relationships+xml";

    /**
     * Writes the package into the zip archive (ECMA-376 Part 2): [Content_Types].xml with a
     * Default for the relationships parts and an Override for every part, each part's content
     * under its name, and the relationships of the package (_rels/.rels) and of each part that
     * has some (_rels/name.rels), their targets relative to the source's folder. A target that
     * lies outside the package is written as an external one and holds no part.
     */
    public void saveTo(com.belvovio.watermark.internal.c.a.s.internal.zip.ZipWriter zip) {
        StringBuilder types = new StringBuilder();
        types.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n");
        types.append("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">");
        types.append("<Default Extension=\"rels\" ContentType=\"").append(RELATIONSHIPS_TYPE).append("\"/>");
        types.append("<Default Extension=\"xml\" ContentType=\"application/xml\"/>");
        List<PackagePart> written = new ArrayList<PackagePart>();
        for (PackagePart part : parts) {
            if (isExternal(part)) {
                continue;
            }
            written.add(part);
            if (part.getContentType() == null) {
                // a part made without a content type takes the Default of its extension
                continue;
            }
            types.append("<Override PartName=\"").append(escape(encodePath(part.getPartName())))
                    .append("\" ContentType=\"").append(escape(part.getContentType().getName())).append("\"/>");
        }
        types.append("</Types>");
        zip.addEntry("[Content_Types].xml", utf8(types.toString()));
        zip.addEntry("_rels/.rels", utf8(relationshipsXml("/", rootRelationships)));
        for (PackagePart part : written) {
            String name = part.getPartName();
            zip.addEntry(name.substring(1), part.getBytes());
            if (!part.getRelationships().all().isEmpty()) {
                int slash = name.lastIndexOf('/');
                zip.addEntry(name.substring(1, slash + 1) + "_rels/" + name.substring(slash + 1) + ".rels",
                        utf8(relationshipsXml(name, part.getRelationships())));
            }
        }
    }

    private static boolean isExternal(PackagePart part) {
        return part.isExternal() || part.getContentType() instanceof ExternalContent;
    }

    private static String relationshipsXml(String sourceName, PackagePart.Relationships relationships) {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n");
        xml.append("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");
        for (com.belvovio.watermark.internal.c.a.s.internal.packaging.Relationship relationship : relationships.all()) {
            PackagePart target = relationship.getTargetPart();
            boolean external = isExternal(target);
            xml.append("<Relationship Id=\"").append(escape(relationship.getId()))
                    .append("\" Type=\"").append(escape(relationship.getType() == null ? "" : relationship.getType()))
                    .append("\" Target=\"")
                    .append(escape(external ? target.getPartName() : encodePath(relativeTarget(sourceName, target.getPartName()))))
                    .append(external ? "\" TargetMode=\"External\"/>" : "\"/>");
        }
        xml.append("</Relationships>");
        return xml.toString();
    }

    /**
     * The target's part name relative to the folder of the source part ("/" for the package):
     * "/ppt/slideLayouts/slideLayout1.xml" from "/ppt/slides/slide1.xml" is
     * "../slideLayouts/slideLayout1.xml".
     */
    static String relativeTarget(String sourceName, String targetName) {
        String[] from = sourceName.substring(0, sourceName.lastIndexOf('/') + 1).split("/");
        String[] to = targetName.split("/");
        int common = 0;
        while (common < from.length && common < to.length - 1 && from[common].equals(to[common])) {
            common++;
        }
        StringBuilder result = new StringBuilder();
        for (int i = common; i < from.length; i++) {
            if (from[i].length() > 0) {
                result.append("../");
            }
        }
        for (int i = common; i < to.length; i++) {
            if (to[i].length() == 0) {
                continue;
            }
            result.append(to[i]);
            if (i < to.length - 1) {
                result.append('/');
            }
        }
        return result.toString();
    }

    /** The path with the characters a URI path does not take as they stand percent-encoded (RFC 3986, 3.3). */
    private static String encodePath(String path) {
        StringBuilder result = new StringBuilder();
        for (byte b : path.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            int c = b & 0xFF;
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~/!$&'()*+,;=:@".indexOf(c) >= 0) {
                result.append((char) c);
            }
            else {
                result.append('%').append(String.format("%02X", c));
            }
        }
        return result.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] utf8(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Drops the parts.
     */
    public void dispose() {
        parts.clear();
    }
}
