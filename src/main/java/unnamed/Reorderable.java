/*
 * Contract for adapters that move items between positions and report a column count.
 */
package unnamed;

public interface Reorderable {

	void moveItem(int oldPosition, int newPosition);

	int getColumnCount();
	
}
