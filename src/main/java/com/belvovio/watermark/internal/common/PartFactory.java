package com.belvovio.watermark.internal.common;

import java.util.ArrayList;

/**
 * The parts of a package being written (ECMA-376 Part 2): each part by its name, the package's own
 * relationships, and parts made with the relationship that reaches them.
 */
public class PartFactory {
    private final ArrayList<PackagePart> parts = new ArrayList<PackagePart>();
    private final RelationshipCollection relationships = new RelationshipCollection();

    /** The parts of the package, in the order they were added. */
    public ArrayList<PackagePart> getParts() {
        return parts;
    }

    /** The package's relationships (its /_rels/.rels), to the parts a package reader starts from. */
    public RelationshipCollection getRelationships() {
        return relationships;
    }

    /** The part of the name (compared as Part 2, 9.1.1.2 compares them: ASCII case-insensitively), or null. */
    public PackagePart getPartByName(String name) {
        for (PackagePart part : parts) {
            if (part.getName().equalsIgnoreCase(name)) {
                return part;
            }
        }
        return null;
    }

    /**
     * The part the first internal relationship of the type reaches from the source part, or from
     * the package where the source is null; null where none does.
     */
    public PackagePart findPart(PackagePart source, String relationshipType) {
        RelationshipCollection from = source != null ? source.getRelationships() : relationships;
        for (Relationship relationship : from) {
            if (!relationship.isExternal() && relationship.getType().equals(relationshipType)) {
                return getPartByName(source != null ? source.resolveTargetName(relationship)
                        : "/" + trimLeadingSlash(relationship.getTarget()));
            }
        }
        return null;
    }

    /**
     * Adds a part of the name (absolute, or relative to the source part's folder) and the content
     * type, with a relationship of the type from the source part (from the package where the
     * source is null); the relationship's id goes to relationshipId[0].
     */
    public PackagePart createPart(PackagePart source, String name, String contentType, String relationshipType,
            String[] relationshipId) {
        String partName = source != null
                ? source.resolveTargetName(new Relationship("", relationshipType, name, false))
                : "/" + trimLeadingSlash(name);
        PackagePart part = new PackagePart(partName, contentType);
        parts.add(part);
        String id = source != null
                ? source.getRelationships().addRelationship(relationshipType, getRelativePath(source.getName(), partName), false)
                : relationships.addRelationship(relationshipType, trimLeadingSlash(partName), false);
        if (relationshipId != null && relationshipId.length > 0) {
            relationshipId[0] = id;
        }
        return part;
    }

    /** Adds a part with a relationship from the source part (see createPart). */
    public PackagePart createChildPart(PackagePart source, String name, String contentType, String relationshipType) {
        return createPart(source, name, contentType, relationshipType, null);
    }

    /**
     * The relative reference from the source part to the target part (RFC 3986, 4.2): the
     * target's path from the source part's folder, with ".." for each folder to leave.
     */
    public static String getRelativePath(String sourcePartName, String targetPartName) {
        String[] from = trimLeadingSlash(sourcePartName).split("/");
        String[] to = trimLeadingSlash(targetPartName).split("/");
        int common = 0;
        while (common < from.length - 1 && common < to.length - 1 && from[common].equals(to[common])) {
            common++;
        }
        StringBuilder path = new StringBuilder();
        for (int i = common; i < from.length - 1; i++) {
            path.append("../");
        }
        for (int i = common; i < to.length; i++) {
            if (i > common) {
                path.append('/');
            }
            path.append(to[i]);
        }
        return path.toString();
    }

    private static String trimLeadingSlash(String name) {
        return name.startsWith("/") ? name.substring(1) : name;
    }

    /** Adds a part with a relationship from the source part (see createChildPart). */
    public PackagePart addPart(PackagePart source, String name, String contentType, String relationshipType) {
        return createChildPart(source, name, contentType, relationshipType);
    }
}
