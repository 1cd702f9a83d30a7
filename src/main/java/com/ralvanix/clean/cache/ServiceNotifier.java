/*
 * Reads the current temperature through TemperatureReader and passes it to the running local
 * service with a second argument of 0, where BatteryReceiver passes 1. It does nothing while no
 * service exists.
 */
package com.ralvanix.clean.cache;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.util.TemperatureReader;

final class ServiceNotifier implements Runnable {
    final ServiceState owner;

    ServiceNotifier(ServiceState owner){
        this.owner = owner;
    }

    @Override
    public final void run(){
        if (CleanLocalService.serviceInstance != null){
            CleanLocalService.serviceInstance.updateTemperature(TemperatureReader.getTemperature(this.owner.context.getApplicationContext()), 0);
        }
    }

}
