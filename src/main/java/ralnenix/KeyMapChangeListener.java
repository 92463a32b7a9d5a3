/*
 * Receives the typed character newly mapped to one key of a Ralnenix.
 */
package ralnenix;

public interface KeyMapChangeListener {
    public void notifyKeyMapChange(double time, int rID, int kID, char mappedKey);
}
