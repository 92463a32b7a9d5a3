package ralnenix;

/**
 *  A synth note's class name and the name that the SynthNotePanel shows for it.
 */
public class ClassNameNiceName {
    private String className;
    private String niceName;

    public ClassNameNiceName(String className, String niceName) {
        this.className = className;
        this.niceName = niceName;
    }

    public String getClassName() {
        return className;
    }

    public String getNiceName() {
        return niceName;
    }
}
