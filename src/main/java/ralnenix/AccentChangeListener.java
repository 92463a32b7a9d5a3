/*
 * Receives a change to one key's accent at one beat index, with its time.
 */
package ralnenix;

public interface AccentChangeListener {
    public void notifyAccentChange(double time, int rID, int kID, int index, double accent);
}
