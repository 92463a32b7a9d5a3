/*
 * Stand-in for JMSL's MusicJob, written for Ralnenix from its callers: not JMSL's code.
 * Launched at a time, a job waits its start delay, then calls repeat(time) again and again on its
 * own thread, each call when JMSL.now() reaches time (real time time - advance), time becoming
 * what repeat returned, until its repeats are done or finish() is called.
 */
package com.softsynth.jmsl;

public abstract class MusicJob {
    private int repeats = 1;
    private volatile int repeatCount;
    private double startDelay;
    private double duration;
    private volatile Thread current;
    private InstrumentAdapter instrument;

    public abstract double repeat(double time);

    /** Starts the job on a new thread; a launch ends the one before it. */
    public synchronized void launch(final double time) {
        repeatCount = 0;
        current = new Thread(() -> run(time + startDelay), getClass().getSimpleName());
        current.setDaemon(true);
        current.start();
    }

    private void run(double time) {
        try {
            while (current == Thread.currentThread() && repeatCount < repeats) {
                JMSL.waitUntil(time);
                if (current != Thread.currentThread()) {
                    return;
                }
                time = repeat(time);
                repeatCount++;
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }

    public synchronized void finish() {
        current = null;
    }

    public void setRepeats(int repeats) {
        this.repeats = repeats;
    }

    /** The repeats done so far in this launch. */
    public int getRepeatCount() {
        return repeatCount;
    }

    public double getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(double startDelay) {
        this.startDelay = startDelay;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public InstrumentAdapter getInstrument() {
        return instrument;
    }

    public void setInstrument(InstrumentAdapter instrument) {
        this.instrument = instrument;
    }
}
