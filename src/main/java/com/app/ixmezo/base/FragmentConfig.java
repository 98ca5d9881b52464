/*
 * Holds a per-fragment Event setting: a boolean flag and an action string, both kept as public
 * fields.
 */
package com.app.ixmezo.base;

public class FragmentConfig {
    public Event event = new Event();

    /**
     * durationEnable：在时间间隔之内是否执行动作
     * durationAction：要执行的动作
     */
    public static class Event {
        public boolean durationEnable;
        public String durationAction;
    }
}
