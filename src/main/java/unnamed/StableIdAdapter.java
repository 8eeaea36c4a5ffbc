/*
 * Gives each registered item a counter-based id in a map keyed by item equality, so ids follow
 * items when they move.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class StableIdAdapter extends BaseAdapter implements Reorderable {
	
	private HashMap<Object, Integer> idMap = new HashMap<Object, Integer>();
	
	private int nextId = 0;
	
	@Override
	public final boolean hasStableIds() {
		return true;
	}
	
	protected void addItem(Object item) {
		idMap.put(item, nextId++);
	}
	
	protected void addItems(List<?> items) {
		for (Object item : items) {
			addItem(item);
		}
	}
	
	@Override
	public final long getItemId(int position) {
		// Positions outside the map's size give -1; equal items share one entry holding the last
		// id assigned.
		if (position < 0 || position >= idMap.size()) {
			return -1;
		}
		Object item = getItem(position);
		return idMap.get(item);
	}
}
