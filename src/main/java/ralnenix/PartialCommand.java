/*
 * Sets the partial of one key of a Ralnenix. The Ralnenix stores no partial itself, so only its
 * PartialChangeListeners hear it. Its commandID is 4. The archive holds keyID then partial, so key
 * 0 set to partial 2.0 is written as 4, 0, 2.0.
 */
package ralnenix;

public class PartialCommand extends RalnenixCommand {
    private double partial;
    private int kID;

    
    public PartialCommand() {
        super();
    }
    
    public PartialCommand (Ralnenix ralnenix, int kID, double partial) {
        super();
        this.setRalnenix(ralnenix);
        this.partial = partial;
        this.kID = kID;
        setCommandID(4);
    }
            
    public int getKeyID() {
        return kID;
    }
    
    public void setKeyID(int kID) {
        this.kID = kID;
    }

    public double getPartial() {
        return partial;
    }
    
    public void setPartial(double partial) {
        this.partial = partial;
    }
    
    public void execute(double time){
        getRalnenix().setPartial(time, getRalnenix().getID(), kID, partial);
    }
}
