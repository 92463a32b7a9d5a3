/*
 * Sets a Ralnenix's base frequency, which the Ralnenix stores and passes to its listeners. Its
 * commandID is 10, and an archive line holds only the frequency, e.g. 10 and 80.0 separated by a
 * tab.
 */
package ralnenix;

public class BaseFrequencyCommand extends RalnenixCommand {
    private double baseFrequency;

    public BaseFrequencyCommand () {
        super();
    }
    
    public BaseFrequencyCommand (Ralnenix ralnenix, double baseFrequency){
        super();
        this.setRalnenix(ralnenix);
        this.baseFrequency = baseFrequency;
        setCommandID(10);
    }
        
    public double getBaseFrequency() {
        return baseFrequency;
    }
    
    public void setBaseFrequency(double baseFrequency) {
        this.baseFrequency = baseFrequency;
    }
    
    public void execute(double time) {
        getRalnenix().setBaseFrequency(time, baseFrequency);
    }
}
