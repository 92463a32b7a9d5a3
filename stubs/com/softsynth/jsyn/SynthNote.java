/*
 * Stand-in for JSyn's SynthNote, written for Ralnenix from its callers: not JSyn's code.
 * It makes no sound: it keeps the stage last set (0 attack, 1 release) and its native time.
 */
package com.softsynth.jsyn;

public class SynthNote {
    private int stage;
    private int stageTime;

    public void setStage(int time, int stage) {
        this.stageTime = time;
        this.stage = stage;
    }
}
