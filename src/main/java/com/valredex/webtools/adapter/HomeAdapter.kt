/*
 * Shows a fixed list of MainItemModel entries as image-and-label rows, inflating each row through
 * view binding and passing taps back to the caller through OnClickItems. Each model carries
 * resource ids, which are resolved against the given context when a row is bound.
 */
package com.valredex.webtools.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valredex.webtools.databinding.HomeScreenItemsBinding
import com.valredex.webtools.model.MainItemModel

class HomeAdapter(private val context: Context, val list: List<MainItemModel>, val onClickItems: OnClickItems):
    RecyclerView.Adapter<HomeAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HomeScreenItemsBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mItem = list[position]
        // image and name are resource ids; name goes through context.getText, so it must refer to
        // a string resource.
        holder.binding.itemImage.setImageResource(mItem.image)
        holder.binding.itemName.text = context.getText(mItem.name)

        // The listener keeps the bind-time position, which matches the row only while the list is
        // not changed without rebinding.
        holder.binding.root.setOnClickListener {
            onClickItems.onClickHomeItems(position, mItem)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    inner class ViewHolder(val binding: HomeScreenItemsBinding) : RecyclerView.ViewHolder(binding.root)
}
