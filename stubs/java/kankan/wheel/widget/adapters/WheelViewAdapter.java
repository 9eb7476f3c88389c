// Stand-in for the android-wheel widget (kankan.wheel.widget), which no registry serves: what a
// WheelView shows, as a count of items and a text per item.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {
	int getItemsCount();

	CharSequence getItemText(int index);
}
