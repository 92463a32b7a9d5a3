package ralnenix;

public interface TempoChangeListener {
	void notifyTempoChange(double time, double tempo);
}
