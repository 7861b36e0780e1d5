// Moved out of src/main/java/unnamed/TaggedCallback.java unchanged: library-internal members that
// no job of the app reaches (media3, datatransport, InputConnectionCompat, material SearchBar,
// BottomSheet, Carousel, NavigationView). Verbatim text; not compiled.
import android.animation.Animator;
import android.content.ClipData;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.search.SearchBar;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class TaggedCallback implements PositionMapper, EntityCallback, SeiConsumer, TrackInfoFactory, ResultCallback, ContentCommitter, ItemUpdateListener, CanvasCompat.CanvasOperation, ViewCommand, AnimatableView.Listener {

    /**
     * Only obj is kept, and kind is fixed at 8, which invoke treats as a no-op.
     */
    public TaggedCallback(OutputOrder owner, Object obj, long endValueMatrix) {
        this.kind = 8;
        this.target = obj;
    }

    /**
     * Fixed to kind 7, so invoke copies loadInfo.loadType into the record. Only loadInfo is kept.
     */
    public TaggedCallback(OutputOrder owner, LoadTask loadTask, LoadInfo loadInfo, IOException iOException, boolean opcode) {
        this.kind = 7;
        this.target = loadInfo;
    }


    public TaggedCallback(OutputOrder owner, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final long positionForTime(long j) {
        SampleTable table = (SampleTable) this.target;
        // Turns microseconds into a sample index and clamps it to the last sample. For example,
        // sampleRate 44100 and j 500000 give 22050.
        return NumberUtil.constrain((table.sampleRate * j) / 1000000, 0L, table.sampleCount - 1);
    }


    @Override
    public final void consume(long j, ParsableBuffer buffer) {
        SeiReaderHost host = (SeiReaderHost) this.target;
        SeiParser.consume(j, buffer, host.outputs);
    }


    @Override
    public final ClockHolder createTrackInfos(int i, TrackSet trackSet, int[] iArr) {
        SelectionParams params = (SelectionParams) this.target;
        ListBuilder builder = MediaTimeHolder.builder();
        // iArr is read in step with the track index, so it needs at least trackSet.length entries.
        for (int i2 = 0; i2 < trackSet.length; i2++) {
            builder.add(new TrackInfo(i, trackSet, i2, params, iArr[i2]));
        }
        return builder.build();
    }


    /**
     * POSTs the batch as gzip-compressed JSON. Failing to connect becomes a 500 response, and any
     * other write error becomes 400. Redirects return the new URL, and only a 200 body is parsed.
     */
    public final BackendResponse sendRequest(BackendRequest request) throws IOException {
        TransportBackend backend = (TransportBackend) this.target;
        URL url = (URL) request.url;
        String str = LogUtil.tag("CctTransportBackend");
        if (Log.isLoggable(str, 4)) {
            Log.i(str, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connect timeout is fixed at 30 s. The read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here, so the caller sees the 3xx code and the Location URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String value = (String) request.apiKey;
        // The API key header is sent only when the request carries one.
        if (value != null) {
            connection.setRequestProperty("X-Goog-Api-Key", value);
        }
        // Closing the gzip stream writes its trailer. The body must be complete before
        // getResponseCode below.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            EncoderHolder encoderHolder = backend.encoder;
            BatchRequest body = (BatchRequest) request.body;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
            EncoderConfig config = (EncoderConfig) encoderHolder.config;
            JsonEventWriter jsonWriter = new JsonEventWriter(bufferedWriter, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNulls);
            jsonWriter.write(body);
            jsonWriter.finish();
            jsonWriter.writer.flush();
        } catch (ConnectException | UnknownHostException ex) {
            LogUtil.error("CctTransportBackend", "Couldn't open connection, returning with 500", ex);
            return new BackendResponse(500, null, 0L);
        } catch (EncodeFailedException | IOException e) {
            LogUtil.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        Integer value2 = responseCode;
        String str2 = LogUtil.tag("CctTransportBackend");
        if (Log.isLoggable(str2, 4)) {
            Log.i(str2, String.format("Status Code: %d", value2));
        }
        LogUtil.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        LogUtil.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Only 301, 302 and 307 count as redirects. Other non-200 codes return with no wait time.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String newUrl = connection.getHeaderField("Location");
            return new BackendResponse(responseCode, new URL(newUrl), 0L);
        }
        if (responseCode != 200) {
            return new BackendResponse(responseCode, null, 0L);
        }
        InputStream inputStream = connection.getInputStream();
        long j;
        try {
            // The body is decompressed only when the server declares gzip.
            InputStream inputStream2 = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                j = ResponseParser.parse(new BufferedReader(new InputStreamReader(inputStream2))).waitMillis;
            } catch (Throwable th) {
                if (inputStream2 != null) {
                    try {
                        inputStream2.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (inputStream2 != null) {
                inputStream2.close();
            }
        } catch (Throwable th3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
            }
            throw th3;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        // The wait time parsed from a 200 body is returned to the caller.
        return new BackendResponse(responseCode, null, j);
    }


    public final boolean commitContent(ContentInfoWrapper wrapper, int i, Bundle bundle) {
        ContentEditText editText = (ContentEditText) this.target;
        // From API 25, when flag bit 1 is set, read permission is requested first. If that fails,
        // the content is refused.
        if (Build.VERSION.SDK_INT >= 25 && (i & 1) != 0) {
            try {
                ((ContentInfoImpl) wrapper.impl).requestPermission();
            } catch (Exception exc) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exc);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoImpl) wrapper.impl).unwrap();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                // Copied so the caller's Bundle is not changed by the extra added below.
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ContentInfoImpl info = (ContentInfoImpl) wrapper.impl;
        ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        ContentBuilder builder;
        // Both builders get the same clip and source 2. Only the API 31+ path uses the platform
        // builder.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new PlatformContentBuilder(clipData, 2);
        } else {
            CompatContentBuilder compatBuilder = new CompatContentBuilder();
            builder = compatBuilder;
            compatBuilder.clip = clipData;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(bundle);
        // True only when the view consumed everything, leaving no remainder.
        return ViewContentHelper.performReceiveContent(editText, builder.build()) == null;
    }


    public final void notifyUpdate(ItemKey playlistUid, List entries) {
        UpdateListener listener = (UpdateListener) this.target;
        listener.onItemsUpdated(playlistUid, entries);
    }


    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 5 -> {
                StatsRecord record = (StatsRecord) obj;
                EventData eventData = (EventData) obj2;
                record.lastEvent = eventData;
            }
            case 6 -> {
                StatsRecord record = (StatsRecord) obj;
                CounterSnapshot snapshot = (CounterSnapshot) obj2;
                record.primaryTotal += snapshot.primaryCount;
                record.secondaryTotal += snapshot.secondaryCount;
            }
            case 7 -> {
                StatsRecord record = (StatsRecord) obj;
                LoadInfo loadInfo = (LoadInfo) obj2;
                record.loadType = loadInfo.loadType;
            }
            case 8 -> {
            }
            case 11 -> {
                ConfigFactory encoderConfigFactory = (ConfigFactory) obj2;
                SourceFactory sourceFactory = (SourceFactory) obj;
                sourceFactory.setConfigFactory(encoderConfigFactory);
            }
            case 12 -> {
                ResolverFactory playlistResolverFactory = (ResolverFactory) obj2;
                ((SourceFactory) obj).setPlaylistResolverFactory(playlistResolverFactory);
            }
            case 13 -> {
                SourceFactory sourceFactory = (SourceFactory) obj;
                LoadPolicy loadPolicy = (LoadPolicy) obj2;
                sourceFactory.setLoadPolicy(loadPolicy);
            }
            case 14 -> {
                SourceFactory sourceFactory = (SourceFactory) obj;
                ConfigSource streamKeyFilteringChunkSource = (ConfigSource) obj2;
                // Takes the config factory from the target's owner, not from the target itself.
                sourceFactory.setConfigFactory(streamKeyFilteringChunkSource.owner.configFactory);
            }
            case 15 -> {
                ExtractorFactory chunkExtractorFactory = (ExtractorFactory) obj2;
                ((SourceFactory) obj).setExtractorFactory(chunkExtractorFactory);
            }
            default -> {
                List list = (List) obj2;
                ((SourceFactory) obj).setStreamKeys(list);
            }
        }
    }


    @Override
    public final void onAnimationEnd() {
        ((Animator) this.target).start();
    }


    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        SearchBar.p((SearchBar) this.target, z);
    }


    @Override
    public final boolean perform(View child, CommandArgs info) {
        return BottomSheetDragHandleView.c((BottomSheetDragHandleView) this.target, child);
    }


    /**
     * Kind 23 draws a MaskableFrameLayout. Any other kind expects a NavigationView.
     */
    @Override
    public final void run(Canvas canvas) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 23 -> {
                MaskableFrameLayout layout = (MaskableFrameLayout) obj;
                MaskableFrameLayout.b(layout, canvas);
            }
            default -> NavigationView.a((NavigationView) obj, canvas);
        }
    }
