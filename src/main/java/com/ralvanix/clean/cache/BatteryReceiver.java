/*
 * Listens for battery-change broadcasts, scales the raw battery temperature to a value no larger
 * than 100, and sends readings that changed to the running local service and to EventBus
 * subscribers. It also records in the shared ServiceState whether the device is on AC or USB
 * power.
 */
package com.ralvanix.clean.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.model.TemperatureEvent;
import com.ralvanix.clean.main.CleanApplication;

import org.greenrobot.eventbus.EventBus;

final class BatteryReceiver extends BroadcastReceiver {
    /**
     * ServiceState whose charging flag this receiver writes on every battery broadcast.
     */
    final ServiceState owner;

    BatteryReceiver(ServiceState owner){
        super();
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent){
        int temperature;
        if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())){
            // A missing extra gives 0, and a 0 reading suppresses the update below.
            temperature = intent.getIntExtra("temperature", 0);
            // scale the raw reading down to at most 100
            if (temperature > 0) {
                // Divides by 10 until the value is at most 100: 325 becomes 32, 1000 becomes 100,
                // and 250 becomes 25.
                while (temperature > 100) {
                    temperature /= 10;
                }
            }
            // Zero readings are skipped, as are readings equal to CleanApplication.lastTemperature,
            // and nothing is sent while the service is absent.
            if (!((temperature == 0) || (CleanApplication.lastTemperature == temperature) || (CleanLocalService.serviceInstance == null))){
                // The service is updated before the event goes out, so subscribers see the same
                // value the service already holds.
                CleanLocalService.serviceInstance.updateTemperature(temperature, 1);
                TemperatureEvent event = new TemperatureEvent(temperature);
                event.setPosition(CleanApplication.screenWidth);
                EventBus.getDefault().post(event);
            }
            // A missing "plugged" extra defaults to 1, which is BATTERY_PLUGGED_AC, so it counts
            // as charging. Any other value, such as wireless, clears the flag.
            switch(intent.getIntExtra("plugged", 1)){
                case BatteryManager.BATTERY_PLUGGED_AC:
                case  BatteryManager.BATTERY_PLUGGED_USB:
                    owner.charging = true;
                    return;
                default:
                    owner.charging = false;
                    return;
            }
        }
    }
}
