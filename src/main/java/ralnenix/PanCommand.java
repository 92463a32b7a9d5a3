/*
 * Sets the pan of one key of a Ralnenix, which only hands it to its PanChangeListeners. Its
 * commandID is 5. The archive holds keyID then pan, by sorted setter names, so key 4 at pan 0.25
 * is written as 5, 4, 0.25.
 */
package ralnenix;

public class PanCommand extends RalnenixCommand {
    private double pan;
    private int kID;

    
    public PanCommand() {
        super();
    }
    
    public PanCommand (Ralnenix ralnenix, int kID, double pan) {
        super();
        this.setRalnenix(ralnenix);
        this.pan = pan;
        this.kID = kID;
        setCommandID(5);
    }
            
    public int getKeyID() {
        return kID;
    }
    
    public void setKeyID(int kID) {
        this.kID = kID;
    }

    public double getPan() {
        return pan;
    }
    
    public void setPan(double pan) {
        this.pan = pan;
    }
    
    public void execute(double time){
        getRalnenix().setPan(time, getRalnenix().getID(), kID, pan);
    }
}
