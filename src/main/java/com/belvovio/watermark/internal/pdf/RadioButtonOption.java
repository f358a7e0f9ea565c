package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.p73.f;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.m;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.o;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.r;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.t;
import com.belvovio.watermark.internal.c.a.pd.internal.p73.v;
import com.belvovio.watermark.internal.c.a.pd.internal.p779.K;
import com.belvovio.watermark.internal.c.a.pd.internal.p953.g;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * One widget of a radio group. Its on-state name comes from its AP/N keys.
 */
public final class RadioButtonOption extends V {
    private String optionName = null;

    private static String zapfFontKey = "ZaDb";

    RadioButtonOption(f anAnnotation, aG aPage) {
        super(anAnnotation, aPage);
    }

    @Override
    void c(bN aPage) {
        // The page's annotation array is created when absent before this widget is appended.
        if (aPage.hRC.cpX().cqh() == null) {
            aPage.hRC.cpX().c(new o(g.m1(aPage.hRC, m.class)));
        }
        aPage.hRC.cpX().cqh().d(bYz());
        aPage.m12();
    }

    @Override
    void a(m document) {
        super.a(document);
        if (bYA().m4("AP") == false) {
            bYz().dmG().c("AP", new r(document));
        }
        bYz().dmG().c("F", new v(4.0));
        bYz().dmG().c("AS", new t("Off"));
    }

    @Override
    boolean m6() {
        return m5();
    }

    RadioButton parentField = null;

    public RadioButtonOption() {
    }

    private void addCirclePath(List<bs> operators, double x, double y, double radius) {
        // Each curve uses control points 4/3·r above or below the ends. A Bezier midpoint is
        // (P0+3P1+3P2+P3)/8, so the top lands at y + r: with r=10, y + (0+40+40+0)/8 = y + 10. The
        // two halves close a circle.
        double fraction = (double) 4 / (double) 3;

        // starting point
        operators.add(new bs.M(x - radius, y));
        operators.add(new bs.o(
                x - radius,
                y + fraction * radius,
                x + radius,
                y + fraction * radius,
                x + radius,
                y
        ));
        operators.add(new bs.o(
                x + radius,
                y - fraction * radius,
                x - radius,
                y - fraction * radius,
                x - radius,
                y
        ));
    }

    private int boxStyle = 0;

    /**
     * Custom key _boxshape: S gives 1 and C gives 2. Other or missing values keep the previous
     * boxStyle, starting at 0.
     */
    int readBoxShape() {
        String MR_BOX_SHAPE = "_boxshape";

        if (bYA() != null && bYA().m4(MR_BOX_SHAPE) && bYA().pu(MR_BOX_SHAPE).dmF() != null) {
            String val = bYA().pu(MR_BOX_SHAPE).dmF().toString();
            if ("S".equals(val)) {
                boxStyle = 01;
            } else if ("C".equals(val)) {
                boxStyle = 02;
            }
        }
        return boxStyle;
    }

    private List<bs> buildRoundPath(c annotation, ch rect2, double radius) {
        List<bs> rv = new ArrayList<bs>();

        K boxColor = K.drV().dsd();
        K bgColor = K.drU().dsd();

        if (annotation.bYJ() != null) {
            if (annotation.bYJ().getBorder() != null && annotation.bYJ().getBorder() instanceof Color) {
                boxColor = K.l((Color) annotation.bYJ().getBorder());
            }
            if (annotation.bYJ().getBackground() != null && annotation.bYJ().getBackground() instanceof Color) {
                bgColor = K.l((Color) annotation.bYJ().getBackground());
            }
        }

        q lineStyle = annotation.bYI();
        if (lineStyle == null && cdt() != null) {
            lineStyle = cdt().bYI();
        }

        if (lineStyle != null) {
            double strokeWidth = lineStyle.getWidth();
            // Raw bits match only +0.0, so a width of +0.0 becomes 1; -0.0 is kept.
            if (0 == Double.doubleToRawLongBits(strokeWidth)) {
                strokeWidth = 01;
            }

            if (K.b(bgColor, K.drU())) {
                rv.add(new bs.aq(bgColor.dsd().m1()));
                rv.add(new bs.ap(bgColor.dsd().m1()));

                // put circle on the widget annotation
                addCirclePath(rv, rect2.getHeight() / 2.0d, rect2.getHeight() / 2.0d, rect2.getHeight() / 2.0d);
                rv.add(new bs.B());
            }

            // set line width

            rv.add(new bs.an(strokeWidth));
            rv.add(new bs.aq(boxColor.dsd().m1()));
            rv.add(new bs.ap(boxColor.dsd().m1()));

            addCirclePath(rv, rect2.getHeight() / 2.0d, rect2.getHeight() / 2.0d, radius);
            rv.add(new bs.m());

            // Line style 3 adds a second circle inset by one stroke width.
            if (lineStyle.getStyle() == 03) {
                rv.add(new bs.aq(K.drX().dsd().m1()));
                rv.add(new bs.ap(K.drX().dsd().m1()));

                addCirclePath(rv, rect2.getHeight() / 2.0d, rect2.getHeight() / 2.0d, radius - strokeWidth);
                rv.add(new bs.m());
            }
        }
        return rv;
    }

    @Override
    List<bs> b(c.a context, c annotation) {
        K fontColor = K.drV().dsd();

        if (cdu() != null) {
            cdu().bZX().b(fontColor);
        }

        ch rect2 = annotation.bYG();

        // The 0.5 keeps the stroke inside the box. A height of 20 gives radius 9.5.
        double radius = (rect2.getHeight() / 2.0d) - 0.5d;

        // generate the actual content stream
        List<bs> rv = new ArrayList<bs>();

        rv.add(new bs.F());

        int bxStyle = readBoxShape();
        // With no _boxshape, an option without a caption (style 0) is round; any caption makes it
        // square.
        if (bxStyle == 0) {
            if (getStyle() == 0) {
                bxStyle = 02;
            } else {
                bxStyle = 01;
            }
        }

        if (bxStyle == 02) {
            rv.addAll(buildRoundPath(annotation, rect2, radius));
        } else if (bxStyle == 01) {
            rv.addAll(a(context, annotation));
        }


        if (getCaptionCharacter() == null || "l".equals(getCaptionCharacter())) {
            if (context.m2) {
                rv.add(new bs.ap(fontColor.dsd().m1()));
                rv.add(new bs.aq(fontColor.dsd().m1()));

                // The dot is 4 units inside the radius, one more for line style 3, but never below
                // 2. A height of 20 gives 5.5.
                double ellipseRadius = radius - 4;
                if (bYI() != null && bYI().getStyle() == 03) {
                    ellipseRadius -= 01;
                }
                if (ellipseRadius < 02.0) {
                    ellipseRadius = 02.0;
                }

                addCirclePath(rv, rect2.getHeight() / 02.0d, rect2.getHeight() / 02.0d, ellipseRadius);
                rv.add(new bs.B());
            }
        } else {
            if (context.m2) {
                rv.add(new bs.F());

                if ("8".equals(getCaptionCharacter())) {
                    // The cross ends are pulled in 4 units on a round box and 2 on a square one.
                    double shortening = (bxStyle == 02) ? 04.0d : 02.0d;

                    rv.add(new bs.aq(fontColor.dsd().m1()));

                    rv.add(new bs.M(shortening, shortening));
                    rv.add(new bs.I(annotation.bYE().getWidth() - shortening, annotation.bYE().getHeight() - shortening));
                    rv.add(new bs.az());

                    rv.add(new bs.M(annotation.bYE().getWidth() - shortening, shortening));
                    rv.add(new bs.I(shortening, annotation.bYE().getHeight() - shortening));
                    rv.add(new bs.az());
                } else {
                    rv.add(new bs.d());

                    // The glyph is 4 units shorter than the widget and drawn at offset (4, 4) in
                    // the ZaDb font.
                    double fontSize = rect2.getHeight() - 04;

                    rv.add(new bs.K(04.0, 04.0));
                    rv.add(new bs.ap(fontColor.dsd().m1()));
                    rv.add(new bs.aq(fontColor.dsd().m1()));
                    rv.add(new bs.R(zapfFontKey, fontSize));

                    String caption = getCaptionCharacter();
                    if (caption == null || com.belvovio.watermark.internal.c.a.pd.internal.ms.System.B.m5(caption,
                            com.belvovio.watermark.internal.c.a.pd.internal.ms.System.B.m1)) {
                        caption = "n";
                    }
                    // Only the first character of the caption is drawn.
                    String str = com.belvovio.watermark.internal.c.a.pd.internal.ms.System.B.m2(caption, 0, 01);
                    rv.add(new bs.ay(str));
                    rv.add(new bs.y());
                }
                rv.add(new bs.D());
            }
        }

        rv.add(new bs.D());
        return rv;
    }

    public RadioButtonOption(bN page, ch rect2) {
        super(page, rect2);
    }

    @Override
    void d(c annotation) {
        // Six streams: down, normal and rollover, each with Off and on states.
        String on = getOnStateName();

        bYK().a(new String[]{"D", "Off"}, buildAppearance(false, annotation));
        bYK().a(new String[]{"D", on}, buildAppearance(true, annotation));
        bYK().a(new String[]{"N", "Off"}, buildAppearance(false, annotation));
        bYK().a(new String[]{"N", on}, buildAppearance(true, annotation));
        bYK().a(new String[]{"R", "Off"}, buildAppearance(false, annotation));
        bYK().a(new String[]{"R", on}, buildAppearance(true, annotation));
    }

    dm buildAppearance(boolean on, c annotation) {
        dm stream = dm.g(bYz());
        // The bounding box starts at the origin and has the widget's size, so the drawing
        // coordinates above are widget-local.
        stream.j(new ch(0, 0, bYG().getWidth(), bYG().getHeight()));
        stream.b(new bj());

        // Registers ZaDb as a ZapfDingbats resource, so the caption operator can name it.
        stream.cbD().cci().add(zapfFontKey, "ZapfDingbats");

        P.startOperation();
        try {
            stream.cbB().add(b(new c.a(on), annotation));
        } finally {
            P.endOperation();
        }
        return stream;
    }

    public void setOptionName_Rename_Namesake(String text) {
        this.setOptionName(text);
    }

    public cP getAppearanceStyle() {
        return this.appearanceStyle;
    }

    public void setOptionName(String txt) {
        optionName = txt;
    }

    String getOnStateName() {
        // The first non-Off AP/N key overwrites optionName. Without such a key, the name set
        // earlier is returned.
        if (bYA() != null && bYA().pu("AP") != null && bYA().pu("AP").dmG().pu("N") != null) {
            for (Object key : bYA().pu("AP").dmG().pu("N").dmG().dmU()) {
                if ("Off".equals(key) == false) {
                    optionName = (String) key;
                    break;
                }
            }
        }
        return optionName;
    }

    private cP appearanceStyle;

    String getCaptionCharacter() {
        return m9("CA");
    }

    public int getStyle() {
        // 0 means no caption character is set.
        if (getCaptionCharacter() == null) {
            return 0;
        }
        return A.m3(getCaptionCharacter());
    }
}
