package com.umeng.message.entity;

/**
 * Stand-in for Umeng push's message (not served by any package registry): one pushed message as
 * the click handler gets it. activity/PushClickHandler reads the payload of a "custom action"
 * click, a JSON string that data/PushData.parse understands.
 */
public class UMessage {

    public String custom;

    /**
     * Takes only the custom payload here, while Umeng's UMessage is built from the whole pushed
     * message's JSON.
     */
    public UMessage(String custom) {
        this.custom = custom;
    }
}
