/*
 * Binder returned from WindowService.onBind; it holds only a reference to the service that created
 * it.
 */
package com.ralvanix.clean.floating;

import android.os.Binder;

/**
 * WindowService Binder
 * @see WindowService
 */
public class ServiceBinder extends Binder {
    final WindowService service;

    public ServiceBinder(WindowService service) {
        this.service = service;
    }
}
