/*
 * Concatenates a list of adapters into one list adapter. A position is mapped by walking the
 * adapters in order and subtracting each one's count until the position falls inside one, and that
 * adapter answers for the row.
 */
package listadapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several adapters one after the other in one list; the row at a position belongs to the
 * first adapter whose rows reach it.
 */
public class AdapterCollection extends BaseAdapter {

    /**
     * Adapters are shown in list order, and callers add to this list directly.
     */
    public final List<BaseAdapter> adapters = new ArrayList<>();

    @Override
    public int getCount() {
        int count = 0;
        for (BaseAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (BaseAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            position -= adapter.getCount();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There is one view type per adapter, its index, so a recycled row only goes back to the
        // adapter that made it; the type count stays at least 1 even with no adapters.
        return Math.max(1, adapters.size());
    }

    @Override
    public int getItemViewType(int position) {
        // With counts 3 and 2, position 4 skips the first adapter (4 >= 3), becomes 1 in the
        // second and gets type 1.
        for (int i = 0; i < adapters.size(); i++) {
            BaseAdapter adapter = adapters.get(i);
            if (position < adapter.getCount()) {
                return i;
            }
            position -= adapter.getCount();
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (BaseAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            position -= adapter.getCount();
        }
        return null;
    }
}
