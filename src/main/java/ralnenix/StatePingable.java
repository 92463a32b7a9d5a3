package ralnenix;

public interface StatePingable {
    
    /** pingState means "send your current state out as commands to all the listeners"
     */
    public void pingState();
}
