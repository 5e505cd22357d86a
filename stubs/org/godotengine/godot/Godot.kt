// Stand-in for the Godot engine, which can't run here: it holds the game's activity
// and the signals emitted to the game, in order.
package org.godotengine.godot

import android.app.Activity

class Godot(val activity: Activity) {
    val signals = mutableListOf<String>()
}
