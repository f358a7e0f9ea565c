package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the link of a HYPERLINK field code (ECMA-376 part 1, 17.16.5.25): the address, \l the
 * location in it, \t the target frame, \o the screen tip.
 */
final class HyperlinkParser {
    private HyperlinkParser() {
    }

    static HyperlinkInfo parse(String fieldCode) {
        FieldCodeInfo code = new FieldCodeInfo(fieldCode);
        HyperlinkInfo link = new HyperlinkInfo();
        link.setAddress(code.getArgument(0));
        link.setSubAddress(code.getSwitchArgument("\\l"));
        link.setTarget(code.getSwitchArgument("\\t"));
        link.setScreenTip(code.getSwitchArgument("\\o"));
        return link;
    }
}
