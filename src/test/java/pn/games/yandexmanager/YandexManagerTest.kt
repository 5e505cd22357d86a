/*
 * Checks under Robolectric the order of signals that YandexManager emits to the stub Godot as ads
 * are initialised, loaded, shown and fail. JUnit builds a fresh instance for each test, so every
 * test gets its own activity, Godot and plugin, and signals recorded by one test never reach the
 * next. assertSignals expects ads_inited first, so it is used only after init_ads.
 */
package pn.games.yandexmanager

import android.app.Activity
import org.godotengine.godot.Godot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YandexManagerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val godot = Godot(activity)
    private val plugin = YandexManager(godot)

    private fun assertSignals(vararg names: String) = assertEquals(listOf("ads_inited", *names), godot.signals)

    @Test
    fun manifestRegistersThePluginUnderItsName() {
        // The path is relative, so the test must run with the module folder as its working
        // directory.
        val manifest = java.io.File("src/main/AndroidManifest.xml").readText()
        assertTrue(manifest.contains("\"org.godotengine.plugin.v2.${plugin.getPluginName()}\" android:value=\"${YandexManager::class.java.name}\""))
    }

    @Test
    fun initAdsEmitsAdsInited() {
        plugin.init_ads("inter", "reward")
        assertSignals()
    }

    @Test
    fun loadInterShowsTheAdAndCloses() {
        plugin.init_ads("inter", "reward")
        plugin.load_inter()
        assertSignals("inter_loaded_ok", "inter_impression", "inter_closed")
    }

    @Test
    fun loadRewardShowsTheAdRewardsAndCloses() {
        plugin.init_ads("inter", "reward")
        plugin.load_reward()
        assertSignals("reward_loaded_ok", "reward_impression", "rewarded", "reward_closed")
    }

    @Test
    fun failedLoadsStillClose() {
        // Empty ids make the stub loader fail, and the plugin still emits a closed signal after
        // each error.
        plugin.init_ads("", "")
        plugin.load_inter()
        plugin.load_reward()
        assertSignals("inter_loaded_error", "inter_closed", "reward_loaded_error", "reward_closed")
    }

    @Test
    fun failedShowsCloseWithNoImpressionOrReward() {
        plugin.init_ads("inter", "reward")
        // A finishing activity makes the stub's show fail, so both loads succeed but no impression
        // or reward follows.
        activity.finish()
        plugin.load_inter()
        plugin.load_reward()
        assertSignals("inter_loaded_ok", "inter_closed", "reward_loaded_ok", "reward_closed")
    }

    @Test
    fun loadsBeforeInitAdsThrow() {
        // The loads read a lateinit property that is still unset until init_ads runs.
        assertThrows(UninitializedPropertyAccessException::class.java) { plugin.load_inter() }
        assertThrows(UninitializedPropertyAccessException::class.java) { plugin.load_reward() }
    }
}
