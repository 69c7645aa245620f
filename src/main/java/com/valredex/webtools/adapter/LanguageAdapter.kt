/*
 * Lists languages as rows showing a country label and a language name, with a mark on the chosen
 * one. Before any tap, the mark follows the language code saved in PreferenceClass. After the
 * first tap, the tapped position takes over and every row is rebound, so only that row shows the
 * mark. Each tap is also forwarded to OnClickItemsLanguages.
 */
package com.valredex.webtools.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valredex.webtools.databinding.LanguageItemViewBinding
import com.valredex.webtools.model.LanguagesMode
import com.valredex.webtools.utils.PreferenceClass

class LanguageAdapter(private val context: Context,private var listLanguages: List<LanguagesMode>, val onClickItems: OnClickItemsLanguages) :
    RecyclerView.Adapter<LanguageAdapter.ViewHolder>() {
    /**
     * Set on the first tap and never cleared, so from then on selectionItemPos decides the mark
     * instead of the saved code.
     */
    private var onCurrentItemClick = false
    /**
     * -1 means no row has been tapped yet; it is read only once onCurrentItemClick is true.
     */
    private var selectionItemPos = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LanguageItemViewBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mItem = listLanguages[position]
        holder.binding.langItem.text = context.getString(mItem.countryName)
        holder.binding.langItemName.text = mItem.languageName

        // A new PreferenceClass is created on every bind, so the saved code is read again each
        // time a row is shown.
        val prefs = PreferenceClass(context)
        if (prefs.getSelectedLanguageCode() == mItem.languageCode) {
            holder.binding.isSelected.visibility = View.VISIBLE
        }else{
            holder.binding.isSelected.visibility = View.GONE
        }

        // After a click, the tapped row overrides the saved selection
        if(onCurrentItemClick){
            if(selectionItemPos == position){
                holder.binding.isSelected.visibility = View.VISIBLE
            }else{
                holder.binding.isSelected.visibility = View.GONE
            }
        }

        holder.itemView.setOnClickListener{
            // Position and flag are stored before notifyDataSetChanged, because the rebind reads
            // them.
            selectionItemPos = position

            onCurrentItemClick = true
            onClickItems.onClickLanguageItems(position, mItem )
            // Rebinds all rows so the previous mark clears; for example, tapping row 2 while row 0
            // matches the saved code hides row 0's mark and shows row 2's.
            notifyDataSetChanged()
        }

    }

    override fun getItemCount(): Int {
        return listLanguages.size
    }

    inner class ViewHolder(val binding: LanguageItemViewBinding) :
        RecyclerView.ViewHolder(binding.root)

}
