/*
 * Stand-in for what JMSL's EventScheduler runs, written for Ralnenix from its callers: not JMSL's code.
 */
package com.softsynth.jmsl;

public interface ScheduledEvent {
    /** The scheduler's time (JMSL.now()) at which the event runs. */
    double getTime();

    void run();
}
