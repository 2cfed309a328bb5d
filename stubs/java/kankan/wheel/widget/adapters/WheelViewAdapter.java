// Replacement for the kankan wheel widget's adapter: the items a WheelView shows.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {

	int getItemsCount();

	CharSequence getItemText(int index);
}
