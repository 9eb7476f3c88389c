/*
 * Plain holder whose toString returns the data string, so a list or spinner adapter that renders
 * items through toString shows that text directly.
 */
package com.evtevo.app.adapter;

public class CustemObject {
    /**
     * 显示的数据
     */
    public String data = "";

    @Override
    public String toString() {
        return data;
    }
}
