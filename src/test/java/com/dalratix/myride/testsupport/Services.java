/*
 * Routes starts, binds, stops and unbinds of the app's own services through one static registry
 * keyed by component, posting each change to the main looper so it runs in order with the app's
 * other main-thread work. HostContext and HostService only decide whether an intent is the app's
 * own and forward it to start, bind, unbind or stop. Those posted steps create a Record on first
 * need, update its started flag and connection set, and call destroyIfUnused, which destroys a
 * service only once it is neither started nor bound. The ActivityManager's running list is
 * rewritten on each start, bind and destruction, and records() empties both maps whenever
 * Robolectric hands out a new Application, so each test starts with none.
 */
package com.dalratix.myride.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowService;

/**
 * Android's part for the app's own services, which Robolectric only records. A start creates the
 * service once and delivers each start command; a bind creates it when asked (BIND_AUTO_CREATE) and
 * hands the connection its binder; once stopped (stopService or stopSelf) and unbound it is
 * destroyed; ActivityManager.getRunningServices lists the running ones. All on the main looper, as
 * on a device. Services of other apps stay recorded only. Use with
 * {@code @Config(shadows = {Services.HostContext.class, Services.HostService.class})}.
 */
public final class Services {

    /**
     * State of one created service: its controller, the binder from its first onBind (reused for
     * later binds), whether it is started, the last start id given, and the connections bound to
     * it.
     */
    private static final class Record {
        ServiceController<? extends android.app.Service> controller;
        IBinder binder;
        boolean started;
        int startId;
        final Set<ServiceConnection> connections = new LinkedHashSet<>();
    }

    private static Application sApplication;
    /**
     * Insertion order makes the running list show services in the order they were created.
     */
    private static final Map<ComponentName, Record> sRecords = new LinkedHashMap<>();
    /**
     * Lets unbind find the service from the connection alone, and lets unbindService tell this
     * registry's connections from ones Robolectric should handle.
     */
    private static final Map<ServiceConnection, ComponentName> sBindings = new HashMap<>();

    private Services() {
    }

    /** The running instance of the service, or null. */
    public static <T extends android.app.Service> T running(Class<T> type) {
        // Still null right after startService or bindService, because creation is posted and runs
        // only when the main looper does.
        Record record = records().get(new ComponentName(RuntimeEnvironment.getApplication(), type));
        return record == null ? null : type.cast(record.controller.get());
    }

    private static Map<ComponentName, Record> records() {
        // Compared by identity: a new Application means a new test, so state from the last test is
        // dropped rather than reused.
        if (sApplication != RuntimeEnvironment.getApplication()) {
            sApplication = RuntimeEnvironment.getApplication();
            sRecords.clear();
            sBindings.clear();
        }
        return sRecords;
    }

    /**
     * Only explicit intents naming a service this app's package resolves are handled here;
     * implicit intents have no component and go to Robolectric.
     */
    private static boolean own(Intent intent) {
        ComponentName component = intent.getComponent();
        return component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())
                && RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0) != null;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Robolectric's create() runs onCreate, so it precedes the first onStartCommand or onBind; an
     * unloadable class name becomes an IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private static Record create(Intent intent) {
        Record record = new Record();
        try {
            Class<? extends android.app.Service> type =
                    (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            record.controller = Robolectric.buildService(type, intent).create();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        records().put(intent.getComponent(), record);
        return record;
    }

    private static ComponentName start(Intent intent) {
        // The copy is what the posted step delivers, so the caller changing its intent afterwards
        // does not alter it.
        Intent copy = new Intent(intent);
        post(() -> {
            Record record = records().get(copy.getComponent());
            if (record == null) record = create(copy);
            record.started = true;
            publish();
            // Published before onStartCommand so the service already shows as running inside it;
            // start ids count up from 1 per created service, e.g. a second start gets 2.
            record.controller.withIntent(copy).startCommand(0, ++record.startId);
        });
        return intent.getComponent();
    }

    private static void bind(Intent intent, ServiceConnection connection, int flags) {
        Intent copy = new Intent(intent);
        post(() -> {
            Record record = records().get(copy.getComponent());
            if (record == null) {
                // Without BIND_AUTO_CREATE a bind to a service not yet created is dropped and the
                // connection is never called, though bindService has already returned true.
                if ((flags & Context.BIND_AUTO_CREATE) == 0) return;
                record = create(copy);
            }
            // onBind runs once per created service; a second connection receives the same binder.
            if (record.binder == null) record.binder = record.controller.get().onBind(copy);
            record.connections.add(connection);
            sBindings.put(connection, copy.getComponent());
            publish();
            connection.onServiceConnected(copy.getComponent(), record.binder);
        });
    }

    private static void unbind(ServiceConnection connection) {
        // Removed at once, not when posted, so a repeated unbindService for this connection falls
        // through to Robolectric.
        ComponentName component = sBindings.remove(connection);
        post(() -> {
            Record record = records().get(component);
            if (record != null) {
                record.connections.remove(connection);
                destroyIfUnused(component, record);
            }
        });
    }

    private static void stop(ComponentName component) {
        post(() -> {
            Record record = records().get(component);
            if (record != null) {
                record.started = false;
                destroyIfUnused(component, record);
            }
        });
    }

    private static void destroyIfUnused(ComponentName component, Record record) {
        // Published before onDestroy, so the list no longer shows the service while it is
        // destroyed.
        if (!record.started && record.connections.isEmpty() && records().remove(component) != null) {
            publish();
            record.controller.destroy();
        }
    }

    private static void publish() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Map.Entry<ComponentName, Record> entry : records().entrySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = entry.getKey();
            info.started = entry.getValue().started;
            running.add(info);
        }
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setServices(running);
    }

    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class HostContext extends ShadowContextImpl {
        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            return own(intent) ? start(intent) : super.startService(intent);
        }

        @Implementation
        @Override
        protected ComponentName startForegroundService(Intent intent) {
            return own(intent) ? start(intent) : super.startForegroundService(intent);
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            if (!own(intent)) return super.stopService(intent);
            // True only if the service was created by the time of the call; a start still waiting
            // on the looper counts as not running.
            boolean running = records().containsKey(intent.getComponent());
            stop(intent.getComponent());
            return running;
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            if (!own(intent)) return super.bindService(intent, connection, flags);
            bind(intent, connection, flags);
            return true;
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
            if (!own(intent)) return super.bindService(intent, flags, executor, connection);
            bind(intent, connection, flags);
            return true;
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            // Connections never bound here, or already unbound, go to Robolectric's recording.
            if (sBindings.containsKey(connection)) unbind(connection);
            else super.unbindService(connection);
        }
    }

    @Implements(android.app.Service.class)
    public static class HostService extends ShadowService {
        @RealObject
        private android.app.Service mService;

        @Implementation
        @Override
        protected void stopSelf() {
            super.stopSelf();
            // Besides Robolectric's recording, the stop is posted so the service is destroyed once
            // nothing is bound to it either.
            stop(new ComponentName(mService, mService.getClass()));
        }
    }
}
