/*
 * A volatile flag with double-checked locking makes the first broadcast inject exactly once, even
 * when two broadcasts arrive together, and later calls skip the lock. Overrides must call
 * super.onReceive, as @CallSuper requires, or injection never runs.
 */
package cn.eldalio.workplan.widget;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.glance.appwidget.GlanceAppWidgetReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hand-written in the shape of Hilt's generated receiver base: the first onReceive injects the
 * receiver's fields from the application's component, then GlanceAppWidgetReceiver handles the
 * broadcast.
 */
public abstract class Hilt_MyAppWidgetReceiver extends GlanceAppWidgetReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // Injection comes first so the subclass's fields are set before the widget handling in super
    // runs.
    inject(context);
    super.onReceive(context, intent);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((MyAppWidgetReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectMyAppWidgetReceiver(UnsafeCasts.<MyAppWidgetReceiver>unsafeCast(this));
          // Set only after injection returns, so if it throws the flag stays false and the next
          // broadcast tries again.
          injected = true;
        }
      }
    }
  }
}
