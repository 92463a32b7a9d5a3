/*
 * Stand-in for JMSL's JMSL class (the scheduler's clock), written for Ralnenix from its callers:
 * not JMSL's code. Times are seconds; a job's time runs `advance` seconds ahead of real time.
 */
package com.softsynth.jmsl;

public class JMSL {
    public static final Clock clock = new Clock();

    /** Seconds since this program started. */
    public static double realTime() {
        return clock.realTime();
    }

    /** The scheduler's time: real time plus the clock's advance. */
    public static double now() {
        return realTime() + clock.getAdvance();
    }

    /** Sleeps until now() reaches the time, that is until real time reaches time - advance. */
    static void waitUntil(double time) throws InterruptedException {
        double wait;
        while ((wait = time - now()) > 0) {
            Thread.sleep((long) (wait * 1000) + 1);
        }
    }

    public static class Clock {
        /** Native (synthesis engine) ticks in a second. */
        public static final int NATIVE_RATE = 1000;
        private final long start = System.nanoTime();
        private double advance = 0.1;

        double realTime() {
            return (System.nanoTime() - start) / 1e9;
        }

        public double getAdvance() {
            return advance;
        }

        public double timeToNative(double time) {
            return time * NATIVE_RATE;
        }
    }
}
