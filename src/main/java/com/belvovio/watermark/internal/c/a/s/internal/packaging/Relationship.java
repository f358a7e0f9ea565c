package com.belvovio.watermark.internal.c.a.s.internal.packaging;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;

/**
 * A relationship from a part of a package to another (ECMA-376 Part 2, 9.3), as the part's
 * relationships give it: its id, its type and its target part, and whether a reader has taken the
 * target in.
 */
public final class Relationship {
    private final String id;
    private final String type;
    private final PackagePart targetPart;
    private boolean processed;

    public Relationship(String id, String type, PackagePart targetPart) {
        this.id = id;
        this.type = type;
        this.targetPart = targetPart;
    }

    /** The relationship's Id ("rId1"). */
    public String getId() {
        return id;
    }

    /** The relationship type. */
    public String getType() {
        return type;
    }

    /** The target part. */
    public PackagePart getTargetPart() {
        return targetPart;
    }

    /** The target's part name, the key the readers keep what they read from it under. */
    public String getTargetName() {
        return targetPart.getPartName();
    }

    /** Marks the relationship as taken in by a reader. */
    public void markProcessed() {
        processed = true;
    }

    /** Whether a reader has taken the relationship in. */
    public boolean isProcessed() {
        return processed;
    }
}
