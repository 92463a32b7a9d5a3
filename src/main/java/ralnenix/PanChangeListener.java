/*
 * Receives a new pan for one key of a Ralnenix, with its time.
 */
package ralnenix;

public interface PanChangeListener {
    public void notifyPanChange(double time, int rID, int kID, double pan);
}
