/*
 * Shows a list of NoteWidget entries, one row per note, with a title and a description read from
 * the note's label and description strings. Blank parts are hidden, and a row with only one part
 * has its text centered. A row with neither part is hidden but still takes its adapter position.
 */
package com.banking.bankinglibrary.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.model.JSON.navigation.widget.NoteWidget

class NoteWidgetAdapter(notes: ArrayList<NoteWidget>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount and onBindViewHolder both read this list, so its size sets the range of
     * positions that get bound.
     */
    val notes: List<NoteWidget> = notes

    override fun getItemCount(): Int {
        return notes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder {
        val rowView = LayoutInflater.from(parent.context).inflate(R.layout.note_widget_row, parent, false)
        return NoteWidgetViewHolder(rowView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val note = holder as NoteWidgetViewHolder
        val currentNote = notes[position]
        val title = currentNote.label?.string
        val description = currentNote.description?.string
        // isTitle and isDescription are true when the string is null, empty or only whitespace,
        // that is, when that part is absent.
        val isTitle = title.isNullOrBlank()
        val isDescription = description.isNullOrBlank()

        // Every view's text, visibility and alignment are set on each bind, since rows are recycled.
        note.itemView.visibility = View.VISIBLE
        note.title?.textAlignment = View.TEXT_ALIGNMENT_INHERIT
        note.description?.textAlignment = View.TEXT_ALIGNMENT_INHERIT
        note.title?.text = title
        note.description?.text = description
        if(!isTitle) {
            note.title?.visibility = View.VISIBLE
        } else {
            note.title?.visibility = View.GONE
        }
        if(!isDescription) {
            note.description?.visibility = View.VISIBLE
        } else {
            note.description?.visibility = View.GONE
        }
        // When one part is absent the other is centered: a title "Fees" with a blank description
        // shows only "Fees", centered.
        if(isTitle || isDescription) {
            note.title?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            note.description?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
        // With both parts absent the row is GONE, yet getItemCount still counts it.
        if(isTitle && isDescription) {
            note.itemView.visibility = View.GONE
        }
    }

    /**
     * Holds the views of a note widget row.
     */
    class NoteWidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView? = itemView.findViewById(R.id.note_widget_row_title)
        val description: TextView? = itemView.findViewById(R.id.note_widget_row_description)
    }
}
