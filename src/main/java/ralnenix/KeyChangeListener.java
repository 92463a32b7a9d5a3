/*
 * Receives a key of a Ralnenix switched on or off, with its time.
 */
package ralnenix;

public interface KeyChangeListener {
    public void notifyKeyChange(double time, int rID, int kID, boolean keyStatus);
}
