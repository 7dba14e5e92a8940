/*
 * Inflates every generated view binding class that sits beside ActivityMainBinding on the test
 * classpath, using a context wrapped in the app theme, and gathers each failure into one message.
 * A binding with a one-argument inflate gets only the inflater. Any other binding is given a
 * FrameLayout parent through the two-argument form.
 */
package com.zalberen.kinodaran.base

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zalberen.kinodaran.AppTest
import com.zalberen.kinodaran.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File

class BindingsTest : AppTest() {

    @Test
    fun `every view binding inflates its layout with the app's theme`() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val pkg = "com/zalberen/kinodaran/databinding"
        // Finds the binding package as a directory through one known class file, so this needs
        // classes on disk rather than in a jar. Each file name becomes a qualified name, e.g.
        // "ActivityMainBinding.class" becomes
        // "com.zalberen.kinodaran.databinding.ActivityMainBinding".
        val names = File(javaClass.classLoader!!.getResource("$pkg/ActivityMainBinding.class")!!.toURI()).parentFile!!
            .list()!!.filter { it.endsWith("Binding.class") }.map { pkg.replace('/', '.') + "." + it.removeSuffix(".class") }
        // Stops the check from passing on an empty or short listing, where no failures would be
        // found.
        assertTrue(names.size > 80)
        val failed = names.mapNotNull { name ->
            val cls = Class.forName(name)
            runCatching {
                cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }?.invoke(null, inflater)
                    ?: cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, FrameLayout(context))
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        // Asserting on the joined text prints every failing binding with its cause in one run.
        assertEquals("", failed.joinToString("\n"))
    }
}
