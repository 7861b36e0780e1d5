/*
 * Gathers a player's collaborators from a builder in its constructor and starts its per-player
 * state. The track manager shares the builder's bandwidth meter and media source factory.
 * Per-player state starts with a clock at zero, empty track-state and listener collections, and
 * sentinel markers for the last update and index.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 播放器持有类。
 */
public final class MediaPlaybackHolder {
    public static final DefaultTiming DEFAULT_TIMING = new DefaultTiming(1);
    public final Context appContext;
    public PlayerFactory playerFactory;
    public final BandwidthMeter bandwidthMeter;
    public final SparseArray trackStates;
    public final boolean usePlaceholders;
    public MediaClock clock;
    public Pair pendingSeek;
    public int stateCode;
    public final PlaybackListener listener;
    public final long positionOffsetUs;
    public final MediaSourceFactory mediaSourceFactory;
    public final CopyOnWriteArraySet eventListeners;
    public final TrackManager trackManager;
    public boolean released;
    public long lastUpdateMs;
    public int lastIndex;
    public int retryCount;

    public MediaPlaybackHolder(PlayerBuilder builder) {
        this.appContext = builder.appContext;
        this.clock = new MediaClock(0);
        PlaybackListener listener = (PlaybackListener) builder.listener;
        // getClass() throws a NullPointerException when the builder supplied no listener, so
        // construction fails early.
        listener.getClass();
        this.listener = listener;
        this.trackStates = new SparseArray();
        TimeOffset offset = MediaTimeHolder.DEFAULT_OFFSET;
        ClockHolder clockHolder = ClockHolder.DEFAULT;
        this.usePlaceholders = builder.usePlaceholders;
        this.bandwidthMeter = (BandwidthMeter) builder.bandwidthMeter;
        long offsetUs = builder.positionOffsetUs;
        // Negates the builder offset unless it is the unset sentinel, which is kept as is because
        // negating it would give Long.MAX_VALUE; e.g. 250000 becomes -250000.
        this.positionOffsetUs = offsetUs != -9223372036854775807L ? -offsetUs : -9223372036854775807L;
        this.mediaSourceFactory = (MediaSourceFactory) builder.mediaSourceFactory;
        // Reads the bandwidthMeter and mediaSourceFactory fields, so their assignments must stay
        // above this line.
        this.trackManager = new TrackManager((TrackSelector) builder.trackSelector, mediaSourceFactory, bandwidthMeter);
        this.eventListeners = new CopyOnWriteArraySet();
        EventBuffer eventBuffer = new EventBuffer();
        new EventSink(eventBuffer);
        // lastUpdateMs starts at the same sentinel used for an unset offset, and lastIndex starts
        // at -1.
        this.lastUpdateMs = -9223372036854775807L;
        this.lastIndex = -1;
        this.retryCount = 0;
    }
}
