package com.belvovio.watermark;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the strategies of a document part under keys. The strategies registered as defaults
 * serve addWatermark and findWatermarks; addWatermarkByKey uses those registered under its key.
 */
class StrategyManager<TKey> extends DocumentPartStrategyManager
{
    private final Map<TKey, List<DocumentPartStrategyManager>> strategies =
            new LinkedHashMap<TKey, List<DocumentPartStrategyManager>>();
    private final List<DocumentPartStrategyManager> defaults = new ArrayList<DocumentPartStrategyManager>();

    StrategyManager()
    {
    }

    /**
     * Registers a strategy under the key, after any registered there before.
     *
     * @param isDefault Whether the strategy also serves the calls that name no key.
     * @return This manager, so registrations can be chained.
     */
    final StrategyManager<TKey> register( TKey key, DocumentPartStrategyManager strategy, boolean isDefault )
    {
        ArgumentChecks.checkNotNull( "strategy", strategy );
        List<DocumentPartStrategyManager> list = strategies.get( key );
        if ( list == null )
        {
            list = new ArrayList<DocumentPartStrategyManager>();
            strategies.put( key, list );
        }
        list.add( strategy );
        if ( isDefault )
        {
            defaults.add( strategy );
        }
        return this;
    }

    /**
     * Joins what every default strategy finds, in order of registration.
     */
    @Override
    final PossibleWatermarkCollection findWatermarks( DocumentPart part, SearchCriteria searchCriteria )
    {
        PossibleWatermarkCollection result = new PossibleWatermarkCollection();
        for ( DocumentPartStrategyManager strategy : defaults )
        {
            for ( PossibleWatermark item : strategy.findWatermarks( part, searchCriteria ) )
            {
                result.addPossibleWatermark( item );
            }
        }
        return result;
    }

    @Override
    final void addWatermark( DocumentPart part, Watermark watermark, WatermarkOptions options )
    {
        ArgumentChecks.checkNotNull( "watermark", watermark );
        addWith( defaults, part, watermark, options );
    }

    final void addWatermarkByKey( DocumentPart part, Watermark watermark, WatermarkOptions options, TKey key )
    {
        ArgumentChecks.checkNotNull( "watermark", watermark );
        addWith( strategies.get( key ), part, watermark, options );
    }

    /**
     * A part with no strategy for the call cannot be watermarked, and says so instead of leaving
     * the document unchanged without notice.
     */
    private static void addWith( List<DocumentPartStrategyManager> list, DocumentPart part, Watermark watermark,
                                 WatermarkOptions options )
    {
        if ( list == null || list.isEmpty() )
        {
            throw new UnsupportedOperationException( "No watermark strategy is registered for this document part." );
        }
        for ( DocumentPartStrategyManager strategy : list )
        {
            strategy.addWatermark( part, watermark, options );
        }
    }
}
