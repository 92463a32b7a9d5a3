package ralnenix;

import com.softsynth.jmsl.InstrumentAdapter;
import com.softsynth.jmsl.JMSL;

import ralnenix.synthnotes.RalnenixSynthNote;
import ralnenix.synthnotes.RalnenixSynthNoteAllocator;

public class RalnenixInstrument extends InstrumentAdapter {
    RalnenixSynthNoteAllocator allocator;
    public void setAllocator(RalnenixSynthNoteAllocator allocator) {
        this.allocator = allocator;
    }
    public double play(double time, double timeStretch, double[] params) {
        // passed in params       
        double delay = params[0];
        double frequency = params[1];
        double amplitude = params[2];
        double duration = params[3];
        double attack = params[4];
        double release = params[5];
        double pan = params[6];

        int nowNative = (int)JMSL.clock.timeToNative(time);
        int releaseNativeTime = (int)JMSL.clock.timeToNative(time + timeStretch*duration);
        int stealEndNativeTime = (int)JMSL.clock.timeToNative(time + timeStretch*duration + 0.1/release);
        RalnenixSynthNote note = (RalnenixSynthNote)allocator.steal(nowNative, stealEndNativeTime);
        
        note.frequency.set(nowNative, frequency);
        note.amplitude.set(nowNative, amplitude);
        note.pan.set(nowNative, pan);
        // set up the rate with the attack rate
        note.rate.set(nowNative, attack);
        // at the end of sustain, set the rate for the release rate;
        note.rate.set(releaseNativeTime, release);
        // when we get to nowNative and releaseNativeTime we change state;
        note.setStage(nowNative, 0);
        note.setStage(releaseNativeTime, 1);

        return time + delay*timeStretch;
    }


}
