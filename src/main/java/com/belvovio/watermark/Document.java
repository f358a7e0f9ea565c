package com.belvovio.watermark;

import com.belvovio.watermark.internal.c.a.ms.d.io.f;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Disposable;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents a loaded document: the start of the library. The load methods read the content,
 * pick the document class that its format calls for and return an instance of it.
 */
public abstract class Document extends DocumentPart implements Closeable
{
    /**
     * The document classes that load picks from, in the order they are asked. Each has
     * static boolean isFormatOf(ContentHelper) and static Document create(ContentHelper, LoadOptions),
     * which use its own engine to tell its formats (and may have static boolean
     * isFormatOf(ContentHelper, LoadOptions), asked on load instead, for content that only the
     * load options open); a class that the build does not hold is passed over.
     */
    private static final String[] DOCUMENT_CLASSES = {
            "CellsDocument",
            "TiffImageDocument",
            "WordsDocument",
            "SlidesDocument",
            "EmailDocument",
    };

    private final ContentHelper sourceStream;
    private final java.util.List<Disposable> trackedStreams = new java.util.ArrayList<Disposable>();
    private DocumentSettings settings = new DocumentSettings();
    private boolean evaluationNoticeApplied;
    private boolean disposed;

    Document( ContentHelper stream, DocumentPartStrategyManager strategyManager )
    {
        super( null, strategyManager );
        this.sourceStream = stream;
    }

    final ContentHelper getSourceStream()
    {
        return sourceStream;
    }

    final ContentHelper getDocumentStream()
    {
        return sourceStream;
    }

    /**
     * Gets the settings of the document.
     */
    final DocumentSettings getSettings()
    {
        return settings;
    }

    /**
     * Takes a copy of the settings as the document's own.
     */
    final void applySettings( DocumentSettings value )
    {
        ArgumentChecks.checkNotNull( "value", value );
        settings = value.copy();
    }

    /**
     * Keeps a stream that the document's content now reads from, so that it is disposed with the
     * document.
     */
    final void trackStream( Disposable stream )
    {
        trackedStreams.add( stream );
    }

    /**
     * Loads a document from a file.
     *
     * @param filePath The file path.
     * @return The loaded document of the class its format calls for.
     */
    public static Document load( String filePath )
    {
        return load( filePath, new LoadOptions() );
    }

    public static Document load( String filePath, LoadOptions loadOptions )
    {
        ArgumentChecks.checkNotNullOrEmpty( "filePath", filePath );
        // The file stream is opened here, so the document owns it and closes it on dispose.
        return create( new ContentHelper( f.mK( filePath ), true ), loadOptions );
    }

    /**
     * Loads a document from a stream, read from its current position. The stream stays open, and must stay so while the document
     * is in use.
     *
     * @param stream The document content.
     * @return The loaded document of the class its format calls for.
     */
    public static Document load( InputStream stream )
    {
        return load( stream, new LoadOptions() );
    }

    public static Document load( InputStream stream, LoadOptions loadOptions )
    {
        ArgumentChecks.checkNotNull( "stream", stream );
        return create( new ContentHelper( ContentHelper.toStream( stream ), false ), loadOptions );
    }

    /**
     * Loads a document of the specified type from a file.
     *
     * @param documentType The expected document class, e.g. TiffImageDocument.class.
     * @param filePath The file path.
     * @return The loaded document.
     * @throws UnsupportedFileTypeException when the content is not of that type.
     */
    public static <TDocument extends Document> TDocument load( Class<TDocument> documentType, String filePath )
    {
        return load( documentType, filePath, new LoadOptions() );
    }

    public static <TDocument extends Document> TDocument load( Class<TDocument> documentType, String filePath,
                                                              LoadOptions loadOptions )
    {
        return ofType( documentType, load( filePath, loadOptions ) );
    }

    public static <TDocument extends Document> TDocument load( Class<TDocument> documentType, InputStream stream )
    {
        return load( documentType, stream, new LoadOptions() );
    }

    public static <TDocument extends Document> TDocument load( Class<TDocument> documentType, InputStream stream,
                                                              LoadOptions loadOptions )
    {
        return ofType( documentType, load( stream, loadOptions ) );
    }

    /**
     * Reads the information about a document in a file without loading it.
     */
    public static DocumentInfo getInfo( String filePath )
    {
        ArgumentChecks.checkNotNullOrEmpty( "filePath", filePath );
        ContentHelper content = new ContentHelper( f.mK( filePath ), true );
        try
        {
            return readInfo( content );
        }
        finally
        {
            content.dispose();
        }
    }

    /**
     * Reads the information about a document in a stream without loading it. The stream is read
     * from its current position to its end and left open, so a load afterwards needs a fresh
     * stream (or this one put back where it started).
     */
    public static DocumentInfo getInfo( InputStream stream )
    {
        ArgumentChecks.checkNotNull( "stream", stream );
        return readInfo( new ContentHelper( ContentHelper.toStream( stream ), false ) );
    }

    /**
     * Saves the document to a file.
     */
    public final void save( String filePath )
    {
        ArgumentChecks.checkNotNullOrEmpty( "filePath", filePath );
        saveToPath( filePath );
    }

    /**
     * Saves the document to a stream, which is left open.
     */
    public final void save( OutputStream stream )
    {
        ArgumentChecks.checkNotNull( "stream", stream );
        saveToStream( stream );
    }

    /**
     * Releases the resources of the document. A document loaded from a file closes that file.
     */
    public final void dispose()
    {
        dispose( true );
    }

    @Override
    public final void close()
    {
        dispose();
    }

    protected void dispose( boolean disposing )
    {
        if ( disposed )
        {
            return;
        }
        if ( disposing )
        {
            for ( Disposable stream : trackedStreams )
            {
                stream.dispose();
            }
            trackedStreams.clear();
            if ( sourceStream != null )
            {
                sourceStream.dispose();
            }
        }
        disposed = true;
    }

    void saveToPath( String path )
    {
        saveToFile( path );
    }

    /**
     * Writes the file through saveToStream; a format that writes files itself overrides this.
     */
    void saveToFile( String fileName )
    {
        try ( OutputStream stream = new java.io.FileOutputStream( fileName ) )
        {
            saveToStream( stream );
        }
        catch ( java.io.IOException e )
        {
            throw new RuntimeException( e );
        }
    }

    abstract void saveToStream( OutputStream stream );

    /**
     * Marks the document as made by an unlicensed run, once per document however many watermarks
     * are added.
     */
    final void applyEvaluationNoticeOnce()
    {
        if ( !evaluationNoticeApplied )
        {
            evaluationNoticeApplied = true;
            applyEvaluationNotice();
        }
    }

    /**
     * Puts the evaluation notice into the document; by default as an evaluation watermark.
     */
    void applyEvaluationNotice()
    {
        addEvaluationWatermark();
    }

    void addEvaluationWatermark()
    {
    }

    private static <TDocument extends Document> TDocument ofType( Class<TDocument> documentType, Document document )
    {
        if ( !documentType.isInstance( document ) )
        {
            document.dispose();
            throw new UnsupportedFileTypeException();
        }
        return documentType.cast( document );
    }

    private static DocumentInfo readInfo( ContentHelper content )
    {
        content.seekBegin();
        Class<? extends Document> documentType = findDocumentClass( content, null );
        long size = content.getStream().getLength();
        return new DocumentInfo( documentType, size );
    }

    /**
     * Builds the document that the content calls for. A content stream that fails to load is
     * released before the error leaves.
     */
    private static Document create( ContentHelper content, LoadOptions loadOptions )
    {
        ArgumentChecks.checkNotNull( "loadOptions", loadOptions );
        try
        {
            Class<? extends Document> documentType = findDocumentClass( content, loadOptions );
            if ( documentType == null )
            {
                throw new UnsupportedFileTypeException();
            }
            content.seekBegin();
            return (Document) invoke( documentType, "create", new Class<?>[] { ContentHelper.class, LoadOptions.class },
                                     content, loadOptions );
        }
        catch ( RuntimeException e )
        {
            content.dispose();
            throw e;
        }
    }

    /**
     * Gives the first document class that accepts the content; null when none does. With load
     * options, a class that has static boolean isFormatOf(ContentHelper, LoadOptions) is asked
     * through it, so that it can look into content that only the options open (an encrypted
     * package); otherwise isFormatOf(ContentHelper) is asked.
     */
    @SuppressWarnings( "unchecked" )
    private static Class<? extends Document> findDocumentClass( ContentHelper content, LoadOptions loadOptions )
    {
        for ( String name : DOCUMENT_CLASSES )
        {
            Class<?> documentType;
            try
            {
                documentType = Class.forName( Document.class.getPackage().getName() + "." + name );
            }
            catch ( ClassNotFoundException e )
            {
                continue;
            }
            content.seekBegin();
            Object accepted;
            if ( loadOptions != null && declares( documentType, "isFormatOf", ContentHelper.class, LoadOptions.class ) )
            {
                accepted = invoke( documentType, "isFormatOf", new Class<?>[] { ContentHelper.class, LoadOptions.class },
                                   content, loadOptions );
            }
            else
            {
                accepted = invoke( documentType, "isFormatOf", new Class<?>[] { ContentHelper.class }, content );
            }
            if ( Boolean.TRUE.equals( accepted ) )
            {
                return (Class<? extends Document>) documentType;
            }
        }
        return null;
    }

    private static boolean declares( Class<?> documentType, String methodName, Class<?>... parameterTypes )
    {
        try
        {
            documentType.getDeclaredMethod( methodName, parameterTypes );
            return true;
        }
        catch ( NoSuchMethodException e )
        {
            return false;
        }
    }

    private static Object invoke( Class<?> documentType, String methodName, Class<?>[] parameterTypes,
                                  Object... arguments )
    {
        try
        {
            return documentType.getDeclaredMethod( methodName, parameterTypes ).invoke( null, arguments );
        }
        catch ( java.lang.reflect.InvocationTargetException e )
        {
            if ( e.getCause() instanceof RuntimeException )
            {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException( e.getCause() );
        }
        catch ( ReflectiveOperationException e )
        {
            throw new IllegalStateException( documentType.getSimpleName() + " cannot be loaded.", e );
        }
    }

    /**
     * Reads up to count bytes from the content's current position; fewer at its end.
     */
    static byte[] readHead( ContentHelper content, int count )
    {
        try
        {
            return content.getInputStream().readNBytes( count );
        }
        catch ( java.io.IOException e )
        {
            throw new RuntimeException( e );
        }
    }
}
