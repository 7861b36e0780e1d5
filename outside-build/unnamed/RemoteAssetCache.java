/*
 * Fetches an HTTP asset from a remote service and blocks the calling thread until the answer
 * arrives or the attempt fails. The request headers are flattened into parallel key and value
 * arrays and packed with the URL into a StringArrayPayload. A new RemoteService is connected, and
 * the callback and listener share a ResultFuture. That future is chained through FunctionWrapper
 * on the background executor and bounded by a flag-controlled millisecond timeout. The result is a
 * file descriptor whose stream carries a length-prefixed marshalled Parcel, decoded into a
 * ByteArrayPayload and turned into a CacheResponse. Interruption, execution failure, a null
 * descriptor, a read error or mismatched key/value counts all yield null; a payload flagged as an
 * error raises AssetFetchException.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public final class RemoteAssetCache implements Fetcher {
    /**
     * Volatile so the connection assigned during fetch is visible to other threads; every fetch
     * call replaces it with a new instance.
     */
    public volatile RemoteService remoteService;
    public final Context context;

    public RemoteAssetCache(Context context) {
        this.context = context;
    }

    @Override
    public final CacheResponse fetch(AssetRequest request) throws AssetFetchException {
        AppGlobals appGlobals = AppGlobals.INSTANCE;
        int index = 0;
        StringArrayPayload stringArrayPayload;
        CacheResponse cacheResponse = null;
        Map<String, String> headers = request.getHeaders();
        int headerIndex = 0;
        int size = headers.size();
        // Both arrays are sized to the header count and filled in the same entrySet order, so
        // keys[i] always pairs with values[i]; an empty map gives two empty arrays.
        String[] headerKeys = new String[size];
        String[] headerValues = new String[size];
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerKeys[headerIndex] = entry.getKey();
            headerValues[headerIndex] = entry.getValue();
            headerIndex++;
        }
        stringArrayPayload = new StringArrayPayload(request.url, headerKeys, headerValues);
        // Uses elapsedRealtime, a monotonic clock, so the logged duration is not affected by
        // wall-clock changes.
        long startTime = SystemClock.elapsedRealtime();
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            ResultFuture resultFuture = new ResultFuture();
            // The callback and the connection listener both receive the same ResultFuture that the
            // chain below waits on.
            ServiceCallback serviceCallback = new ServiceCallback(18, this, resultFuture, false);
            ConnectionListener connectionListener = new ConnectionListener(this, resultFuture);
            Context context = this.context;
            Looper looper = appGlobals.looperProvider.get();
            int clientCode = ClientInfo.CODE;
            // Falls back to the given context only when getApplicationContext returns null.
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
            this.remoteService = new RemoteService(context, looper, 166, serviceCallback, connectionListener);
            this.remoteService.connect();
            // The timeout is read from the flag store on each call and applied in milliseconds on
            // the shared scheduled executor, covering both the connection and the transformAsync
            // step.
            ListenableFuture provideService = FutureUtils.withTimeout(FutureUtils.transformAsync(resultFuture, new FunctionWrapper(this, stringArrayPayload), AdExecutors.BACKGROUND), ((Integer) SettingsHolder.instance.store.getValue(AdFlags.REMOTE_CACHE_TIMEOUT)).intValue(), TimeUnit.MILLISECONDS, AdExecutors.SCHEDULED);
            // The listener runs once the future finishes, whatever the outcome, on the background
            // executor.
            provideService.addListener(new ResultListener(6, this), AdExecutors.BACKGROUND);
            // Blocks until the chain completes, fails or times out; a failure surfaces here as
            // ExecutionException and leads to a null result below.
            parcelFileDescriptor = (ParcelFileDescriptor) provideService.get();
        } catch (InterruptedException | ExecutionException e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that get cleared, so code further up the stack can
                // still see the interruption.
                Thread.currentThread().interrupt();
            }
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            LogUtil.log("Http assets remote cache took " + elapsed + "");
            return null;
        } catch (Throwable th) {
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            LogUtil.log("Http assets remote cache took " + elapsed + "");
            throw th;
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        LogUtil.log("Http assets remote cache took " + elapsed + "");
        ByteArrayPayload byteArrayPayload = null;

        // A completed but null descriptor is treated as a miss and returns null.
        if (parcelFileDescriptor == null) {
            LogUtil.warn("File descriptor is empty, returning null.");
        } else {
            ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
            DataInputStream dataInputStream = new DataInputStream(autoCloseInputStream);
            try {
                try {
                    // The stream format is a big-endian 4-byte length followed by exactly that
                    // many marshalled Parcel bytes; readFully throws EOFException if fewer arrive.
                    int length = dataInputStream.readInt();
                    byte[] data = new byte[length];
                    dataInputStream.readFully(data, 0, length);
                    Parcel parcel = Parcel.obtain();
                    try {
                        parcel.unmarshall(data, 0, length);
                        // unmarshall leaves the read position at the end of the data, so it must
                        // be rewound before CREATOR reads the fields.
                        parcel.setDataPosition(0);
                        byteArrayPayload = ByteArrayPayload.CREATOR.createFromParcel(parcel);
                    } finally {
                        // The Parcel is recycled in finally so it returns to the pool even when
                        // createFromParcel throws.
                        parcel.recycle();
                    }
                } catch (IOException e) {
                    // A read failure only logs; byteArrayPayload stays null and the method returns
                    // null.
                    LogUtil.error("Could not read from parcel file descriptor", e);
                }
                // Closing the AutoCloseInputStream also closes the descriptor; the outer handler
                // closes it too when a non-IO throwable escapes.
                StreamHelper.closeQuietly(dataInputStream);
            } catch (Throwable th) {
                StreamHelper.closeQuietly(dataInputStream);
                throw th;
            }
        }
        if (byteArrayPayload == null) {
            return null;
        }
        if (byteArrayPayload.hasError) {
            // A payload that reports an error becomes a checked exception carrying the remote
            // error message, not a null result.
            throw new AssetFetchException(byteArrayPayload.errorMessage);
        }
        String[] keys = byteArrayPayload.keys;
        String[] values = byteArrayPayload.values;
        // Keys and values must pair one-to-one; a length mismatch drops the whole response and
        // returns null.
        if (keys.length == values.length) {
            HashMap hashMap = new HashMap();
            while (index < keys.length) {
                // Duplicate keys keep the last value: keys [a, a] with values [1, 2] give {a=2}.
                hashMap.put(keys[index], values[index]);
                index++;
            }
            cacheResponse = new CacheResponse(byteArrayPayload.statusCode, byteArrayPayload.body, hashMap, CacheResponse.toList(hashMap), byteArrayPayload.fromCache);
        }
        return cacheResponse;
    }
}
