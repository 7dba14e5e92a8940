package com.zalberen.kinodaran.launcher

import android.content.Intent
import android.net.Uri
import com.zalberen.kinodaran.presenter.activity.DeepLinkActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith

import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The program's start (README): the stand-in API server, then the app under Robolectric, its host
 * here. Prints what is on screen and saves PNGs of the window under target/start; performs the
 * user actions of the file named by -Dactions, one a line:
 * `tap ID|TEXT`, `type ID TEXT`, `back`, `scroll ID`, `wait SECONDS`, `png NAME`, `launch` (the app icon again),
 * `push KEY=VALUE …` (a message from FCM). An action that fails prints its error, and the next one runs.
 */
@RunWith(HostRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {

    @Test
    fun start() {
        val out = File(System.getProperty("start.dir", "target/start"))
        Host.launch(seconds = 5.0)
        show(out, "start")
        val actions = System.getProperty("actions").orEmpty()
        if (actions.isBlank()) return
        File(actions).bufferedReader().lineSequence().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            .forEachIndexed { i, line ->
                println("> $line")
                val (cmd, arg) = (line.split(' ', limit = 2) + "").let { it[0] to it[1] }
                try {
                    when (cmd) {
                        "tap" -> Host.tap(arg)
                        "type" -> arg.split(' ', limit = 2).let { Host.type(it[0], it.getOrElse(1) { "" }) }
                        "back" -> Host.back()
                        "home" -> Host.home()
                        "pip" -> Host.pipAction(arg.toInt())
                        "scroll" -> arg.split(' ').let { Host.scroll(it[0], by = it.getOrNull(1)?.toInt() ?: 10_000) }
                        "wait" -> Host.run(arg.toDouble())
                        "launch" -> Host.launch()
                        "link" -> Host.launch(Intent(Intent.ACTION_VIEW, Uri.parse(arg))
                            .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java))
                        "network" -> Host.network(wifi = arg != "mobile")
                        "push" -> Host.push(arg.split(' ').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') })
                        "png" -> { Host.png(File(out, "$arg.png")); println("saved ${File(out, "$arg.png")}") }
                        else -> println("unknown action: $line")
                    }
                } catch (e: SecurityException) {
                    println("the app ended its process (${e.message}); the host goes on")
                } catch (e: Exception) {
                    println("error: ${e.message?.lineSequence()?.first() ?: e}")
                }
                if (cmd != "png") show(out, "step-${i + 1}")
            }
    }

    private fun show(out: File, name: String) {
        println(Host.screen())
        Host.png(File(out, "$name.png"))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            Host.startServer(echo = true)
            val result = JUnitCore.runClasses(Launcher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
