/*
 * Forwards Custom Tabs service connect and disconnect events to a ServiceConnectionCallback that
 * is held only through a weak reference. The connection therefore does not keep the callback
 * alive, and events that arrive after the callback has been garbage-collected are dropped.
 */
package com.dalratix.myride.helper.customTab;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection {
	private WeakReference<ServiceConnectionCallback> mConnectionCallback;

	/**
	 * Creates a new instance.
	 *
	 * @param connectionCallback a listener to notify when the service connects
	 *                           or disconnects.
	 */
	public ServiceConnection(ServiceConnectionCallback connectionCallback) {
		mConnectionCallback = new WeakReference<>(connectionCallback);
	}

	@Override
	public void onCustomTabsServiceConnected(ComponentName componentName,
			CustomTabsClient customTabsClient) {
		// get() returns null once the callback has been collected, so the client is forwarded only
		// while it still exists.
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		if (connectionCallback != null) {
			connectionCallback.onServiceConnected(customTabsClient);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		if (connectionCallback != null) {
			connectionCallback.onServiceDisconnected();
		}
	}
}
