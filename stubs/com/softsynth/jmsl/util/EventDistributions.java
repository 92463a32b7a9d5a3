/*
 * Stand-in for JMSL's EventDistributions, written for Ralnenix from its callers: not JMSL's code.
 */
package com.softsynth.jmsl.util;

public class EventDistributions {
    /**
     * A random entry delay for events at the given density (events a unit of time): its mean is
     * 1/density and the longest delay it can give is ratio times the shortest. Here the delays
     * spread evenly between the two; a ratio of 1 gives 1/density each time.
     */
    public static double genEntryDelayMyhill(double density, double ratio) {
        double shortest = 2.0 / (density * (1 + ratio));
        return shortest * (1 + Math.random() * (ratio - 1));
    }
}
