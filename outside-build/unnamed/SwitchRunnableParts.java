// Moved out of src/main/java/unnamed/SwitchRunnable.java unchanged: library-internal members and
// cases that no job of the app reaches. Verbatim text; not compiled.
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Handler;
import com.garrolix.libs.android.plugins.ad.AdManager;
import java.util.concurrent.atomic.AtomicBoolean;

    /**
     * Builds a kind 4 task. done is the shared once-only flag and callback receives the result.
     */
    public SwitchRunnable(AdManager adManager, AtomicBoolean done, ResultCallback callback) {
        // Kind 4 makes run take the compareAndSet branch, which reads target as the shared flag
        // and argument as the callback.
        this.kind = 4;
        this.target = done;
        this.argument = callback;
    }


            case 4:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                ResultCallback resultCallback = (ResultCallback) this.argument;
                // compareAndSet lets only the first of all tasks sharing this flag deliver the
                // result. Later runs do nothing, so onResult(1) fires at most once per flag.
                if (atomicBoolean.compareAndSet(false, true)) {
                    resultCallback.onResult(1);
                    return;
                }
                return;

            case 7:
                Releaser releaser = (Releaser) this.target;
                Runnable task = (Runnable) this.argument;
                /**
                 * The finally block calls release() whether task.run() returns or throws, so the
                 * releaser is released on every run, and an exception still propagates after it.
                 */
                try {
                    task.run();
                    return;
                } finally {
                    releaser.release();
                }

            case 8:
                Dispatch dispatch = (Dispatch) this.target;
                DispatchRunnable dispatchRunnable = (DispatchRunnable) this.argument;
                ((ResourceOwner) dispatch.app).close();
                Store store = (Store) dispatch.store;
                // Flush and dispatch run under the same lock, so no other code synchronized on
                // store.lock runs between them.
                synchronized (store.lock) {
                    store.flush();
                    dispatchRunnable.run();
                }
                return;

            case 9:
                Context context = (Context) this.target;
                Initializer initializer = (Initializer) this.argument;
                // "audio" is the value of Context.AUDIO_SERVICE. The manager is stored in the
                // static field before onReady(), so code run from there can read it.
                AudioHolder.manager = (AudioManager) context.getSystemService("audio");
                initializer.onReady();
                return;

            case 10:
                /**
                 * The task's owner is a ServiceState whose core supplies the dispatcher used
                 * below.
                 */
                ServiceTask serviceTask = (ServiceTask) this.target;
                // Entering and leaving the monitor with an empty body makes this thread wait until
                // any thread now holding the lock lets it go, before the event is sent.
                synchronized ((Lock) this.argument) {
                }
                ServiceState serviceState = (ServiceState) serviceTask.owner;
                String tag = LogTags.TAG;
                AnalyticsDispatcher dispatcher = serviceState.core.dispatcher;
                /**
                 * The event time is derived from the dispatcher's current queue entry, and the
                 * event is sent only after the lock wait above has finished.
                 */
                dispatcher.send(dispatcher.eventTimeFor((PeriodId) dispatcher.queue.current), 1013, new EventAction(3));
                return;

            case 11:
                ServiceTask sessionTask = (ServiceTask) this.target;
                Session session = (Session) this.argument;
                ServiceState sessionState = (ServiceState) sessionTask.owner;
                String sessionTag = LogTags.TAG;
                RequestParams.apply(sessionState.core.params, session);
                return;

            case 12:
                AudioRouter audioRouter = (AudioRouter) this.target;
                /**
                 * The routed device is read on the calling thread. Any work on it is done by the
                 * kind 13 task when the router's handler runs it.
                 */
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                // getRoutedDevice() can return null when nothing is routed. Only a real device is
                // forwarded, as kind 13, to the router's handler.
                if (routedDevice != null) {
                    ((Handler) audioRouter.handler).post(new SwitchRunnable(13, audioRouter, routedDevice));
                    return;
                }
                return;

            case 13:
                final AudioRouter deviceRouter = (AudioRouter) this.target;
                final AudioDeviceInfo device = (AudioDeviceInfo) this.argument;
                // Ignored when the router has no session.
                if (((AudioSession) deviceRouter.session) == null) {
                    return;
                }
                /**
                 * The router's holder carries the audio state, whose hdmi field may be null.
                 */
                final AudioState state = (AudioState) ((StateHolder) deviceRouter.holder).state;
                final HdmiConnection hdmiConnection = state.hdmi;
                /**
                 * With no HDMI connection in the state, the device is dropped without being
                 * recorded.
                 */
                if (hdmiConnection != null) {
                    // Only a change of device triggers work; the same device reported again
                    // returns without rebuilding.
                    if (!device.equals((AudioDeviceInfo) hdmiConnection.device)) {
                        // The device is stored before the rebuild, so a report of the same device
                        // again stops at the equality check above.
                        hdmiConnection.device = device;
                        Context hdmiContext = hdmiConnection.context;
                        Listener listener = (Listener) hdmiConnection.callback;
                        // The context and channel list come from the connection, and the listener
                        // is its callback field. All three go to HdmiUtils.build together with the
                        // new device.
                        List channels = hdmiConnection.channelsAsList();
                        DefaultsTable defaults = HdmiUtils.defaults;
                        // registerReceiver with a null receiver registers nothing and returns the
                        // current sticky HDMI plug intent, or null if none exists. HdmiUtils.build
                        // receives that intent together with the new device and the channel list.
                        hdmiConnection.update(HdmiUtils.build(hdmiContext, hdmiContext.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), listener, device, channels));
                        return;
                    }
                    return;
                }
                return;

            case 14:
                final ValueHolder valueHolder = (ValueHolder) this.target;
                /**
                 * The mapper receives the current value, and its result replaces that value.
                 */
                Object newValue = ((Mapper) this.argument).apply(valueHolder.value);
                // The new value is stored even when the notification below is dropped.
                valueHolder.value = newValue;
                Notifier notifier = new Notifier(valueHolder, newValue, 1);
                PlayerFactory playerFactory = (PlayerFactory) valueHolder.factory;
                // Posts only while the factory's looper thread is alive. Once that thread has
                // ended, the notification is dropped but the value change above stays.
                if (playerFactory.handler.getLooper().getThread().isAlive()) {
                    playerFactory.post(notifier);
                    return;
                }
                return;

            case 16:
                BaseActivity messageActivity = (BaseActivity) this.target;
                String message = (String) this.argument;
                // The text is set before show(), so the dialog opens with the new message.
                messageActivity.dialog.messageView.setText(message);
                messageActivity.dialog.show();
                return;

            case 0:
                /**
                 * Kind 0 runs the membership check first. Only non-members go on to the kind 1
                 * network check.
                 */
                BatchRenameBaseActivity batchRenameBaseActivity = (BatchRenameBaseActivity) this.target;
                Runnable runnable = (Runnable) this.argument;
                /**
                 * When isMember() is true, a dialog with five string resources and a kind 4
                 * DialogClickAction is shown, and runnable is not run in this branch.
                 */
                if (batchRenameBaseActivity.isMember()) {
                    batchRenameBaseActivity.showAdDialog(R.string.lib_plugins_bbbjr, R.string.lib_plugins_csbbgj, R.string.lib_plugins_qsj, new DialogClickAction(batchRenameBaseActivity, 4), R.string.lib_plugins_zb);
                    return;
                } else {
                    // Hands the same activity and action to a kind 1 task through post(), so the
                    // network check runs there rather than here.
                    batchRenameBaseActivity.runOnSafeUiThread(new SwitchRunnable(1, batchRenameBaseActivity, runnable));
                    return;
                }
            case 1:
                PluginBaseActivity pluginBaseActivity = (PluginBaseActivity) this.target;
                Runnable retryAction = (Runnable) this.argument;
                // With no connection the action is not run now; the dialog gets a DialogAction
                // that holds it.
                if (pluginBaseActivity.isNetworkDisconnected()) {
                    pluginBaseActivity.showAlertDialog(R.string.ts, R.string.lib_plugins_jzsjsb, R.string.lib_plugins_cxjz, new DialogAction(1, pluginBaseActivity, retryAction));
                    return;
                } else {
                    // With a connection, the action runs at once on the thread that runs this
                    // task.
                    retryAction.run();
                    return;
                }

// import of cases 0-1:
import com.garrolix.batchrename.android.activity.BatchRenameBaseActivity;
