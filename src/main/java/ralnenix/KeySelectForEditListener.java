/*
 * Receives the Ralnenix and key index that were chosen for editing.
 */
package ralnenix;

public interface KeySelectForEditListener {
    public void notifyKeySelectedForEdit(Ralnenix ralnenix, int keyID);
}
