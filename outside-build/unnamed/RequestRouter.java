/*
 * Runs a request through a fresh interceptor chain and returns its response, turning any exception
 * into an error response. Registered interceptors run first, then a header step, then a network
 * step. Each call, successful or not, posts a report task with its start and end times.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.open.aweme.core.net.OpenHostRequest;
import com.bytedance.sdk.open.aweme.core.net.OpenHostResponse;
import com.bytedance.sdk.open.aweme.core.net.OpenNetHeaders;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestRouter {
  public volatile static RequestRouter instance = null;
  public volatile static CopyOnWriteArrayList interceptors = new CopyOnWriteArrayList<>();

  static {
    new ConcurrentHashMap<>();
  }

  public static OpenHostResponse sendRequest(OpenHostRequest request) {
    OpenHostResponse response;
    long startTime = System.currentTimeMillis();
    try {
      LinkedList linkedList = new LinkedList();
      if (interceptors != null) {
        // Copies the shared list so later registrations don't change a chain already being built.
        linkedList.addAll(interceptors);
      }
      linkedList.add(new HeaderStep());
      linkedList.add(new NetworkStep());
      response = new InterceptorChain(linkedList, 0, request, 12).proceed(request);
    } catch (Exception e) {
      String message = e.getMessage();
      String url = request.getUrl();
      OpenNetHeaders openNetHeaders = OpenNetHeaders.empty;
      // Failures yield status -1 with the exception's message, the request URL, empty headers and
      // the exception itself.
      response = new OpenHostResponse(-1, message, url, openNetHeaders, null, e);
      ErrorLogger.log("", e);
    }
    long endTime = System.currentTimeMillis();
    TaskDispatcher.post(new ResponseReportTask(response, request, endTime, startTime));
    return response;
  }

  public static RequestRouter getInstance(Context applicationContext) {
    if (instance == null) {
      // Double-checked locking on the volatile field creates at most one instance.
      synchronized (RequestRouter.class) {
        if (instance == null) {
          RequestRouter requestRouter = new RequestRouter();
          applicationContext.getApplicationContext();
          instance = requestRouter;
        }
      }
    }
    return instance;
  }
}
