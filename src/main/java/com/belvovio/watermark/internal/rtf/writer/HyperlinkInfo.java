package com.belvovio.watermark.internal.rtf.writer;

public class HyperlinkInfo implements Cloneable {
    private Object address;
    private String screenTip;
    private String subAddress;
    private String target;

    public void setAddress(Object value) {
        this.address = value;
    }

    public void setScreenTip(String value) {
        this.screenTip = value;
    }

    public void setSubAddress(String value) {
        this.subAddress = value;
    }

    public void setTarget(String value) {
        this.target = value;
    }

    /**
     * A copy that shares no changeable part with this one.
     */
    HyperlinkInfo deepCopy() {
        try {
            return (HyperlinkInfo) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The address linked to (a URL or a file), or null where it has none. */
    public String getAddress() {
        return address == null ? null : address.toString();
    }

    /** The location in the document or the file linked to (a bookmark), or null. */
    public String getSubAddress() {
        return subAddress;
    }

    /** The frame the link opens in, or null. */
    public String getTarget() {
        return target;
    }

    public String getScreenTip() {
        return screenTip;
    }

    /** The link as a reference: the address, then "#" and the location where there is one. */
    public String getHRef() {
        String href = getAddress() == null ? "" : getAddress();
        return subAddress == null || subAddress.length() == 0 ? href : href + "#" + subAddress;
    }

    /**
     * The HYPERLINK field code of the link (ECMA-376 part 1, 17.16.5.25): the address, then the
     * location (\l), the target frame (\t) and the screen tip (\o), each quoted where given.
     */
    @Override
    public String toString() {
        StringBuilder code = new StringBuilder("HYPERLINK");
        appendArgument(code, null, getAddress());
        appendArgument(code, "\\l", subAddress);
        appendArgument(code, "\\t", target);
        appendArgument(code, "\\o", screenTip);
        return code.toString();
    }

    private static void appendArgument(StringBuilder code, String fieldSwitch, String value) {
        if (value == null || value.length() == 0) {
            return;
        }
        if (fieldSwitch != null) {
            code.append(' ').append(fieldSwitch);
        }
        code.append(" \"").append(value.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
    }
}
