/*
 * Backs a language picker with a fixed list of Language values, and each row shows the title read
 * from that language's string resource id.
 */
package com.zalberen.kinodaran.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.databinding.ItemLanguageDialogBinding

class LanguagesAdapter(private val cont: Context, private val languages: List<Language>) :
    ArrayAdapter<Language>(cont, R.layout.item_language_dialog, languages) {

    override fun getItem(position: Int): Language = languages[position]

    override fun getCount() = languages.size

    /**
     * Inflates a new row binding on every call, without reusing convertView and without a parent
     * view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = cont.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ItemLanguageDialogBinding.inflate(inflater)
        binding.text1.text = cont.getString(languages[position].titleResId)
        return binding.root
    }
}
