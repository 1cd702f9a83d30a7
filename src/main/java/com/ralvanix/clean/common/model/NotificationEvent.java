package com.ralvanix.clean.common.model;

/**
 * Posted on the EventBus by the settings screen when the notification switch flips;
 * BatteryNotificationController receives it and applies the new state.
 */
public class NotificationEvent {
    /**
     * False until setEnabled is called.
     */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
