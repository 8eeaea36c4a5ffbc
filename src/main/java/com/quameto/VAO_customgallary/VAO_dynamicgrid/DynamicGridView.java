/*
 * A grid view with a drag mode for reordering cells. startEditMode marks one position as the
 * dragged cell. While a cell is marked, every touch goes to the drag logic instead of normal
 * scrolling. Each move onto another cell asks the Reorderable adapter to move the item there, and
 * the marked position then follows the item. Lifting or cancelling the touch reports a drop, but
 * the grid stays in drag mode until stopEditMode clears the mark.
 */
package com.quameto.VAO_customgallary.VAO_dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import unnamed.Reorderable;

/**
 * A grid whose cells can be dragged to a new place once edit mode starts on one of them. Its
 * adapter must be Reorderable.
 */
public class DynamicGridView extends GridView {
    private OnDragListener dragListener;
    private OnDropListener dropListener;
    /**
     * INVALID_POSITION means no cell is being dragged, so touches get the grid's normal handling.
     */
    private int draggedPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDragListener(OnDragListener listener) {
        dragListener = listener;
    }

    public void setOnDropListener(OnDropListener listener) {
        dropListener = listener;
    }

    /** Lets the user drag the cell at this position. */
    public void startEditMode(int position) {
        draggedPosition = position;
        if (dragListener != null) {
            dragListener.onDragStarted(position);
        }
    }

    public void stopEditMode() {
        draggedPosition = INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (draggedPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition returns INVALID_POSITION when the finger is between or outside
                // cells, and such moves are ignored.
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                if (target != INVALID_POSITION && target != draggedPosition) {
                    ((Reorderable) getAdapter()).moveItem(draggedPosition, target);
                    if (dragListener != null) {
                        dragListener.onDragPositionsChanged(draggedPosition, target);
                    }
                    // The item now sits at target, so the next move is compared against its new
                    // index. For example, dragging from 2 over 3 and then 4 gives moveItem(2,3)
                    // and then moveItem(3,4).
                    draggedPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Drop does not reset draggedPosition, so later touches keep dragging until
                // stopEditMode is called.
                if (dropListener != null) {
                    dropListener.onDrop();
                }
                break;
        }
        // Every event is consumed while dragging, so the grid cannot scroll under the finger.
        return true;
    }

    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    public interface OnDropListener {
        void onDrop();
    }
}
