/*
 * Receives a Ralnenix's new base frequency, with the time of the change.
 */
package ralnenix;

public interface BaseFrequencyChangeListener {
    public void notifyBaseFrequencyChange(double time, double value);
}
