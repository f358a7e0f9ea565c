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

    /**
     * Drops the parts.
     */
    public void dispose() {
        parts.clear();
    }
}
