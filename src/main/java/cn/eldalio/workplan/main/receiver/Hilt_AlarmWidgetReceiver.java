/*
 * Injects the receiver's fields at most once, on the first broadcast, from the application's
 * component.
 */
package cn.eldalio.workplan.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hand-written in the shape of Hilt's generated receiver base: the first onReceive injects the
 * receiver's fields from the application's component.
 */
public abstract class Hilt_AlarmWidgetReceiver extends BroadcastReceiver {
  /**
   * volatile so that a thread seeing true also sees the injected fields.
   */
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @CallSuper
  @Override
  public void onReceive(Context context, Intent intent) {
    // A subclass must call super.onReceive before it uses injected fields; @CallSuper makes lint
    // flag overrides that skip the call.
    inject(context);
  }

  protected void inject(Context context) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((AlarmWidgetReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectAlarmWidgetReceiver(UnsafeCasts.<AlarmWidgetReceiver>unsafeCast(this));
          // Set only after injection succeeds, so if injection throws, the next broadcast tries
          // again.
          injected = true;
        }
      }
    }
  }
}
