/*
 * Event posted on the bus, made of an action string naming the event and a payload of any type
 * that receivers cast back.
 */
package com.drarotro.mall.bussness.utils.bus;

import java.io.Serializable;

/**
 * EventBus事件：动作名和参数
 */
public class EventBusModel implements Serializable {

    public String eventBusAction;
    public Object eventBusObject;

    public EventBusModel(String eventBusAction, Object eventBusObject) {
        this.eventBusAction = eventBusAction;
        this.eventBusObject = eventBusObject;
    }
}
