package ralnenix;

public interface SynthNoteChangeListener {
    
    public void notifySynthNoteChange(double time, java.lang.String synthNoteClassname);
}
