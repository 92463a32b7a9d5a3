/*
 * Receives a Ralnenix's new Myhill ratio, with the time of the change.
 */
package ralnenix;

public interface MyhillRatioChangeListener {
    public void notifyMyhillRatioChange(double time, double value);
}
