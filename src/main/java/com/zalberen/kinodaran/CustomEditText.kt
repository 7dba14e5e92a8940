/*
 * An EditText that hands every key event seen before the input method to an optional listener.
 */
package com.zalberen.kinodaran

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

class CustomEditText : AppCompatEditText {

  interface KeyImeChangeListener {
    fun onKeyImeChange(keyCode: Int, event: KeyEvent?)
  }

  private var keyImeChangeListener: KeyImeChangeListener? = null

  fun setKeyImeChangeListener(listener: KeyImeChangeListener?) {
    keyImeChangeListener = listener
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
    keyImeChangeListener?.onKeyImeChange(keyCode, event)
    // Returning false leaves the event unconsumed, so normal pre-IME handling still applies.
    return false
  }
}
