/*
 * Shows subtitles as numbered text rows whose color reflects support, selection and local storage,
 * and reports row taps by index. Rows come from the list passed to the constructor:
 * onCreateViewHolder inflates a row, onBindViewHolder passes the item at that index to the holder,
 * and the holder sends taps to onItemClick when one is set.
 */
package com.bramerix.gemovies.presentation.player.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bramerix.gemovies.R

class SubtitleAdapter(private val subtitleItemList: List<SubtitleItemView>) :
    ListAdapter<SubtitleItemView, SubtitleAdapter.SubtitleHolder>(
        object : DiffUtil.ItemCallback<SubtitleItemView>() {
            /**
             * Items count as the same only when every field is equal, including isSelected and
             * isLocalStorage.
             */
            override fun areItemsTheSame(
                oldItem: SubtitleItemView,
                newItem: SubtitleItemView
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: SubtitleItemView,
                newItem: SubtitleItemView
            ): Boolean {
                // Contents match whenever ids match; a default id is a new random UUID for each
                // instance.
                return oldItem.id == newItem.id
            }
        }
    ) {

    // The owner assigns this; while it stays null, taps are ignored.
    var onItemClick: OnAdapterItemClick? = null

    inner class SubtitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val subtitleTextView =
            itemView.findViewById<AppCompatTextView>(R.id.tv_title_subtitleItem)

        fun onBinding(subtitleItemView: SubtitleItemView, position: Int) {

            subtitleTextView.setOnClickListener {
                // The reported index is the position captured at bind time, which is the item's
                // index in subtitleItemList.
                onItemClick?.onItemClick(position)
            }
            // Labels are 1-based, so position 2 titled "French" reads "3- French".
            subtitleTextView.text = "${position + 1}- ${subtitleItemView.title}"

            // The first match wins, in the order red, green, yellow, white, so a selected local
            // subtitle is shown green, not yellow.
            val color = if (!subtitleItemView.isSupported){
                itemView.context.getColor(R.color.red)
            }else if (subtitleItemView.isSelected){
                itemView.context.getColor(R.color.green600)
            }else if (subtitleItemView.isLocalStorage){
                itemView.context.getColor(R.color.yellow)
            }else{
                itemView.context.getColor(R.color.white)
            }
            subtitleTextView.setTextColor(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubtitleHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_subtitle, parent, false)
        return SubtitleHolder(view)
    }

    override fun onBindViewHolder(holder: SubtitleHolder, position: Int) {
        // This binds from the constructor list, so getItemCount and the bound rows agree on
        // subtitleItemList.
        holder.onBinding(subtitleItemView = subtitleItemList[position], position = position)
    }

    override fun getItemCount(): Int = subtitleItemList.size
}
