/*
 * Receives a new rate at one index for one key of a Ralnenix, with its time.
 */
package ralnenix;

public interface RateChangeListener {
    public void notifyRateChange(double time, int rID, int kID, int index, double rate);
}
