package listadapters;

import android.database.DataSetObserver;

/**
 * Passes a change of one adapter on to the collection that shows it.
 */
public class AdapterObserver extends DataSetObserver {

    public final AdapterCollection collection;

    public AdapterObserver(AdapterCollection collection) {
        this.collection = collection;
    }

    @Override
    public void onChanged() {
        collection.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        collection.notifyDataSetInvalidated();
    }
}
