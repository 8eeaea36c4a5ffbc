/*
 * Helpers for list reordering and view half-sizes.
 */
package unnamed;

import android.view.View;

import java.util.List;

public class LayoutUtils {
	
	public static void moveElement(List list, int sourceIndex, int destIndex) {
		list.add(destIndex,  list.remove(sourceIndex));
	}

	
	public static float getHalfWidth(View view) {
		// Integer division runs before abs, so a 5-pixel width gives 2.0.
		return Math.abs((view.getRight() - view.getLeft()) / 2);
	}
	
	public static float getHalfHeight(View view) {
		return Math.abs((view.getBottom() - view.getTop()) / 2);
	}
}
