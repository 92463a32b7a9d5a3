/*
 * Stand-in for JSyn's Synth, written for Ralnenix from its callers: not JSyn's code.
 * There is no synthesis engine here: starting and stopping it only records that it runs.
 */
package com.softsynth.jsyn;

public class Synth {
    private static boolean running;

    public static void startEngine(int flags) {
        running = true;
    }

    public static void stopEngine() {
        running = false;
    }
}
