/*
 * Stand-in for JMSL's InstrumentAdapter, written for Ralnenix from its callers: not JMSL's code.
 */
package com.softsynth.jmsl;

public abstract class InstrumentAdapter {
    /** Plays the parameters at time and returns the time after. */
    public abstract double play(double time, double timeStretch, double[] params);
}
