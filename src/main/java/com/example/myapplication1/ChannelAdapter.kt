/*
 * Binds channels to card views through view binding: the name, a logo loaded by Glide, and tap and
 * long-press callbacks that capture the channel of that bind. The list reference is mutable, so
 * updateChannels can swap in another list and redraw every row.
 */
package com.example.myapplication1

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.myapplication1.databinding.ItemChannelCardBinding

/**
 * Shows channels as cards. A tap and a long press hand the channel to the given callbacks.
 */
class ChannelAdapter(
    private var channels: List<Channel>,
    private val onItemClick: (Channel) -> Unit,
    private val onLongPress: (Channel) -> Unit
) : RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder>() {

    class ChannelViewHolder(val binding: ItemChannelCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
        ChannelViewHolder(ItemChannelCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = channels[position]
        holder.binding.channelName.text = channel.name
        /**
         * Placeholder and error share one drawable, so the card looks the same while loading,
         * after a failed load and when logo is null.
         */
        Glide.with(holder.itemView.context)
            .load(channel.logo)
            .placeholder(R.drawable.ic_channel_placeholder)
            .error(R.drawable.ic_channel_placeholder)
            .into(holder.binding.channelLogo)
        holder.itemView.setOnClickListener { onItemClick(channel) }
        holder.itemView.setOnLongClickListener {
            onLongPress(channel)
            // Returning true consumes the long press, so no tap is delivered for the same touch.
            true
        }
    }

    override fun getItemCount(): Int = channels.size

    fun updateChannels(newChannels: List<Channel>) {
        channels = newChannels
        notifyDataSetChanged()
    }
}
