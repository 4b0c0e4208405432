/*
 * Stand-in for ItemTouchClearHelper (an ItemTouchHelper whose destroyCallbacks() is public; no registry
 * serves it): detaching from the RecyclerView removes the callbacks, and a later attachToRecyclerView
 * sets them up again.
 */
package android.support.v7.widget.helper;

public class ItemTouchClearHelper extends ItemTouchHelper {

    public ItemTouchClearHelper(Callback callback) {
        super(callback);
    }

    public void destroyCallbacks() {
        attachToRecyclerView(null);
    }
}
