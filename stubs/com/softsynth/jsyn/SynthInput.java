/*
 * Stand-in for a JSyn unit's input port, written for Ralnenix from its callers: not JSyn's code.
 * It makes no sound: it keeps the value last set and the native time it was set for.
 */
package com.softsynth.jsyn;

public class SynthInput {
    private double value;
    private int time;

    public void set(int time, double value) {
        this.time = time;
        this.value = value;
    }
}
