/*
 * Builds a layered LayoutStrategy for each pending node of an HTML box tree. A RuleGroups builder
 * registers the rule groups once, when the shared instance is first built. The content group picks
 * a base strategy from tag, display, position, float, node type and parent conditions. The page,
 * document, image and stream groups may then each wrap that base. resolve takes the strategy
 * created by the first matching content rule and throws if none matches; it returns that strategy
 * at once if it is final, and otherwise passes it through each later group's first matching rule.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.strategy;

import com.belvovio.watermark.internal.c.a.pd.internal.basic.IgnoreStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.basic.TextStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.basic.TransparentStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.boxes.AnonymousBox;
import com.belvovio.watermark.internal.c.a.pd.internal.boxes.BlockContainerBox;
import com.belvovio.watermark.internal.c.a.pd.internal.boxes.ContainerBox;
import com.belvovio.watermark.internal.c.a.pd.internal.boxes.ElementBox;
import com.belvovio.watermark.internal.c.a.pd.internal.boxes.InlineContainerBox;
import com.belvovio.watermark.internal.c.a.pd.internal.boxes.ListBox;
import com.belvovio.watermark.internal.c.a.pd.internal.boxes.PseudoBox;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.flow.BlockStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.flow.InlineBlockStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.flow.InlineStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.forms.InputTypes;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.AnchorHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.BodyHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.BreakHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.ButtonHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.FieldsetHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.FrameHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.FramesetHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.HtmlHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.IframeHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.ImageHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.LegendHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.ListHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.NestedBodyHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.ObjectImageHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.ObjectSvgHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.OptionHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.SearchInputHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.SelectHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.SimpleInputHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.SubmitInputHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.SvgHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.TableWrapperHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.TelInputHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.TextInputHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.html.handlers.TextareaHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.InsideMarkerStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.ListItemStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.MarkedListItemStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.NestedInsideMarkerStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.NestedMarkedListItemStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.NestedOutsideMarkerStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.NestedUnmarkedListItemStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.NoMarkerStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.OutsideMarkerStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.UnmarkedListItemStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.Matcher2;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes2.CaptionStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes2.CellStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes2.ColumnStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes2.FooterGroupStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes2.HeaderGroupStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes2.RowGroupStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes2.RowStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes2.TablePartStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes2.TableStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.prepend.InsertStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.prepend.PrependAfterStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.prepend.PrependBeforeStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.prepend.PrependStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.pseudo.PseudoContentStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.pseudo.PseudoElementStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.sources.StrategySource;
import com.belvovio.watermark.internal.c.a.pd.internal.tablefix.AnonymousCellStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.tablefix.AnonymousRowStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.tablefix.AnonymousTableStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.tablefix.CloseTableStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.tablefix.JoinRowGroupStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.tablefix.JoinRowStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.tablefix.JoinTableStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.tablefix.TableChildStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.AlternateStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.BlockReplacedStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.ClearanceStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.FloatStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.InlineReplacedStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.InlineTableStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.NestedInlineStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.PositionedStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.RelativeOffsetStrategy;
import com.belvovio.watermark.internal.c.a.pd.internal.wrappers.RowContextStrategy;

import java.util.List;
import java.util.Map;

/**
 * Holds two rule tables that are filled in the private constructor and only read afterwards: one
 * map for the base choice and an ordered list of maps for wrapping. resolve itself writes no
 * field.
 */
public class FormatStrategyResolver {
    /**
     * Stays null until the first getInstance call, which stores the resolver it builds here.
     */
    private static FormatStrategyResolver instance;
    /**
     * The content group: each key is a matcher tested against the node, and the first one that
     * matches supplies the base strategy through create().
     */
    private final Map<Matcher2<PendingNode>, StrategySource> primaryStrategies;
    /**
     * Holds every group the builder has after the second phase of the constructor. resolve walks
     * this list in order, and each group's apply receives the strategy produced so far.
     */
    private final List<Map<Matcher2<PendingNode>, StrategySource>> fallbackStrategies;

    // The first group picks the base strategy; every later group may wrap it in turn.
    private FormatStrategyResolver() {
        // One builder serves both phases. Each register method starts its rules with newGroup(),
        // and the plain rules.branch() calls after it add more branches to the rules being built.
        RuleGroups rules = new RuleGroups();

        // The content rules are registered alone, so group 0 of the builder is the content group
        // and nothing else.
        registerContentRules(rules);
        primaryStrategies = (Map) rules.getGroups().get(0);

        // The builder is cleared between phases because fallbackStrategies takes the whole group
        // list afterwards. If the content group were still in it, content rules would also run as
        // wrappers on top of their own base strategy.
        rules.clear();
        // The calls run in this order: page, document, image, stream. Since resolve feeds one
        // group's result into the next, the list order of getGroups decides which wrapper ends up
        // innermost.
        registerPageRules(rules);
        registerDocumentRules(rules);
        registerImageRules(rules);
        registerStreamRules(rules);
        fallbackStrategies = (List) rules.getGroups();
    }

    /**
     * Builds the rule tables only on the first call and hands every later caller that same
     * resolver, so the whole registration cost is paid once.
     */
    public static FormatStrategyResolver getInstance() {
        if (instance == null) {
            FormatStrategyResolver resolver = new FormatStrategyResolver();
            instance = resolver;
            return resolver;
        }
        return instance;
    }

    /**
     * Registers the pseudo-element group. It adds PseudoElementStrategy with or without an inner
     * PseudoContentStrategy, depending on whether the box is an ElementBox or a PseudoBox. It also
     * adds a plain PseudoContentStrategy for a PseudoBox. The chain starts with a not() step ahead
     * of the before and after pseudo-element test.
     */
    private void registerDocumentRules(RuleGroups rules) {
        rules.newGroup()
                .branch()
                    .not()
                    .pseudoElement("before", "after")
                .branch()
                    .boxType(ElementBox.class)
                    .branch()
                        .boxType(PseudoBox.class)
                        .use(new PseudoElementStrategy(new PseudoContentStrategy()))
                    .use(new PseudoElementStrategy())
                .branch()
                    .boxType(PseudoBox.class)
                    .use(new PseudoContentStrategy());
    }

    /**
     * Registers a group of prepend and insert wrappers, chosen by display value, box class and DOM
     * node type. PrependStrategy is paired with BlockContainerBox, PrependAfterStrategy and
     * PrependBeforeStrategy with inline boxes, and InsertStrategy closes the group.
     */
    private void registerImageRules(RuleGroups rules) {
        rules.newGroup()
                .branch()
                    .display(CssKeywords.block, CssKeywords.tableCaption, CssKeywords.listItem)
                    .boxType(BlockContainerBox.class)
                .use(new PrependStrategy());

        // For inline-block or table-cell display the box class decides the variant:
        // PrependAfterStrategy for an InlineContainerBox, PrependStrategy for a BlockContainerBox.
        rules.branch()
                .display(CssKeywords.inlineBlock, CssKeywords.tableCell)
                .branch()
                    .boxType(InlineContainerBox.class)
                    .use(new PrependAfterStrategy())
                .branch()
                    .boxType(BlockContainerBox.class)
                    .use(new PrependStrategy());

        // Pairs node type 3 with PrependAfterStrategy. A not() step comes before the three
        // box-class tests, so which boxes take this branch depends on how the builder scopes
        // not().
        rules.branch()
                .domNodeType(3)
                .not()
                .boxType(ContainerBox.class)
                .boxType(InlineContainerBox.class)
                .boxType(ListBox.class)
                .use(new PrependAfterStrategy());

        // Node type 1 in an InlineContainerBox gets PrependAfterStrategy when its display is
        // inline-table, and PrependBeforeStrategy otherwise.
        rules.branch()
                .domNodeType(1)
                .boxType(InlineContainerBox.class)
                .branch()
                    .display(CssKeywords.inlineTable)
                    .use(new PrependAfterStrategy())
                .use(new PrependBeforeStrategy());

        // Uses the same node-type and box conditions as the branch above, minus the ListBox test,
        // but pairs them with InsertStrategy.
        rules.branch()
                .domNodeType(3)
                .not()
                .boxType(ContainerBox.class)
                .boxType(InlineContainerBox.class)
            .use(new InsertStrategy());
    }

    /**
     * Registers a small group whose only wrappers are AnchorHandler for anchor tags and
     * OptionHandler for option tags. Any other node passes through this group unchanged.
     */
    private void registerPageRules(RuleGroups rules) {
        rules.newGroup()
                .branch()
                    .tag(HtmlDocument.HtmlTags.anchorTag)
                    .use(new AnchorHandler());

        rules.branch()
                .tag(HtmlDocument.HtmlTags.optionTag)
                .use(new OptionHandler());
    }

    /**
     * Registers wrappers that supply anonymous table structure. The choice depends on the node's
     * display, its parent kind and its sibling kind. When a sibling of a matching kind exists, a
     * Join strategy is used instead of a fresh anonymous one.
     */
    private void registerStreamRules(RuleGroups rules) {
        // A table-row under parent kind 71 joins a row group when the sibling kind is 73, and
        // otherwise gets an AnonymousTableStrategy.
        rules.newGroup()
                .branch()
                    .display(CssKeywords.tableRow)
                    .parentKind(71)
                    .branch()
                        .siblingKind(73)
                        .use(new JoinRowGroupStrategy())
                    .use(new AnonymousTableStrategy());

        // A table-cell needs up to two anonymous layers. Under parent kind 71 with no matching
        // sibling, it becomes AnonymousTableStrategy(AnonymousRowStrategy). Under parent kinds 73,
        // 78 or 77 it needs only a row, and it joins an existing one when the sibling kind is 79.
        rules.branch()
                .display(CssKeywords.tableCell)
                .branch()
                    .parentKind(71)
                    .branch()
                        .siblingKind(79)
                        .use(new JoinRowStrategy())
                    .branch()
                        .siblingKind(73)
                        .use(new JoinRowGroupStrategy(new AnonymousRowStrategy()))
                    .use(new AnonymousTableStrategy(new AnonymousRowStrategy()))
                .branch()
                    .parentKind(73, 78, 77)
                    .branch()
                        .siblingKind(79)
                        .use(new JoinRowStrategy())
                    .use(new AnonymousRowStrategy());

        // A node whose display is none of the listed table values, under parent kind 71, may need
        // three anonymous layers. For example, with no matching sibling the result is
        // AnonymousTableStrategy(AnonymousRowStrategy(AnonymousCellStrategy)). With sibling kind
        // 73 the outer table layer becomes JoinRowGroupStrategy.
        rules.branch()
                .not()
                    .display(CssKeywords.tableCaption, CssKeywords.tableColumnGroup, CssKeywords.tableColumn, CssKeywords.tableFooterGroup, CssKeywords.tableHeaderGroup, CssKeywords.tableRowGroup, CssKeywords.tableCell, CssKeywords.tableRow)
                    .parentKind(71)
                    .branch()
                        .siblingKind(75)
                        .use(new JoinTableStrategy())
                    .branch()
                        .siblingKind(79)
                        .use(new JoinRowStrategy(new AnonymousCellStrategy()))
                    .branch()
                        .siblingKind(73)
                        .use(new JoinRowGroupStrategy(new AnonymousRowStrategy(new AnonymousCellStrategy())))
                    .use(new AnonymousTableStrategy(new AnonymousRowStrategy(new AnonymousCellStrategy())));

        // Under parent kinds 73, 78 or 77, a node that is neither a row nor a cell needs a row and
        // a cell. It joins a row instead when the sibling kind is 79, and joins a table when the
        // sibling kind is 75.
        rules.branch()
                .not()
                    .display(CssKeywords.tableRow, CssKeywords.tableCell)
                    .parentKind(73, 78, 77)
                    .branch()
                        .siblingKind(75)
                        .use(new JoinTableStrategy())
                    .branch()
                        .siblingKind(79)
                        .use(new JoinRowStrategy(new AnonymousCellStrategy()))
                    .use(new AnonymousRowStrategy(new AnonymousCellStrategy()));

        // Under parent kind 79, anything other than a table-cell is wrapped in an
        // AnonymousCellStrategy, unless sibling kind 75 lets it join a table.
        rules.branch()
                .not()
                    .display(CssKeywords.tableCell)
                    .parentKind(79)
                    .branch()
                        .siblingKind(75)
                        .use(new JoinTableStrategy())
                    .use(new AnonymousCellStrategy());

        // Pairs sibling kinds 73, 79 or 75 with CloseTableStrategy and no display or parent
        // condition. resolve stops at the first matching key, so where keys overlap, the map's
        // iteration order decides whether this branch or an earlier one wins.
        rules.branch()
                .siblingKind(73, 79, 75)
                .use(new CloseTableStrategy());
    }

    /**
     * Registers the base group. Every node must match one of these rules, or resolve throws, so a
     * new kind of node needs a branch here. Each use() here gives a complete strategy, often built
     * by nesting wrappers by hand.
     */
    private void registerContentRules(RuleGroups rules) {
        // For node type 3, the IgnoreStrategy branches come before TextStrategy. They drop the
        // node under parent kind 66, or in a ContainerBox under parent kinds 73, 78, 77 or 79.
        rules.newGroup()
                .branch()
                    .domNodeType(3)
                    .branch()
                        .parentKind(66)
                        .use(new IgnoreStrategy())
                    .branch()
                        .boxType(ContainerBox.class)
                        .parentKind(73, 78, 77, 79)
                        .use(new IgnoreStrategy())
                    .use(new TextStrategy());

        // For ul and ol, position and float choose the wrapping around ListHandler. For example,
        // with float other than none and position relative, the result is
        // PositionedStrategy(FloatStrategy(ListHandler)). The leading not() applies ahead of the
        // display and parent-display tests, so its scope follows the builder's rules.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.ulTag, HtmlDocument.HtmlTags.olTag)
                .not()
                    .display(CssKeywords.inline, CssKeywords.inlineBlock)
                    .parentDisplay(CssKeywords.listItem)
                    .branch()
                        .position(CssKeywords.absolute, CssKeywords.fixed, CssKeywords.relative)
                        .cssFloat(CssKeywords.none)
                        .use(new PositionedStrategy(new ListHandler()))
                    .branch()
                        .not()
                        .cssFloat(CssKeywords.none)
                        .branch()
                            .position(CssKeywords.relative)
                            .use(new PositionedStrategy(new FloatStrategy(new ListHandler())))
                        .use(new FloatStrategy(new ListHandler()))
                    .use(new ListHandler());

        // Every tag in this list gets IgnoreStrategy, whatever its display or position.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.audioTag, HtmlDocument.HtmlTags.videoTag, HtmlDocument.HtmlTags.appletTag, HtmlDocument.HtmlTags.areaTag, HtmlDocument.HtmlTags.baseTag,
                        HtmlDocument.HtmlTags.dirTag, HtmlDocument.HtmlTags.headTag, HtmlDocument.HtmlTags.isindexTag, HtmlDocument.HtmlTags.linkTag, HtmlDocument.HtmlTags.metaTag,
                        HtmlDocument.HtmlTags.noscriptTag, HtmlDocument.HtmlTags.paramTag, HtmlDocument.HtmlTags.scriptTag, HtmlDocument.HtmlTags.styleTag, HtmlDocument.HtmlTags.titleTag,
                        HtmlDocument.HtmlTags.embedTag, HtmlDocument.HtmlTags.templateTag)
                .use(new IgnoreStrategy());

        // The same parent kind 66 that separates the html branch also separates BodyHandler from
        // NestedBodyHandler here.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.bodyTag)
                .branch()
                    .parentKind(66)
                    .use(new BodyHandler())
                .use(new NestedBodyHandler());

        rules.branch()
                .tag(HtmlDocument.HtmlTags.brTag)
                .use(new BreakHandler());

        rules.branch()
        .tag(HtmlDocument.HtmlTags.buttonTag)
        .use(new ButtonHandler());

        // For canvas and img, display first splits inline forms from the rest, then position and
        // float pick the wrappers. For example, display block, position absolute and float none
        // give PositionedStrategy(BlockReplacedStrategy(ImageHandler)). Display inline with
        // position relative gives RelativeOffsetStrategy(InlineReplacedStrategy(ImageHandler)).
        // The end() call closes the inline branch before the second display branch starts.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.canvasTag, HtmlDocument.HtmlTags.imgTag)
                .branch()
                    .display(CssKeywords.inline, CssKeywords.inlineBlock, CssKeywords.inlineTable)
                    .branch()
                        .position(CssKeywords.relative)
                        .use(new RelativeOffsetStrategy(new InlineReplacedStrategy(new ImageHandler())))
                    .branch()
                        .position(CssKeywords.staticPosition)
                        .use(new InlineReplacedStrategy(new ImageHandler()))
                    .end()
                .branch()
                    .not()
                    .display(CssKeywords.inline, CssKeywords.inlineBlock, CssKeywords.inlineTable)
                    .branch()
                        .position(CssKeywords.staticPosition)
                        .branch()
                            .cssFloat(CssKeywords.none)
                            .use(new BlockReplacedStrategy(new ImageHandler()))
                        .use(new FloatStrategy(new BlockReplacedStrategy(new ImageHandler())))
                    .branch()
                        .not()
                        .position(CssKeywords.staticPosition)
                        .cssFloat(CssKeywords.none)
                        .use(new PositionedStrategy(new BlockReplacedStrategy(new ImageHandler())));

        rules.branch()
                .tag(HtmlDocument.HtmlTags.fieldsetTag)
                .use(new FieldsetHandler());

        // A frame gets FrameHandler only when its parent tag is frameset, and is ignored anywhere
        // else.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.frameTag)
                .branch()
                    .parentTag(HtmlDocument.HtmlTags.framesetTag)
                    .use(new FrameHandler())
                .use(new IgnoreStrategy());
        rules.branch()
                .tag(HtmlDocument.HtmlTags.framesetTag)
        .use(new FramesetHandler());

        // Under parent kind 66, html gets HtmlHandler; any other html element is passed through by
        // TransparentStrategy.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.htmlTag)
                .branch()
                    .parentKind(66)
                    .use(new HtmlHandler())
                .use(new TransparentStrategy());

        rules.branch()
                .tag(HtmlDocument.HtmlTags.iframeTag)
                .use(new IframeHandler());

        // For input, the type attribute picks the handler. Text-like, tel and the email, color and
        // checkbox types also gain a PositionedStrategy wrapper when position is absolute or
        // fixed; for example, type email with position fixed gives
        // PositionedStrategy(SimpleInputHandler). The listed types from password to date are
        // ignored.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.inputTag)
                .branch()
                    .inputType(InputTypes.search)
                    .use(new SearchInputHandler())
                .branch()
                    .inputType(InputTypes.week, InputTypes.url, InputTypes.text)
                    .branch()
                        .position(CssKeywords.absolute, CssKeywords.fixed)
                        .use(new PositionedStrategy(new TextInputHandler()))
                    .use(new TextInputHandler())
                .branch()
                    .inputType(InputTypes.tel)
                    .branch()
                        .position(CssKeywords.absolute, CssKeywords.fixed)
                        .use(new PositionedStrategy(new TelInputHandler()))
                    .use(new TelInputHandler())
                .branch()
                    .inputType(InputTypes.password, InputTypes.datetimeLocal, InputTypes.button, InputTypes.time, InputTypes.image, InputTypes.radio, InputTypes.file, InputTypes.hidden, InputTypes.reset, InputTypes.number, InputTypes.datetime, InputTypes.month, InputTypes.range, InputTypes.date)
                    .use(new IgnoreStrategy())
                .branch()
                    .inputType(InputTypes.email, InputTypes.color, InputTypes.checkbox)
                    .branch()
                        .position(CssKeywords.absolute, CssKeywords.fixed)
                        .use(new PositionedStrategy(new SimpleInputHandler()))
                    .use(new SimpleInputHandler())
                .branch()
                    .inputType(InputTypes.submit)
                    .use(new SubmitInputHandler());

        // A legend matches only under parent kind 82. Both tests sit on one branch, so a legend
        // under any other parent matches neither test and falls to the other rules of this group.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.legendTag)
                .parentKind(82)
                .use(new LegendHandler());

        // For object, static position uses the handler as it is, and every other position wraps it
        // in PositionedStrategy. The third branch chooses ObjectImageHandler by
        // Strings.imageMimeType together with a .png, .jpg or .jpeg file extension, not by the
        // mime type alone.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.objectTag)
                .branch()
                    .mimeType("image/png",  "image/jpeg")
                    .branch()
                        .position(CssKeywords.staticPosition)
                        .use(new ObjectImageHandler())
                    .use(new PositionedStrategy(new ObjectImageHandler()))
                .branch()
                    .mimeType("image/svg+xml")
                    .branch()
                        .position(CssKeywords.staticPosition)
                        .use(new ObjectSvgHandler())
                    .use(new PositionedStrategy(new ObjectSvgHandler()))
                .branch()
                    .mimeType(Strings.imageMimeType)
                    .fileExtension(".png", ".jpg", ".jpeg")
                    .branch()
                        .position(CssKeywords.staticPosition)
                        .use(new ObjectImageHandler())
                    .use(new PositionedStrategy(new ObjectImageHandler()));
        // These four tags are kept transparent, so TransparentStrategy is their base strategy.
        rules.branch()
                .tag(HtmlDocument.HtmlTags.optgroupTag, HtmlDocument.HtmlTags.mapTag, HtmlDocument.HtmlTags.menuTag, HtmlDocument.HtmlTags.timeTag)
                .use(new TransparentStrategy());

        rules.branch()
                .tag(HtmlDocument.HtmlTags.selectTag)
                .use(new SelectHandler());

        // Pairs textarea with TextareaHandler, under no further condition.
        rules.branch()
        .tag(HtmlDocument.HtmlTags.textareaTag)
        .use(new TextareaHandler());

        // For svg, overflow visible keeps SvgHandler as it is, and any other overflow wraps it in
        // AlternateStrategy. Absolute or fixed position adds PositionedStrategy outside both; for
        // example, fixed with overflow hidden gives
        // PositionedStrategy(AlternateStrategy(SvgHandler)).
        rules.branch()
                .tag(HtmlDocument.HtmlTags.svgTag)
                .branch()
                    .position(CssKeywords.absolute, CssKeywords.fixed)
                    .branch()
                        .overflow(CssKeywords.visible)
                        .use(new PositionedStrategy(new SvgHandler()))
                    .use(new PositionedStrategy(new AlternateStrategy(new SvgHandler())))
                .branch()
                    .overflow(CssKeywords.visible)
                    .use(new SvgHandler())
                .use(new AlternateStrategy(new SvgHandler()));

        // For display block, only an AnonymousBox with a clear value other than none gets
        // ClearanceStrategy. All other block boxes get BlockStrategy.
        rules.branch()
                .display(CssKeywords.block)
                .branch()
                    .boxType(AnonymousBox.class)
                    .not()
                        .clear(CssKeywords.none)
                        .use(new ClearanceStrategy())
                .use(new BlockStrategy());

        // Under parent kind 40, an inline node gets its InlineStrategy wrapped in
        // NestedInlineStrategy.
        rules.branch()
                .display(CssKeywords.inline)
                .branch()
                    .parentKind(40)
                    .use(new NestedInlineStrategy(new InlineStrategy()))
                .use(new InlineStrategy());

        rules.branch()
                .display(CssKeywords.inlineBlock)
                .use(new InlineBlockStrategy());

        // Flex, grid, ruby and run-in displays are given no dedicated strategy. They are laid out
        // as block when absolute or fixed, and as inline otherwise.
        rules.branch()
                .display(CssKeywords.flex, CssKeywords.inlineFlex, CssKeywords.grid,
                        CssKeywords.ruby, CssKeywords.rubyBase, CssKeywords.rubyText,
                        CssKeywords.rubyBaseContainer, CssKeywords.rubyTextContainer, CssKeywords.runIn)
                .branch()
                    .position(CssKeywords.absolute, CssKeywords.fixed)
                    .use(new BlockStrategy())
                .use(new InlineStrategy());

        // List-style-type and parent kind 42 choose among four item layouts. Marked items also use
        // list-style-position to choose between inside and outside markers. For example, a
        // list-style-type other than none, under parent kind 42, with position inside, gives
        // ListItemStrategy(NestedMarkedListItemStrategy(NestedInsideMarkerStrategy)). Under any
        // other parent the same item gets the non-nested MarkedListItemStrategy and
        // InsideMarkerStrategy.
        rules.branch()
                .display(CssKeywords.listItem)
                .branch()
                    .not()
                    .listStyleType(CssKeywords.none)
                    .branch()
                        .not()
                        .parentKind(42)
                        .branch()
                            .listStylePosition(CssKeywords.inside)
                            .use(new ListItemStrategy(new MarkedListItemStrategy(new InsideMarkerStrategy())))
                        .use(new ListItemStrategy(new MarkedListItemStrategy(new OutsideMarkerStrategy())))
                    .branch()
                        .listStylePosition(CssKeywords.inside)
                        .use(new ListItemStrategy(new NestedMarkedListItemStrategy(new NestedInsideMarkerStrategy())))
                    .use(new ListItemStrategy(new NestedMarkedListItemStrategy(new NestedOutsideMarkerStrategy())))
                .branch()
                    .not()
                    .parentKind(42)
                    .use(new ListItemStrategy(new UnmarkedListItemStrategy(new NoMarkerStrategy())))
                .use(new ListItemStrategy(new NestedUnmarkedListItemStrategy(new NoMarkerStrategy())));

        // A caption under parent kind 72 gets CaptionStrategy. Anywhere else it is wrapped in
        // TableWrapperHandler(TableChildStrategy(TablePartStrategy)).
        rules.branch()
                .display(CssKeywords.tableCaption)
                .branch()
                    .parentKind(72)
                    .use(new CaptionStrategy())
                .use(new TableWrapperHandler(new TableChildStrategy(new TablePartStrategy())));

        // A table always gets the full wrapper chain around TableStrategy.
        rules.branch()
                .display(CssKeywords.table)
                .use(new TableWrapperHandler(new TableChildStrategy(new TableStrategy())));

        // Inline-table differs from table only by the outer InlineTableStrategy layer.
        rules.branch()
                .display(CssKeywords.inlineTable)
        .use(new InlineTableStrategy(new TableWrapperHandler(new TableChildStrategy(new TableStrategy()))));

        // Under parent kind 71 a column group is passed through transparently. Elsewhere it gets
        // the TablePartStrategy wrapper chain.
        rules.branch()
                .display(CssKeywords.tableColumnGroup)
                .branch()
                    .parentKind(71)
                    .use(new TransparentStrategy())
                .use(new TableWrapperHandler(new TableChildStrategy(new TablePartStrategy())));
        // The column, row-group, footer-group and header-group branches each require parent kind
        // 71. The branch registered after them covers these displays under any other parent.
        rules.branch()
                .display(CssKeywords.tableColumn)
                .parentKind(71)
                .use(new ColumnStrategy());

        rules.branch()
                .display(CssKeywords.tableRowGroup)
                .parentKind(71)
                .use(new RowGroupStrategy());

        rules.branch()
                .display(CssKeywords.tableFooterGroup)
                .parentKind(71)
                .use(new FooterGroupStrategy());

        // The not() step stands before the parent-kind test, so this branch pairs the
        // TablePartStrategy wrapper chain with these displays when they are not under parent kind
        // 71.
        rules.branch()
                .display(CssKeywords.tableFooterGroup, CssKeywords.tableHeaderGroup, CssKeywords.tableRowGroup, CssKeywords.tableColumn)
                .not()
                    .parentKind(71)
                    .use(new TableWrapperHandler(new TableChildStrategy(new TablePartStrategy())));

        rules.branch()
                .display(CssKeywords.tableHeaderGroup)
                .parentKind(71)
                .use(new HeaderGroupStrategy());

        // Under parent kinds 71, 73, 78 or 77, an anonymous row box gets RowContextStrategy, whose
        // innermost layer is an AnonymousCellStrategy around IgnoreStrategy. A non-anonymous row
        // box under those parents gets RowStrategy.
        rules.branch()
                .display(CssKeywords.tableRow)
                .branch()
                    .parentKind(71, 73, 78, 77)
                    .branch()
                        .boxType(AnonymousBox.class)
                        .use(new RowContextStrategy(new TableChildStrategy(new AnonymousCellStrategy(new IgnoreStrategy()))))
                    .use(new RowStrategy())
                .use(new TableWrapperHandler(new TableChildStrategy(new TablePartStrategy())));

        // A cell under parent kinds 71, 73, 78, 77 or 79 gets CellStrategy. Under any other parent
        // it gets the TablePartStrategy wrapper chain.
        rules.branch()
                .display(CssKeywords.tableCell)
                .branch()
                    .parentKind(71, 73, 78, 77, 79)
                    .use(new CellStrategy())
                .use(new TableWrapperHandler(new TableChildStrategy(new TablePartStrategy())));
    }

    /**
     * Returns the node's complete strategy. It throws InvalidOperationException when no content
     * rule matches, so every node reaching here must be covered by registerContentRules.
     */
    public LayoutStrategy resolve(PendingNode pendingNode) {
        // Holds the strategy built so far: first the base, then each wrapped result.
        LayoutStrategy previous = null;
        for (Map.Entry<Matcher2<PendingNode>, StrategySource> strategySource : primaryStrategies.entrySet()) {
            if (strategySource.getKey().matches(pendingNode)) {
                // create() makes the base from the source. Later groups call apply() instead,
                // because they need the strategy built so far as input.
                previous = strategySource.getValue().create();
                break;
            }
        }
        if (previous == null) {
            throw new InvalidOperationException("No strategy found");
        }

        // A final base strategy skips all four wrapping groups, so no page, document, image or
        // stream wrapper is added.
        if (previous.isFinal()) {
            return previous;
        }

        // Each group contributes at most one wrapping step, in registration order.
        for (Map<Matcher2<PendingNode>, StrategySource> strategyGroup : fallbackStrategies) {
            for (Map.Entry<Matcher2<PendingNode>, StrategySource> strategySource : strategyGroup.entrySet()) {
                if (strategySource.getKey().matches(pendingNode)) {
                    // apply receives the current strategy, and its result replaces it. A group
                    // with no matching key leaves previous unchanged.
                    previous = strategySource.getValue().apply(previous);
                    break;
                }
            }
        }
        // If no later group matched, this is still the base strategy created above.
        return previous;
    }
}
