/*
 * Keeps its own copy of the items, registers each with StableIdAdapter for a fixed id, and
 * reorders the copy on request, refreshing views after each move.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class ReorderableListAdapter extends StableIdAdapter {
	
	private ArrayList<Object> items = new ArrayList<Object>();
	
	private Context context;
	
	private int columnCount;
	
	public ReorderableListAdapter(Context context, List<?> items, int columnCount) {
		this.context = context;
		this.columnCount = columnCount;
		loadItems(items);
	}
	
	
	private void loadItems(List<?> newItems) {
		addItems(newItems);
		items.addAll(newItems);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public void moveItem(int oldPosition, int newPosition) {
		// Moves to a position at or past the end are ignored; otherwise removing and then
		// inserting means moving 0 to 2 in [a, b, c] gives [b, c, a].
		if (newPosition < getCount()) {
			LayoutUtils.moveElement(items, oldPosition, newPosition);
			notifyDataSetChanged();
		}
	}
	
	protected Context getContext() {
		return context;
	}
}
