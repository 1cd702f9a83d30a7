package com.ralvanix.clean.common.model;

/**
 * Posted by the battery receiver with each new battery temperature; the position is a second
 * figure that is stored as given.
 */
public class TemperatureEvent {
    /**
     * Package-private with no getters, so only this package reads them.
     */
    int temperature;
    int position;

    public TemperatureEvent(int temperature) {
        this.temperature = temperature;
    }

    /**
     * Final, so subclasses cannot change how the position is stored.
     */
    public final void setPosition(int pos) {
        this.position = pos;
    }
}
