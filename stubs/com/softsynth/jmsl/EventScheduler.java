/*
 * Stand-in for JMSL's EventScheduler, written for Ralnenix from its callers: not JMSL's code.
 * Runs each posted event on its own thread when JMSL.now() reaches the event's time.
 */
package com.softsynth.jmsl;

import java.util.Comparator;
import java.util.PriorityQueue;

public class EventScheduler {
    private final PriorityQueue<ScheduledEvent> events = new PriorityQueue<>(Comparator.comparingDouble(ScheduledEvent::getTime));
    private Thread thread;

    public synchronized void start() {
        thread = new Thread(this::runEvents, "EventScheduler");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        thread = null;
        notifyAll();
    }

    public synchronized void post(ScheduledEvent event) {
        events.add(event);
        notifyAll();
    }

    private synchronized void runEvents() {
        try {
            while (thread == Thread.currentThread()) {
                ScheduledEvent next = events.peek();
                double wait = (next == null) ? 1 : next.getTime() - JMSL.now();
                if (wait > 0) {
                    wait((long) (wait * 1000) + 1);
                } else {
                    events.poll().run();
                }
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
