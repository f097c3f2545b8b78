/*
 * Event carrying one message string; the constructor is private, so instances come only from the
 * static maker factory.
 */
package com.weltalia.cloth.entity;

public class TestMsgEvent {
    public String msg;

    private TestMsgEvent(String msg) {
        this.msg = msg;
    }

    public static TestMsgEvent maker(String msg) {
        return new TestMsgEvent(msg);
    }
}
