/*
 * Feeds a list of Gender values to an adapter-backed list view, showing each one as the string
 * resource it carries, in the language-dialog row layout.
 */
package com.zalberen.kinodaran.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.models.Gender
import com.zalberen.kinodaran.databinding.ItemLanguageDialogBinding

class GenderAdapter(
    context: Context,
    private val genders: List<Gender>
) : ArrayAdapter<Gender?>(context, R.layout.item_language_dialog, genders) {

    /**
     * Reads straight from the constructor list, so the position must lie within genders.
     */
    override fun getItem(position: Int): Gender? {
        return genders[position]
    }

    override fun getCount(): Int {
        return genders.size
    }

    /**
     * Inflates a new row for each call and sets its text from the string behind the gender's
     * resId.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding: ItemLanguageDialogBinding = ItemLanguageDialogBinding.inflate(inflater)

        binding.text1.text = context.getString(genders[position].resId)

        return binding.root
    }
}
