/*
 * Receives a new gain for one key of a Ralnenix, with its time.
 */
package ralnenix;

public interface GainChangeListener {
    public void notifyGainChange(double time, int rID, int kID, double gain);
}
