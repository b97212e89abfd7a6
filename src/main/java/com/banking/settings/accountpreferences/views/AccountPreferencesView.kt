/*
 * A FrameLayout that inflates a layout holding a RecyclerView and sets it up so preference rows
 * can be reordered by dragging. setup must run first: it builds the adapter from the controller,
 * hands an announcer the current preferences and attaches an ItemTouchHelper driven by a
 * ReorderTouchCallback. setDragEnabled then switches edit mode and dragging on together. When a
 * row reports a grab, onItemGrabbed starts the drag by hand and speaks a description for
 * accessibility.
 */
package com.banking.settings.accountpreferences.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.banking.settings.R
import com.banking.settings.accountpreferences.controllers.AccountPreferencesController
import app.accounts.preferences.AccountPreferencesModel
import app.core.AmountAccessibilityUtils
import dragtouch.DragGrabListener
import dragtouch.ReorderTouchCallback
import accountpreferences.adapter.AccountPreferencesAdapter
import accountpreferences.adapter.DragAccessibilityAnnouncer
import databinding.AccountPreferencesViewBinding

class AccountPreferencesView : FrameLayout, DragGrabListener {

    private val binding = AccountPreferencesViewBinding.inflate(LayoutInflater.from(context), this)
    lateinit var adapter: AccountPreferencesAdapter
    private var touchHelper: ItemTouchHelper? = null
    var preferences: AccountPreferencesModel? = null
    private lateinit var touchCallback: ReorderTouchCallback

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onItemGrabbed(viewHolder: RecyclerView.ViewHolder?) {
        // A drag starts only for a non-null holder, but the announcement below is made either way.
        viewHolder?.let { touchHelper?.startDrag(it) }
        // A null, empty or whitespace-only description falls back to the drag_grab_description
        // string resource.
        AmountAccessibilityUtils.announce(
            context, preferences?.description?.takeIf { it.isNotBlank() } ?: context.resources.getString(
                R.string.drag_grab_description
            )
        )
    }

    /**
     * Calling this before setup throws, because adapter and touchCallback are lateinit and are
     * first assigned there.
     */
    fun setDragEnabled(_enabled: Boolean) {
        adapter.editMode = _enabled
        // Swiping stays off whether or not drag is enabled.
        touchCallback.swipeEnabled = false
        touchCallback.dragEnabled = _enabled
        // Setting the same adapter again makes the RecyclerView rebind its rows, so they show the
        // new editMode.
        binding.recyclerView.adapter = adapter
    }

    fun setup(
        controller: AccountPreferencesController
    ) {
        // This view is passed in as the DragGrabListener.
        adapter = AccountPreferencesAdapter(controller, this)
        val announcer = DragAccessibilityAnnouncer(context)
        // The announcer gets the preferences held at this moment, so preferences should be
        // assigned before setup.
        announcer.descriptions = preferences
        binding.recyclerView.adapter = adapter
        touchCallback = ReorderTouchCallback(adapter, announcer)
        // The helper is kept in a field so onItemGrabbed can call startDrag.
        touchHelper = ItemTouchHelper(touchCallback)
        touchHelper?.attachToRecyclerView(binding.recyclerView)
    }
}
