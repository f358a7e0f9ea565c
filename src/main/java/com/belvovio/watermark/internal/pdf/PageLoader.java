/*
 * Sets up and runs the rendering of an HTML page stream into a form layout sized from a
 * ColorTransform's page settings. renderTo first copies page width, height, margins, crop box and
 * footer into a new FormData through applyLayout. It then builds HtmlOptions from that layout
 * through createContainer and createHtmlDocument and hands them to a PageRenderer together with a
 * base path from resolveBasePath. The order matters, because createContainer reads the sizes that
 * applyLayout wrote. Resource requests made with these options pass through a ResourceHandler that
 * carries the mediator's credentials.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.forms.ElementBox;
import com.belvovio.watermark.internal.pdf.internal.forms.FormData;
import com.belvovio.watermark.internal.c.a.pd.internal.forms.FieldBeginNode;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.pdf.internal.layout.BoxModel;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssValue;
import com.belvovio.watermark.internal.pdf.internal.layout.PageArea;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Size;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.s.internal.io.Directory;
import com.belvovio.watermark.internal.core.shared.system.internal.io.FileUtil;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.PageRenderer;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.PageProperties;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.WriterService;

class PageLoader extends ResourceLoaderBase {

    private static String resolveBasePath(ColorTransform mediator) {
        String basePath = mediator.getBasePath();

        // A missing or empty base path falls back to the current directory. A string that
        // Uri.isWellFormedUriString rejects is treated as a file path and expanded with
        // FileUtil.getFullPath. A well-formed URI is kept as given.
        if (Strings.isNullOrEmpty(basePath)) {
            basePath = Directory.getCurrentDirectory();
        } else if (!Uri.isWellFormedUriString(basePath, 1)) {
            basePath = FileUtil.getFullPath(basePath);
        }

        return basePath;
    }

    private static <T extends FormData> HtmlOptions createHtmlDocument(ColorTransform mediator, final T formData,
                                                                         final String language) {
        // The container's page size is read from formData, so its layout must already be filled
        // in.
        final HtmlOptions htmlHandler = createContainer(formData);
        // Encoding and name are set on the WriterService feature, and the name receives the
        // language argument.
        htmlHandler.getFeature(WriterService.class).setEncoding(mediator.getInputEncoding());
        htmlHandler.getFeature(WriterService.class).setName(language);

        // The handler is appended to the ChainProvider chain, and the mediator's credentials
        // replace the default ones set by its constructor.
        ResourceHandler chainResourceManager = new ResourceHandler();
        chainResourceManager.setCredentials(mediator.credentials);
        htmlHandler.getFeature(ChainProvider.class).getChain().addItem(chainResourceManager);
        return htmlHandler;
    }

    static void renderTo(Stream pageStream, Annotation annotation, ColorTransform mediator,
                         GenericList<FieldBeginNode> formRendererList, String language) {
        final FormData formData = new FormData();
        // The one-element array matches applyLayout's signature, which reads and fills only
        // element 0.
        applyLayout(new FormData[]{formData}, mediator);
        // The flag is true only when the annotation dictionary's flag is false and the stream
        // supports seeking; if either condition fails, it is false.
        formData.getLayout().setFlag(!annotation.getAnnotationDict().isFlag() && pageStream.canSeek());

        // The annotation must actually be a PdfDocument2, or the cast below throws
        // ClassCastException before rendering starts; processing is enabled on it before render is
        // called.
        final PageRenderer pageRenderer = new PageRenderer();
        ((PdfDocument2) annotation).setProcessingEnabled(true);

        // Arguments are evaluated left to right, so the base path is resolved and the options are
        // built only after the layout above is complete.
        pageRenderer.render(new ElementBox(mediator.page, formData, formRendererList),
                new HtmlDocument(pageStream, PageLoader.resolveBasePath(mediator),
                        PageLoader.createHtmlDocument(mediator, formData, language)));
    }

    static HtmlOptions createContainer(FormData formData) {
        HtmlOptions htmlContainer = new HtmlOptions();

        PageProperties pageProperties = htmlContainer.getFeature(PageProperties.class);
        PageArea target = formData.getLayout().getPageSize();
        // The size falls back from page size to crop size to media size, and at least one must be
        // set, since target is dereferenced without a check. When called from renderTo,
        // applyLayout has already set the page size, so that one is used.
        if (target == null) {
            target = formData.getLayout().getCropSize();
        }

        if (target == null) {
            target = formData.getLayout().getMediaSize();
        }

        // The horizontal and vertical components become the width and height of the PageProperties
        // page size.
        pageProperties.getPageSize().setWidth(target.getSize().getHorizontal());
        pageProperties.getPageSize().setHeight(target.getSize().getVertical());

        return htmlContainer;
    }

    static void applyLayout(FormData[] formData, ColorTransform mediator) {
        // Only the first element is used; extra elements are ignored, and an empty array throws
        // ArrayIndexOutOfBoundsException.
        FormData rawForm = formData[0];

        // Margins are written into the page size's box before its size is replaced, so the
        // layout's page size must already exist.
        if (mediator.getPageInfo().getMargins() != null) {
            applyMargins(mediator.getPageInfo().getMargins(), rawForm.getLayout().getPageSize().getBox());
        }

        // Width and height are narrowed from double to float before being converted as points, so
        // precision beyond float is rounded away.
        rawForm.getLayout().getPageSize()
                .setSize(new Size(CssValue.fromPoints((float) mediator.getPageInfo().getWidth()),
                        CssValue.fromPoints((float) mediator.getPageInfo().getHeight())));

        // A crop size is created only when the mediator has a crop box, and it receives the same
        // margins as the page size.
        if (mediator.getCropBox() != null) {
            rawForm.getLayout().setCropSize(new PageArea(mediator.getCropBox()));

            if (mediator.getPageInfo().getMargins() != null) {
                applyMargins(mediator.getPageInfo().getMargins(), rawForm.getLayout().getCropSize().getBox());
            }
        }

        // A null footer leaves any footer already on the page size unchanged.
        if (mediator.getFooter() != null) {
            rawForm.getLayout().getPageSize().setFooter(mediator.getFooter());
        }
    }

    private static void applyMargins(Margins source, BoxModel target) {
        // Each side is narrowed from double to float and stored as a value in points.
        target.getTop().setValue(CssValue.fromPoints((float) source.getTop()));
        target.getLeft().setValue(CssValue.fromPoints((float) source.getLeft()));
        target.getRight().setValue(CssValue.fromPoints((float) source.getRight()));
        target.getBottom().setValue(CssValue.fromPoints((float) source.getBottom()));
    }
}
