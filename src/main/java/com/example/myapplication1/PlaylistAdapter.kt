/*
 * Binds Playlist items to grid cells and loads each cover image with Glide. It also remembers
 * which cell was tapped last, so that cell is drawn as selected. A tap moves the selection,
 * refreshes the old and new cells, and opens PlaylistActivity with the playlist's m3uLink as the
 * "m3uLink" extra that activity reads.
 */
package com.example.myapplication1

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class PlaylistAdapter(private val playlists: List<Playlist>) :
    RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>() {

    // Track the currently selected playlist position
    private var selectedPosition = RecyclerView.NO_POSITION

    inner class PlaylistViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.playlistImage)
        val title: TextView = itemView.findViewById(R.id.playlistTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_playlist, parent, false)
        return PlaylistViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        val playlist = playlists[position]
        holder.title.text = playlist.title

        // The placeholder shows while the image loads and also stands in when the load fails; the
        // cross-fade softens the swap when the image arrives.
        Glide.with(holder.itemView.context)
            .asDrawable()
            .load(playlist.imageUrl)
            .placeholder(R.drawable.ic_playlist_placeholder)
            .error(R.drawable.ic_playlist_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.image)

        // selectedPosition is NO_POSITION when nothing is selected. The selection lives only in
        // this adapter, so it is lost when the adapter is replaced.
        holder.itemView.isSelected = (position == selectedPosition) // Highlight the selected item

        holder.itemView.setOnClickListener {
            val previousPosition = selectedPosition
            // adapterPosition is read at click time instead of using the bound position, because
            // the bound position can be stale if items have moved since binding.
            selectedPosition = holder.adapterPosition
            // Both notifications rebind their cells through onBindViewHolder, which sets
            // isSelected from the new selectedPosition.
            notifyItemChanged(previousPosition) // Remove highlight from old
            notifyItemChanged(selectedPosition) // Add highlight to new

            val context = holder.itemView.context
            val intent = Intent(context, PlaylistActivity::class.java)
            intent.putExtra("m3uLink", playlist.m3uLink)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = playlists.size
}
