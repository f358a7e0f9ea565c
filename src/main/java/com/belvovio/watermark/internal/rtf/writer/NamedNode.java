/*
 * A leaf node of node type 10 that carries only a name, which visitors receive through
 * visitNamedNode. The public constructor and setName pass the name through
 * ColorUtils.checkNotNull, while the package constructor leaves it as the empty string.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;

public class NamedNode extends RtfNode implements INamedNode {
    private String mName = "";

    public NamedNode(DocumentContext context, String value) {
        super(context);
        ColorUtils.checkNotNull((Object) value, "name");
        this.mName = value;
    }

    NamedNode(DocumentContext context) {
        super(context);
    }

    @Override
    public int getNodeType() {
        return 10;
    }

    @Override
    public String getName() {
        return mName;
    }

    final void setName(String value) {
        ColorUtils.checkNotNull((Object) value, "name");
        mName = value;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitNamedNode(this));
    }
}
