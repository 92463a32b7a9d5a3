/*
 * Sets one rate value, at an index, for one key of a Ralnenix, which only hands it to its
 * RateChangeListeners. Its commandID is 7.
 */
package ralnenix;

public class RateCommand extends RalnenixCommand {
    private int index;
    private double rate;
    private int kID;

    
    public RateCommand() {
        super();
    }
    
    public RateCommand (Ralnenix ralnenix, int kID, int index, double rate) {
        super();
        this.setRalnenix(ralnenix);
        this.index = index;
        this.rate = rate;
        this.kID = kID;
        setCommandID(7);
    }
            
    /**
     * Archive values follow the sorted setter names, so key 1, index 2, rate 0.5 is written as 7,
     * 2, 1, 0.5. Each value is read through the getter with the setter's suffix, so getKeyID must
     * keep matching setKeyID.
     */
    public int getKeyID() {
        return kID;
    }
    
    public void setKeyID(int kID) {
        this.kID = kID;
    }

    public int getIndex() {
        return index;
    }
    
    public void setIndex(int index) {
        this.index = index;
    }

    public double getRate() {
        return rate;
    }
    
    public void setRate(double rate) {
        this.rate = rate;
    }
    
    public void execute(double time){
        getRalnenix().setRate(time, getRalnenix().getID(), kID, index, rate);
    }
}
