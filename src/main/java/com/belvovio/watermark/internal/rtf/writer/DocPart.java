/*
 * Holds one glossary building block: a node whose metadata (name, category, description, GUID,
 * gallery, behavior, style, type and a hidden flag) sits in fields, and whose content is a child
 * body. The glossary reader creates it, fills these fields from the docPartPr properties and hangs
 * the parsed body under it. Visitors see it through paired start and end callbacks around its
 * children. Name and category start as placeholder text, and their lenient setters only replace
 * that text when given a non-empty value.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.StringUtil;

public class DocPart extends BlockElement<RtfNode> {

    /**
     * Item's name.
     */
    private String mName;
    /**
     * Indicates whether item is hidden from ui.
     */
    private boolean hidden;
    /**
     * Item's guid.
     */
    private Guid guid;
    /**
     * Item's description
     */
    private String description;
    /**
     * Item's gallery type.
     */
    private int gallery;
    /**
     * Item's category.
     */
    private String category;
    /**
     * Item's behavior.
     */
    private int behavior;
    /**
     * Item's style.
     */
    private String style;
    /**
     * Item's type of building block.
     */
    private int type;
    /**
     * Reset to null in cloneNode, so a copy starts without the original's cached state.
     */
    private DocPartCache cached;
    /**
     * Defaults cover a part that has no matching properties: the placeholder name and category
     * stay until a non-empty value arrives, and the GUID starts as Guid.Empty.
     */
    public DocPart(DocumentContext stream) {
        super(stream);
        mName = "(Empty Name)";
        guid = Guid.Empty;
        description = "";
        gallery = 0;
        category = "(Empty Category)";
        behavior = 0;
        style = "";
        type = 0;
    }

    @Override
    public int getNodeType() {
        // The glossary reader closes this node with endNode(30), so the two values must agree.
        return 30;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptWithChildren(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitDocPartStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitDocPartEnd(this);
    }

    @Override
    final RtfNode cloneNode(boolean deep, NodeImporter context) {
        DocPart clone = (DocPart) super.cloneNode(deep, context);
        clone.cached = null;
        return clone;
    }

    @Override
    final boolean canInsertChild(RtfNode child) {
        switch (child.getNodeType()) {
            case 2:
                return true;
            default:
                return false;
        }
    }

    /**
     * Lenient setter used while reading: a null or empty value is ignored, so the current name (at
     * first the placeholder) stays instead of failing.
     */
    final void setValidName(String value) {
        if (StringUtil.isNotNullOrEmpty(value)) {
            this.mName = value;
        }

    }

    final void setValidCategory(String value) {
        if (StringUtil.isNotNullOrEmpty(value)) {
            this.category = value;
        }

    }

    /**
     * Item's content.
     */
    public Section getBody() {
        // Returns the first child of node type 2, cast to Section, with false passed as the third
        // argument to getChild.
        return (Section) getChild(2, 0, false);
    }

    /**
     * Item's name.
     */
    public String getName() {
        return this.mName;
    }

    /**
     * Public setter, checked by ColorUtils.checkString; setValidName skips empty values without
     * calling that check.
     */
    public void setName(String value) {
        ColorUtils.checkString(value, "name");
        this.mName = value;
    }

    /**
     * Indicates whether item is hidden from ui.
     */
    final boolean isHidden() {
        return this.hidden;
    }

    final void setHidden(boolean value) {
        this.hidden = value;
    }

    /**
     * Item's guid.
     */
    final Guid getGuid() {
        return this.guid;
    }

    final void setGuid(Guid value) {
        this.guid = value;
    }

    /**
     * Item's description
     */
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        ColorUtils.checkNotNull(value, "description");
        this.description = value;
    }

    /**
     * Item's gallery type.
     */
    public int getGallery() {
        return this.gallery;
    }

    public void setGallery(int value) {
        this.gallery = value;
    }

    /**
     * Item's category.
     */
    public String getCategory() {
        return this.category;
    }

    public void setCategory(String value) {
        ColorUtils.checkString(value, "category");
        this.category = value;
    }

    /**
     * Item's behavior.
     */
    public int getBehavior() {
        return this.behavior;
    }

    public void setBehavior(int value) {
        this.behavior = value;
    }

    /**
     * Item's style.
     */
    final String getStyle() {
        return this.style;
    }

    final void setStyle(String value) {
        ColorUtils.checkNotNull(value, "style");
        this.style = value;
    }

    /**
     * Item's type of building block.
     */
    public int getType() {
        return this.type;
    }

    /**
     * The glossary reader stores 7 here when the types element has its all attribute set, after
     * any single type.
     */
    public void setType(int value) {
        this.type = value;
    }

    /**
     * Whether the building block's name is decorated (w:name w:decorated), which the glossary
     * reader keeps as its hidden flag.
     */
    final boolean isDecorated() {
        return isHidden();
    }
}
