// Stand-in for Godot's plugin API, with only what YandexManager uses.
package org.godotengine.godot.plugin

import android.app.Activity
import org.godotengine.godot.Godot

class SignalInfo(val name: String)

annotation class UsedByGodot

abstract class GodotPlugin(private val godot: Godot) {
    val activity: Activity? get() = godot.activity

    abstract fun getPluginName(): String

    open fun getPluginSignals(): Set<SignalInfo> = emptySet()

    protected fun emitSignal(signalName: String, vararg signalArgs: Any?) {
        require(getPluginSignals().any { it.name == signalName }) { "Signal $signalName is not registered" }
        // Arguments are neither checked nor passed on, unlike Godot.
        godot.signals += signalName
    }
}
