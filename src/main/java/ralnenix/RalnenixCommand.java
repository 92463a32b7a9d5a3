package ralnenix;

/**
 * A change to a Ralnenix. Commands go through a CommandDispatcher: an immediate one executes at
 * once, any other at the start of its Ralnenix's next cycle.
 */
public abstract class RalnenixCommand {
    private Ralnenix ralnenix;
    private boolean immediate;
    private int commandID;

    public RalnenixCommand() {
        super();
    }

    public Ralnenix getRalnenix() {
        return ralnenix;
    }

    public void setRalnenix(Ralnenix ralnenix) {
        this.ralnenix = ralnenix;
    }

    public boolean isImmediate() {
        return immediate;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public int getCommandID() {
        return commandID;
    }

    public void setCommandID(int commandID) {
        this.commandID = commandID;
    }

    public abstract void execute(double time);
}
