/*
 * Receives a new partial for one key of a Ralnenix, with its time.
 */
package ralnenix;

public interface PartialChangeListener {
    public void notifyPartialChange(double time, int rID, int kID, double partial);
}
