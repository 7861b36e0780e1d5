/*
 * Tracks w60 listeners and, for network sources, updates each listener's timing and byte counters
 * as a transfer starts, moves bytes and ends. transferStarted must come first, because
 * bytesTransferred and transferEnded read the dataSpec it stores, and transferEnded clears it.
 * Each update is synchronized on the listener, so one listener may be shared by several sources.
 * Transfers whose dataSpec.h has bit 8 set are skipped.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

public abstract class BaseTransferSource implements o50 {

  public final ArrayList listeners;
  public final boolean isNetwork;

  public int listenerCount;
  public r50 dataSpec;

  public BaseTransferSource(boolean isNetwork) {
    this.isNetwork = isNetwork;
    this.listeners = new ArrayList(1);
  }

  /**
   * Adds a listener only once: getClass() throws on null before anything is stored, and a repeated
   * add changes nothing.
   */
  @Override
  public final void v(w60 transferListener) {
    transferListener.getClass();
    ArrayList listeners = this.listeners;
    if (!listeners.contains(transferListener)) {
      listeners.add(transferListener);
      this.listenerCount++;
    }
  }

  public final void transferInitializing() {
    for (int i = 0; i < this.listenerCount; ++i) {
      ((w60) this.listeners.get(i)).getClass();
    }
  }

  public final void transferStarted(r50 dataSpec) {
    this.dataSpec = dataSpec;
    for (int i = 0; i < this.listenerCount; ++i) {
      w60 transferListener = (w60) this.listeners.get(i);
      boolean isNetwork = this.isNetwork;
      synchronized (transferListener) {
        // only network transfers without flag bit 8 are measured
        if (isNetwork && (dataSpec.h & 8) != 8) {
          // g counts open transfers. The sample start time h is set only when the first one opens,
          // so overlapping transfers share one window.
          if (transferListener.g == 0) {
            transferListener.d.getClass();
            transferListener.h = SystemClock.elapsedRealtime();
          }

          ++transferListener.g;
        }
      }
    }
  }

  public final void bytesTransferred(int bytesTransferred) {
    r50 dataSpec = this.dataSpec;
    for (int i = 0; i < this.listenerCount; ++i) {
      w60 transferListener = (w60) this.listeners.get(i);
      boolean isNetwork = this.isNetwork;
      synchronized (transferListener) {
        if (isNetwork && (dataSpec.h & 8) != 8) {
          transferListener.i += (long) bytesTransferred;
        }
      }
    }
  }

  public final void transferEnded() {
    r50 dataSpec = this.dataSpec;
    for (int i = 0; i < this.listenerCount; ++i) {
      w60 transferListener = (w60) this.listeners.get(i);
      boolean isNetwork = this.isNetwork;
      synchronized (transferListener) {
        if (isNetwork && (dataSpec.h & 8) != 8) {
          xi.r(transferListener.g > 0);
          transferListener.d.getClass();
          long nowMs = SystemClock.elapsedRealtime();
          int sampleElapsedMs = (int) (nowMs - transferListener.h);
          transferListener.j += (long) sampleElapsedMs;
          transferListener.k += transferListener.i;
          // A zero-millisecond sample is not recorded, and its bytes stay in i for the next
          // sample.
          if (sampleElapsedMs > 0) {
            // Example: i = 100000 bytes in 500 ms adds a rate of 100000 × 8000 / 500 = 1,600,000
            // bits per second, weighted by sqrt(100000) ≈ 316.
            transferListener.f.a((float) transferListener.i * 8000.0F / (float) sampleElapsedMs, (int) Math.sqrt((double) transferListener.i));
            // l is refreshed from f only after j and k, which total all samples so far, reach 2000
            // ms or 524288 bytes.
            if (transferListener.j >= 2000L || transferListener.k >= 524288L) {
              transferListener.l = (long) transferListener.f.i();
            }

            transferListener.c(sampleElapsedMs, transferListener.i, transferListener.l);
            transferListener.h = nowMs;
            transferListener.i = 0L;
          }

          --transferListener.g;
        }
      }
    }

    this.dataSpec = null;
  }
}
