/*
 * Carries an event's payload between parts of the app: a required related-class name, an optional
 * method string and text, and up to three untyped payload objects. Each constructor sets only the
 * fields it takes and leaves the rest null.
 */
package com.drarotro.mall.bussness.utils;

/**
 * 事件
 */
public class EventMessage<T> {
    /**
     * Holds the string from Class.getName() rather than the Class itself. It is final, so it
     * cannot change after construction.
     */
    public final String relClassName;
    public String method;
    public String text;
    public Object payload;
    public Object payload2;
    public Object payload3;
    public EventMessage(Class<T> rel) {
        this.relClassName = rel.getName();
        this.method = null;
        this.text = null;
    }


    @Override
    public String toString() {
        // The three payload fields are left out, so the printed form shows only relClassName,
        // method and text.
        return "EventMessage{" +
                "rel='" + relClassName + '\'' +
                ", method='" + method + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    public EventMessage(Class<T> rel,  String method, String text) {
        this.relClassName = rel.getName();
        this.method =  method;
        this.text = text;
    }

    /**
     * This overload sits beside (Class, String, String), and Java picks the more specific one. A
     * String third argument therefore lands in text; cast it to Object to put it in payload
     * instead.
     */
    public EventMessage(Class<T> rel,  String method, Object payload) {
        this.relClassName = rel.getName();
        this.method =  method;
        this.payload = payload;
    }
    public EventMessage(Class<T> rel,  String method, Object payload, Object payload2) {
        this.relClassName = rel.getName();
        this.method =  method;
        this.payload = payload;
        this.payload2 = payload2;
    }
    public EventMessage(Class<T> rel,  String method, Object payload, Object payload2, Object payload3) {
        this.relClassName = rel.getName();
        this.method =  method;
        this.payload = payload;
        this.payload2 = payload2;
        this.payload3 = payload3;
    }
    public EventMessage(Class<T> rel,  Object payload) {
        this.relClassName = rel.getName();
        this.payload = payload;
    }

}
