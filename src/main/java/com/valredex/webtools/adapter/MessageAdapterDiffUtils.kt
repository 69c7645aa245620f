/*
 * Displays Message phone numbers, each with copy and delete icons. It uses ListAdapter, so a
 * submitted list is diffed in the background and only rows that changed are rebound. Row events go
 * to an optional OnItemEvent; when it is null, taps do nothing. A delete reports the message id
 * and a copy reports the phone number, and the adapter never changes its own list, so the caller
 * must submit a new one.
 */
package com.valredex.webtools.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valredex.webtools.R
import com.valredex.webtools.model.Message

class MessageAdapterDiffUtils(var itemEvent: OnItemEvent? = null) :
    ListAdapter<Message, MessageAdapterDiffUtils.MessageViewHolder>(DiffUtil()) {
    /**
     * Rows count as the same item when their ids match; contents are compared with equals, so a
     * row is rebound only when equals reports a difference.
     */
    class DiffUtil : androidx.recyclerview.widget.DiffUtil.ItemCallback<Message>() {
        override fun areItemsTheSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Message, newItem: Message): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * The three views are looked up once when the holder is created, not on every bind.
     */
    class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val phoneTv: TextView = view.findViewById(R.id.phoneTv)
        val copyIV: ImageView = view.findViewById(R.id.copyIV)
        val deleteIV: ImageView = view.findViewById(R.id.deleteIV)
        fun bind(item: Message) {
            phoneTv.text = item.phoneNumber
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return MessageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.message_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // Listeners are set again on every bind so they act on the item now at this position, not
        // on an earlier one.
        holder.deleteIV.setOnClickListener {
            itemEvent?.onItemDelete(item.id)
        }
        holder.copyIV.setOnClickListener {
            itemEvent?.onItemCopy(item.phoneNumber)
        }
    }

    /**
     * Implemented by the host to act on row events; rowId is the Message id.
     */
    interface OnItemEvent {
        fun onItemDelete(rowId: Int)
        fun onItemCopy(phone: String)
    }
}
