/*
 * Sets the gain of one key of a Ralnenix, which only hands it to its GainChangeListeners. Its
 * commandID is 6. Archive values follow the sorted setter names, setGain then setKeyID, so key 3
 * at gain 0.5 is written as 6, 0.5, 3.
 */
package ralnenix;

public class GainCommand extends RalnenixCommand {
    private double gain;
    private int kID;

    
    public GainCommand() {
        super();
    }
    
    public GainCommand (Ralnenix ralnenix, int kID, double gain) {
        super();
        this.setRalnenix(ralnenix);
        this.gain = gain;
        this.kID = kID;
        setCommandID(6);
    }
            
    public int getKeyID() {
        return kID;
    }
    
    public void setKeyID(int kID) {
        this.kID = kID;
    }

    public double getGain() {
        return gain;
    }
    
    public void setGain(double gain) {
        this.gain = gain;
    }
    
    public void execute(double time){
        getRalnenix().setGain(time, getRalnenix().getID(), kID, gain);
    }
}
