// The example start: Godot can't run here, so this does its part, as README says.
package pn.games.yandexmanager

import android.app.Activity
import org.godotengine.godot.Godot
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Reads the inter and reward ad ids from system properties, which default to empty.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun run() {
        val godot = Godot(Robolectric.buildActivity(Activity::class.java).setup().get())
        val plugin = YandexManager(godot)
        // With no inter or reward property, the ids are empty, and the ad stub fails blank ids, so
        // both loads emit error signals.
        plugin.init_ads(System.getProperty("inter", ""), System.getProperty("reward", ""))
        plugin.load_inter()
        plugin.load_reward()
        // Prints every signal emitted so far, in order.
        println(plugin.getPluginName() + ": " + godot.signals.joinToString())
    }
}
