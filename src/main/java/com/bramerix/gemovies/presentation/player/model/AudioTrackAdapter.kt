/*
 * Shows audio tracks as numbered text rows whose color reflects support and selection, and reports
 * row taps by index. Rows come from the list passed to the constructor: onCreateViewHolder
 * inflates a row, onBindViewHolder hands the item at that index to the holder, and the holder
 * forwards taps to onItemClick if one is set.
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

class AudioTrackAdapter(private val audioTrackList: List<AudioTrackItemView>):
    ListAdapter<AudioTrackItemView, AudioTrackAdapter.AudioTrackHolder>(
    object : DiffUtil.ItemCallback<AudioTrackItemView>() {
        /**
         * Two tracks count as the same item only when every field is equal, so a change to
         * isSelected alone makes DiffUtil see a different item.
         */
        override fun areItemsTheSame(
            oldItem: AudioTrackItemView,
            newItem: AudioTrackItemView
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: AudioTrackItemView,
            newItem: AudioTrackItemView
        ): Boolean {
            // Contents match whenever ids match, and each id left at its default is a fresh random
            // UUID.
            return oldItem.id == newItem.id
        }
    }
){

    // The owner sets this to receive taps; while it is null, taps do nothing.
    var onItemClick: OnAdapterItemClick? = null

    inner class AudioTrackHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private val audioTrackText = itemView.findViewById<AppCompatTextView>(R.id.tv_title_audioTrackItem)


        fun onBinding(audioTrackItemView: AudioTrackItemView, position: Int){

            audioTrackText.setOnClickListener {
                // The index is captured when the row is bound, so the callback gets the row's
                // position in audioTrackList as of its last bind.
                onItemClick?.onItemClick(position)
            }
            // Numbering starts at 1, so the item at position 0 titled "English" shows "1-
            // English".
            audioTrackText.text = "${position + 1}- ${audioTrackItemView.title}"
            // Unsupported wins over selected, so a track with isSupported false and isSelected
            // true is shown red.
            val color = if (!audioTrackItemView.isSupported){
                itemView.context.getColor(R.color.red)
            }else if (audioTrackItemView.isSelected){
                itemView.context.getColor(R.color.green600)
            }else{
                itemView.context.getColor(R.color.white)
            }
            audioTrackText.setTextColor(color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioTrackHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_audio_track,parent,false)
        return AudioTrackHolder(view)
    }

    override fun onBindViewHolder(holder: AudioTrackHolder, position: Int) {
        // This reads from the constructor list rather than ListAdapter's own list, so the rows
        // always mirror audioTrackList.
        holder.onBinding(audioTrackItemView = audioTrackList[position], position = position)
    }

    override fun getItemCount(): Int = audioTrackList.size

}
