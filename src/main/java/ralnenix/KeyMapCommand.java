/*
 * Maps a typed character to one key of a Ralnenix and passes the pair to its
 * KeyMapChangeListeners. Its commandID is 8. The archive holds keyID, then the character as its
 * int code, so key 2 mapped to 'a' is written as 8, 2, 97.
 */
package ralnenix;

public class KeyMapCommand extends RalnenixCommand {
    private char mappedKey;
    private int kID;

    
    public KeyMapCommand() {
        super();
    }
    
    public KeyMapCommand (Ralnenix ralnenix, int kID, char mappedKey) {
        super();
        this.setRalnenix(ralnenix);
        this.mappedKey = mappedKey;
        this.kID = kID;
        setCommandID(8);
    }
            
    public int getKeyID() {
        return kID;
    }
    
    public void setKeyID(int kID) {
        this.kID = kID;
    }

    public char getMappedKey() {
        return mappedKey;
    }
    
    public void setMappedKey(char mappedKey) {
        this.mappedKey = mappedKey;
    }
    
    public void execute(double time){
        getRalnenix().setKeyMap(time, getRalnenix().getID(), kID, mappedKey);
    }
}
