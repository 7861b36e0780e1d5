/*
 * One ServiceConnection serves four clients, picked by kind, and target is cast to that client's
 * type. Kind 0 stores the bound OpenID service on an ErrorRecord and wakes the thread waiting on
 * its lock. Kind 1 hands events to a ConnectionManager as tasks. Kind 2 sets a billing client's
 * override service and state and logs a success event. Any other kind logs through a format logger
 * and posts tasks to an LmdConnectionManager. Each disconnect case clears that client's state or
 * schedules a task.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.util.Objects;

public final class ServiceConnectionHandler implements ServiceConnection {
    public final int kind;
    public final Object target;

    public ServiceConnectionHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int i = this.kind;
        Object service = null;
        BillingOverrideService overrideService = null;
        switch (i) {
            case 0:
                ErrorRecord errorRecord = (ErrorRecord) this.target;
                int i2 = BinderStub.UNKNOWN_TRANSACTION;
                if (iBinder != null) {
                    // queryLocalInterface returns the service object directly when it lives in
                    // this process. Otherwise a proxy wraps the raw binder so that calls cross
                    // processes.
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.heytap.openid.IOpenID");
                    if (queryLocalInterface != null && (queryLocalInterface instanceof RemoteInterface)) {
                        service = queryLocalInterface;
                    } else {
                        OpenIdProxy proxy = new OpenIdProxy();
                        proxy.remote = iBinder;
                        service = proxy;
                    }
                }
                // A null binder leaves service null, which is still stored and still wakes the
                // waiting thread.
                errorRecord.service = service;
                // Wake the thread waiting for the service to bind
                synchronized (((ErrorRecord) this.target).lock) {
                    ((ErrorRecord) this.target).lock.notify();
                }
                return;
            case 1:
                // isLoggable guards the string concatenation so it runs only when INFO is enabled
                // for this tag. The connect work itself goes to the manager through execute, not
                // inside this callback.
                if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                    Log.i("ServiceConnMgrImpl", "onServiceConnected: ".concat(String.valueOf(componentName)));
                }
                ((ConnectionManager) this.target).execute(new ConnectedTask(20, this, iBinder));
                return;
            case 2:
                BillingLog.info("BillingClientTesting", "Billing Override Service connected.");
                BillingClientHost billingClient = (BillingClientHost) this.target;
                int i3 = BillingOverrideStub.marker;
                if (iBinder != null) {
                    IInterface queryLocalInterface2 = iBinder.queryLocalInterface("com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService");
                    if (queryLocalInterface2 instanceof BillingOverrideService) {
                        overrideService = (BillingOverrideService) queryLocalInterface2;
                    } else {
                        // A binder from another process gets a proxy built with the same
                        // descriptor that was used for the local lookup.
                        overrideService = new BillingOverrideProxy(iBinder, "com.google.android.apps.play.billingtestcompanion.aidl.IBillingOverrideService", 3);
                    }
                }
                billingClient.overrideService = overrideService;
                // State 2 marks the override service as connected, and the disconnect case resets
                // it to 0.
                billingClient.overrideState = 2;
                int i4 = BillingLogEvents.marker;
                // A success event is logged for the connection. Any Throwable from logging is
                // caught and written to the error log, so it cannot escape the callback.
                ApiSuccessEvent event = BillingLogEvents.apiSuccess(26, BroadcastActionType.BROADCAST_ACTION_UNSPECIFIED);
                Objects.requireNonNull(event, "ApiSuccess should not be null");
                BillingEventLogger eventLogger = billingClient.logger;
                try {
                    eventLogger.logEvent(event, (LogContext) eventLogger.context);
                    return;
                } catch (Throwable th) {
                    BillingLog.error("BillingLogger", "Unable to log.", th);
                    return;
                }
            default:
                Object[] objArr = {componentName};
                // The component name is passed as a format argument, and the real handling runs
                // later as a task posted to the manager.
                LmdConnectionManager manager = (LmdConnectionManager) this.target;
                ((FormatLogger) manager.logger).info("LmdServiceConnectionManager.onServiceConnected(%s)", objArr);
                manager.post(new LmdConnectedTask(11, this, iBinder));
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.kind) {
            case 0:
                ((ErrorRecord) this.target).service = null;
                return;
            case 1:
                if (Log.isLoggable("ServiceConnMgrImpl", Log.INFO)) {
                    Log.i("ServiceConnMgrImpl", "onServiceDisconnected: ".concat(String.valueOf(componentName)));
                }
                ((ConnectionManager) this.target).execute(new DisconnectedTask(3, this));
                return;
            case 2:
                BillingLog.warn("BillingClientTesting", "Billing Override Service disconnected.");
                BillingClientHost billingClient = (BillingClientHost) this.target;
                // Clearing the service together with state 0 means the client sees the override as
                // unavailable until the service connects again.
                billingClient.overrideService = null;
                billingClient.overrideState = 0;
                return;
            default:
                Object[] objArr = {componentName};
                LmdConnectionManager manager = (LmdConnectionManager) this.target;
                ((FormatLogger) manager.logger).info("LmdServiceConnectionManager.onServiceDisconnected(%s)", objArr);
                manager.post(new LmdDisconnectedTask(8, this));
                return;
        }
    }
}
