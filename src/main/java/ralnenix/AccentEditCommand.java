/*
 * Carries one accent edit, a value for one beat index of one key, to a Ralnenix, which hands it to
 * its AccentChangeListeners. The full constructor sets commandID 9. The empty constructor lets an
 * archive line rebuild the command through its setters.
 */
package ralnenix;

public class AccentEditCommand extends RalnenixCommand {
    private int index;
    private double accent;
    private int kID;

    
    public AccentEditCommand() {
        super();
    }
    
    public AccentEditCommand (Ralnenix ralnenix, int kID, int index, double accent) {
        super();
        this.setRalnenix(ralnenix);
        this.index = index;
        this.accent = accent;
        this.kID = kID;
        setCommandID(9);
    }
            
    /**
     * Archive values follow the sorted setter names, so an edit of key 1, index 3 to 0.75 is
     * written as 9, 0.75, 3, 1. Each setter is read back through the getter of the same suffix, so
     * getKeyID must keep matching setKeyID.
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

    public double getAccent() {
        return accent;
    }
    
    public void setAccent(double accent) {
        this.accent = accent;
    }
    
    public void execute(double time){
        getRalnenix().setAccent(time, getRalnenix().getID(), kID, index, accent);
    }
}
