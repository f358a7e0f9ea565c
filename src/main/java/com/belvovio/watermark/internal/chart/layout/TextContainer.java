package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.dotnet.ms.system.UriFormatException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.License;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

public final class TextContainer implements Composer, ParagraphObserver, LineFormat, IParagraph, ObservableElement {
    private final TextRunCollection paragraphs;
    private final ParagraphNotifier changeNotifier = new ParagraphNotifier();
    private ParagraphFormat2 textRuns = new ParagraphFormat2(this);
    private boolean dirty;
    private ParagraphCollection2 linkSource;
    private StyleDefaults hyperlinkCache;
    private ColorSpecification textCache;

    public TextContainer() {
        paragraphs = new TextRunCollection(this);
    }

    public TextContainer(TextContainer source) {
        paragraphs = new TextRunCollection(this);
        copyFrom(source);
    }

    @Override
    public RunCollection getRuns() {
        return paragraphs;
    }

    /** The portions of the paragraph. */
    public RunCollection getPortions() {
        return paragraphs;
    }

    @Override
    public ParagraphBase getFrameFormat() {
        return textRuns;
    }

    /** The paragraph properties (a:pPr). */
    @Override
    public ParagraphFormat getParagraphFormat() {
        return textRuns;
    }

    /** The paragraph properties, with the paragraph's level (depth). */
    ParagraphFormat2 getLevel() {
        return textRuns;
    }

    /** The paragraph properties, with the bullet and the depth of the list level. */
    ParagraphFormat2 getListFormat() {
        return textRuns;
    }

    ParagraphFormat2 getParagraphProps() {
        return textRuns;
    }

    /** The paragraph properties, with the default run properties. */
    ParagraphFormat2 getFormatHolder() {
        return textRuns;
    }

    @Override
    public ParagraphBase getParagraph() {
        return textRuns;
    }

    /** The paragraphs the paragraph belongs to. */
    @Override
    public CellCollection getParent() {
        return linkSource;
    }

    ParagraphFormat2 getTextRuns() {
        return textRuns;
    }

    public final ParagraphFormatEffective cloneRuns() {
        CharFormat format = textRuns.getTextFormat();
        ParagraphFormatSnapshot snapshot = new ParagraphFormatSnapshot();
        snapshot.copyFrom(format);
        return snapshot;
    }

    @Override
    public final String getText() {
        SecretKeyHolder tag = null;
        if (getHyperlinkOwner() != null && getHyperlinkOwner().getParagraphFormat() != null) {
            tag = (SecretKeyHolder) ((Presentation) getHyperlinkOwner().getParagraphFormat()).getTag();
        }
        String str = null;
        int keyType = 0;
        String[] strHolder = {str};
        int[] keyTypeHolder = {keyType};
        String[][] evaluationMessage = {null};
        byte[][] licenseKeyHolder = {null};
        keyTypeHolder[0] = Presentation.verifyKey(tag, licenseKeyHolder);
        byte[] licenseKey = licenseKeyHolder[0];

        evaluationMessage[0] = License.getVersionInfo();
        if (keyTypeHolder[0] == Placement.CENTER && licenseKey != null && licenseKey.length > 0) {
        	evaluationMessage[0] = StringHelper.splitByLimit(Presentation.decodeString(licenseKey), new String[]{ "\r\n", "\n", "\r", "\n\r" }, 0);
        }

        boolean unlimited = !(License.isLicenseMissing() && keyTypeHolder[0] != Placement.END && LicenseManager.checkLicenseLevel() != 1);

        strHolder[0] = StringHelper.join(" ", evaluationMessage[0]);
        boolean unlimitedParagraph = unlimited || keyTypeHolder[0] == Placement.CENTER;

        String s = strHolder[0];
        int i = keyTypeHolder[0];

        if (unlimitedParagraph)
        {
        	return getPlainText();
        }
        return License.truncateForEvaluation(getPlainText());
    }

    @Override
    public void setText(String value) {
        replaceText(value);
    }

    void copyFrom(TextContainer source) {
        textRuns.copyFrom((ParagraphFormat2) source.getFrameFormat());
        dirty = source.dirty;
        for (int i = 0; i < source.getRuns().getCount(); i++) {
            paragraphs.add(new TextRun((TextRun) source.getRuns().get(i)));
        }
    }

    void assignFrom(TextContainer source) {
        textRuns.copyFrom(source.textRuns);
        changeNotifier.notifyChanged(this);
    }

    /** Takes the paragraph properties of another paragraph. */
    void copyPropertiesFrom(TextContainer source) {
        assignFrom(source);
    }

    String getPlainText() {
        String buffer = "";
        for (int i = 0; i < paragraphs.getCount(); i++) {
            buffer = StringHelper.concat(buffer, ((TextRun) paragraphs.get(i)).getRawText());
        }
        return buffer;
    }

    final void replaceText(String value) {
        if (StringHelper.indexOfAny(value, ParagraphCollection2.separators) != -1) {
            throw new ArgumentException("Can't assign string which contains paragraph break character");
        }
        IRunProperties properties = null;
        if (getRuns().getCount() > 0) {
            properties = (IRunProperties) getRuns().get(0).getProperties();
        }
        getRuns().clear();
        if (properties == null) {
            getRuns().add(new TextRun(value));
        } else {
            TextRun run = new TextRun(properties);
            run.setText(value);
            getRuns().add(run);
        }
    }

    boolean isDirty() {
        return dirty;
    }

    void setDirty(boolean value) {
        dirty = value;
        notifyChanged();
    }

    final void notifyChanged() {
        changeNotifier.notifyChanged(this);
    }

    final void onChanged(FontInfo args) {
        changeNotifier.notifyChanged(this);
    }

    int findLinkIndex() {
        ParagraphCollection2 pc = getSourceOrNull();
        return pc != null ? pc.indexOf(this) : -1;
    }

    @Override
    public void addListener(ChangeListener listener) {
        changeNotifier.addListener(listener);
    }

    @Override
    public void removeListener(ChangeListener listener) {
        changeNotifier.removeListener(listener);
    }

    /** Tells the collection of each change of the paragraph. */
    @Override
    public void subscribe(ChangeObserver observer) {
        changeNotifier.subscribe(observer);
    }

    @Override
    public void unsubscribe(ChangeObserver observer) {
        changeNotifier.unsubscribe(observer);
    }

    void normalizeHyperlinks() {
        int startPortionIndex;
        int lastPortionIndex;
        Callback uri = null;
        for (int i = 0; i < getRuns().getCount(); i = lastPortionIndex + 1) {
            startPortionIndex = 0;
            lastPortionIndex = 0;
            Visitor hyperlink = null;
            int[] tempStartPortionIndex = {startPortionIndex};
            int[] tempLastPortionIndex = {lastPortionIndex};
            Callback[] tempUri = {uri};
            findHyperlinkRange(i, tempStartPortionIndex, tempLastPortionIndex, tempUri);
            startPortionIndex = tempStartPortionIndex[0];
            lastPortionIndex = tempLastPortionIndex[0];
            uri = tempUri[0];
            if (uri != null && startPortionIndex >= 0 && lastPortionIndex >= 0) {
                hyperlink = findHyperlink(startPortionIndex, lastPortionIndex);
                if (hyperlink != null && !StringHelper.isNullOrEmpty(hyperlink.getExternalUrl())) {
                    applyHyperlink(startPortionIndex, lastPortionIndex, uri, hyperlink);
                }
            }
            if (lastPortionIndex == -1) {
                return;
            }
        }
    }

    private void applyHyperlink(int startPortionIndex, int lastPortionIndex, Callback uri, Visitor hyperlink) {
        if (uri == null) {
            throw new ArgumentNullException("uri");
        }
        if (hyperlink == null) {
            throw new ArgumentNullException("hyperlink");
        }
        if (startPortionIndex < 0) {
            throw new ArgumentOutOfRangeException("startPortionIndex");
        }
        if (lastPortionIndex < startPortionIndex) {
            throw new ArgumentOutOfRangeException("lastPortionIndex");
        }

        Callback hyperlinkUri;
        try {
            hyperlinkUri = Callback.fromUri(new URI((hyperlink.getExternalUrl())));
        } catch (UriFormatException q) {
            return;
        } catch (URISyntaxException ex) {
            CoreUtils.ignoreException(ex);
            return;
        }

        if (Callback.isSameUri(uri, hyperlinkUri)) {
            return;
        }
        IRunProperties oldProperties = (IRunProperties) TypeUtils.<IRunProperties>tryCast(getRuns().get(startPortionIndex).getProperties(), IRunProperties.class);
        String newHyperlinkText = StringHelper.Empty;
        if (uri.isAbsolute() && (StringHelper.isNullOrEmpty(uri.getPath()) || StringHelper.equals("/", uri.getPath()))) {
            newHyperlinkText = hyperlink.getExternalUrl();
        } else if (!uri.isAbsolute()) {
            newHyperlinkText = StringHelper.concatAll(hyperlinkUri.getHost(), "/".equals(hyperlinkUri.getPath()) ? "" : hyperlinkUri.getPath());
        }
        if (!StringHelper.isNullOrEmpty(newHyperlinkText)) {
            for (int i = startPortionIndex; i <= lastPortionIndex; i++) {
                getRuns().removeAt(startPortionIndex);
            }
            TextRun portionToInsert = new TextRun(oldProperties);
            portionToInsert.setText(newHyperlinkText);
            getRuns().insert(startPortionIndex, portionToInsert);
        }
    }

    private Visitor findHyperlink(int startPortionIndex, int lastPortionIndex) {
        for (int i = startPortionIndex; i <= lastPortionIndex; i++) {
            if (getRuns().get(i).getProperties().getHyperlink() != null) {
                return getRuns().get(i).getProperties().getHyperlink();
            }
        }
        return null;
    }

    private void findHyperlinkRange(int startIndex, int[] startPortionIndex, int[] lastPortionIndex, Callback[] uri) {
        uri[0] = null;
        lastPortionIndex[0] = -1;
        startPortionIndex[0] = -1;
        if (startIndex < 0 || startIndex >= getRuns().getCount()) { return; }

        TextBuilder sb = new TextBuilder();
        for (int i = startIndex; i < getRuns().getCount(); i++) {
            if (getRuns().get(i).getProperties().getHyperlink() != null) {
                String text = StringHelper.trim(
                        StringHelper.replace(getRuns().get(i).getText(), "\u000b", ""));
                if (uri[0] != null && !"".equals(text)) {
                    lastPortionIndex[0] = i;
                }
                if (!"".equals(text)) {
                    sb.append(getRuns().get(i).getText());

                    if (i == startIndex) {
                        if (StringHelper.startsWith(getRuns().get(i).getText(), "www.")) {
                            if (!Callback.tryParseUri(sb.toString(), 0, uri)) {
                                return;
                            }
                        } else if (!Callback.tryParseUri(sb.toString(), 1, uri)
                                && !StringHelper.startsWith(getRuns().get(i).getText(), "http")) {
                            return;
                        }
                    } else if (!Callback.tryParseUri(sb.toString(), 0, uri)) {
                        return;
                    }
                    if (i == getRuns().getCount() - 1) {
                        return;
                    }
                    if (startPortionIndex[0] == -1) {
                        startPortionIndex[0] = i;
                    }
                    lastPortionIndex[0] = i;
                }
            } else {
                if (startPortionIndex[0] == -1) {
                    startPortionIndex[0] = i;
                    lastPortionIndex[0] = i;
                }
                break;
            }

        }
    }

    @Override
    public Composer getOwner() {
        return linkSource;
    }

    ParagraphCollection2 getSourceOrNull() {
        return linkSource;
    }

    void setSource(ParagraphCollection2 value) {
        linkSource = value;
        hyperlinkCache = null;
        textCache = null;
        notifyChanged();
    }

    StyleDefaults getHyperlinkOwner() {
        if (hyperlinkCache == null) {
            StyleDefaults[] holder = {hyperlinkCache};
            ColorSourceResolver.resolve(linkSource, holder);
            hyperlinkCache = holder[0];
        }
        return hyperlinkCache;
    }

    public ColorSpecification getTextCache() {
        if (textCache == null) {
            ColorSpecification[] holder = {textCache};
            ColorSourceResolver.resolve(linkSource, holder);
            textCache = holder[0];
        }
        return textCache;
    }

    @Override
    public CharFormatInfo getCharFormat() {
        return getTextCache() != null ? getTextCache().getCharFormat() : null;
    }

    @Override
    public Document2 getPresentation() {
        return getHyperlinkOwner() != null ? getHyperlinkOwner().getParagraphFormat() : null;
    }

    static class Counter {
    	public int count = 0;
        static final Counter INSTANCE = new Counter();

        void increment(ParagraphFormat2 paragraph) {
            count++;
        }
    }

    final void refreshRuns() {
        textRuns.resetCache();
        Iterator enumerator = getRuns().iterator();
        try {
            while (enumerator.hasNext()) {
                TextRun run = (TextRun) enumerator.next();
                run.invalidate();
            }
        } finally {
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
    }
}
