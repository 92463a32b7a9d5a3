/*
 * Switches one key of a Ralnenix on or off. The Ralnenix sets that key job's state, which decides
 * whether its cycle launches the key. Its commandID is 2. The archive holds keyID then the state
 * as true or false, read back through getState.
 */
package ralnenix;

public class KeyCommand extends RalnenixCommand {
    private boolean state;
    private int kID;

    
    public KeyCommand() {
        super();
    }
    
    public KeyCommand (Ralnenix ralnenix, int kID, boolean state) {
        super();
        this.setRalnenix(ralnenix);
        this.state = state;
        this.kID = kID;
        setCommandID(2);
    }
            
    public int getKeyID() {
        return kID;
    }
    
    public void setKeyID(int kID) {
        this.kID = kID;
    }

    public boolean getState() {
        return state;
    }
    
    public void setState(boolean state) {
        this.state = state;
    }
    
    public void execute(double time){
        getRalnenix().setKey(time, getRalnenix().getID(), kID, state);
    }
}
