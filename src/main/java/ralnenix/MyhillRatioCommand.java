/*
 * Sets a Ralnenix's Myhill ratio, which the Ralnenix stores, so pingState resends it, and passes
 * to its listeners. Its commandID is 11, and an archive line holds 11 and the ratio.
 */
package ralnenix;

public class MyhillRatioCommand extends RalnenixCommand {
    private double myhillRatio;

    public MyhillRatioCommand () {
        super();
    }
    
    public MyhillRatioCommand (Ralnenix ralnenix, double myhillRatio){
        super();
        this.setRalnenix(ralnenix);
        this.myhillRatio = myhillRatio;
        setCommandID(11);
    }
        
    public double getMyhillRatio() {
        return myhillRatio;
    }
    
    public void setMyhillRatio(double myhillRatio) {
        this.myhillRatio = myhillRatio;
    }
    
    public void execute(double time) {
        getRalnenix().setMyhillRatio(time, myhillRatio);
    }
}
