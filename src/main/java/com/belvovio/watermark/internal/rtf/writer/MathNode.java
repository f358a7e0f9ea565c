package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node of the document that holds an Office Math object and, as its children, the object's
 * arguments and runs; with the run properties the object's control character takes (ECMA-376
 * Office Math ctrlPr).
 */
final class MathNode extends BlockElement<RtfNode> {
    private final MathObject mathObject;
    private CharacterProperties style;

    MathNode(DocumentContext document, MathObject mathObject, CharacterProperties style) {
        super(document);
        this.mathObject = mathObject;
        this.style = style;
    }

    @Override
    public int getNodeType() {
        return 31;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitMathStart(this);
    }

    @Override
    int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitMathEnd(this);
    }

    MathObject getMathObject() {
        return mathObject;
    }

    CharacterProperties getStyle() {
        return style;
    }

    /**
     * A copy of the node gets a copy of its run properties.
     */
    @Override
    RtfNode cloneNode(boolean deep, NodeImporter importer) {
        MathNode that = (MathNode) super.cloneNode(deep, importer);
        that.style = style.deepClone();
        return that;
    }

    private static final String[] OBJECT_TAGS = {"m:oMathPara", "m:oMath", "m:acc", "m:bar", "m:borderBox", "m:box", "m:d",
            null, null, "m:eqArr", "m:f", "m:func", null, null, null, "m:groupChr", null, "m:limLow", "m:limUpp", "m:m", "m:mr",
            "m:nary", "m:phant", "m:sPre", "m:rad", "m:sSub", "m:sSubSup", "m:sSup"};
    private static final String[] ARGUMENT_TAGS = {"m:num", "m:den", "m:fName", "m:e", "m:lim", "m:sup", "m:sub", "m:deg"};

    /**
     * The Office Math element of the object (ECMA-376 Part 1, 22.1: m:oMathPara, m:oMath, m:f,
     * m:rad...), an argument's by its kind (m:num, m:den, m:fName, m:e, m:lim, m:sup, m:sub, m:deg).
     */
    String getTagName() {
        int type = mathObject.getMathObjectType();
        if (type == 28) {
            int argument = ((MathArgument) mathObject).getArgumentType();
            return argument >= 0 && argument < ARGUMENT_TAGS.length ? ARGUMENT_TAGS[argument] : "m:e";
        }
        String tag = type >= 0 && type < OBJECT_TAGS.length ? OBJECT_TAGS[type] : null;
        return tag != null ? tag : "m:e";
    }

    /**
     * The run properties of the object's control character (m:ctrlPr, which an object's properties
     * element holds); null for a math paragraph, a math zone, a matrix row and an argument, which
     * have none.
     */
    CharacterProperties getRunProperties() {
        int type = mathObject.getMathObjectType();
        return type <= 1 || type == 20 || type == 28 ? null : style;
    }
}
