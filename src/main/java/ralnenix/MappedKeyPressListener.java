/*
 * Receives each typed character, with its time, as its key goes down and again as it comes up.
 */
package ralnenix;

public interface MappedKeyPressListener {
    public void notifyMappedKeyPressed(double time, char key);

    public void notifyMappedKeyReleased(double time, char key);
}
