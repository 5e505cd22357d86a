/*
 * Godot Android plugin that connects a game to Yandex Mobile Ads. Godot calls init_ads with two ad
 * unit keys, then load_inter or load_reward; each call builds a new loader, requests one ad and
 * shows it as soon as it loads. Outcomes reach the game only as the signals declared in
 * getPluginSignals. The keys are lateinit, so a load before init_ads throws. Load failure, show
 * failure and dismissal each end with the matching closed signal.
 */
package pn.games.yandexmanager

import android.util.Log

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

import org.godotengine.godot.Godot
import org.godotengine.godot.plugin.GodotPlugin
import org.godotengine.godot.plugin.SignalInfo
import org.godotengine.godot.plugin.UsedByGodot

@Suppress("unused")
class YandexManager(godot: Godot) : GodotPlugin(godot) {

    /**
     * Assigned only in init_ads; reading either key before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inter_key: String
    private lateinit var reward_key: String

    override fun getPluginName(): String {
        return "YandexManager"
    }

    /**
     * The names emitted elsewhere in this class must be declared here, so that GDScript can
     * connect to them.
     */
    override fun getPluginSignals(): Set<SignalInfo> {
		
        val signals = mutableSetOf<SignalInfo>()
        signals.add(SignalInfo("ads_inited"))
		
        signals.add(SignalInfo("inter_loaded_ok"))
        signals.add(SignalInfo("inter_loaded_error"))
        signals.add(SignalInfo("inter_closed"))
		
        signals.add(SignalInfo("reward_loaded_ok"))
        signals.add(SignalInfo("reward_loaded_error"))
        signals.add(SignalInfo("rewarded"))
        signals.add(SignalInfo("reward_closed"))

        signals.add(SignalInfo("inter_impression"))
        signals.add(SignalInfo("reward_impression"))

        return signals
    }

	private var ads_inited = false
    @UsedByGodot
    fun init_ads(i_key : String, r_key : String) {
		inter_key = i_key
		reward_key = r_key
		log("YandexAds init...")
        // activity!! throws if no activity is attached. The lambda runs after the SDK finishes
        // initializing, and ads_inited is emitted only then; the load methods do not wait for it.
        MobileAds.initialize(activity!!) { 
			ads_inited = true
			log("YandexAds-Init-Ok-V.1")
			emitSignal("ads_inited") }
	}

    @UsedByGodot
    fun load_inter() {
		log("Inter-Load-Start")
		// A new loader is made on every call, so repeated calls can run several requests at once.
		val loader = InterstitialAdLoader(activity!!)
		
		loader.setAdLoadListener(object : InterstitialAdLoadListener {
			override fun onAdLoaded(interstitialAd: InterstitialAd) {
				log("Inter-Load-Ok")
				emitSignal("inter_loaded_ok")

				interstitialAd.setAdEventListener(object : InterstitialAdEventListener {
					override fun onAdShown() {	log("Inter-Show-Ok") }
					override fun onAdDismissed() { 	log("Inter-Closed")
						emitSignal("inter_closed")
					}
					override fun onAdClicked() {
						log("Inter-Click-Ok")
					}
					override fun onAdFailedToShow(adError: AdError) {
						log("Inter-Show-Error")
						// A failed show is reported as inter_closed, the same signal a dismissal
						// sends, so the game resumes either way.
						emitSignal("inter_closed")
					}
						
					override fun onAdImpression(impressionData: ImpressionData?) {
						log("Inter-Impression")
						emitSignal("inter_impression")
					}
				})

				// The ad is shown as soon as it has loaded
				log("Inter-Show")
				interstitialAd.show(activity!!)
			}
			override fun onAdFailedToLoad(error: AdRequestError) {
				log("Inter-Load-Error")
				emitSignal("inter_loaded_error")
				// A load error sends inter_closed after inter_loaded_error, so a listener on
				// inter_closed alone still hears about every failed load.
				emitSignal("inter_closed")
			}
		})

		loader.loadAd(AdRequestConfiguration.Builder(inter_key).build())
	}


	@UsedByGodot
	fun load_reward() {
        log("Reward-Load-Start")
		val loader = RewardedAdLoader(activity!!)
				
		loader.setAdLoadListener(object : RewardedAdLoadListener {
			override fun onAdLoaded(rewardedAd: RewardedAd) {
				log("Reward-Load-Ok")
				emitSignal("reward_loaded_ok")

				rewardedAd.setAdEventListener(object : RewardedAdEventListener {
					override fun onAdShown() { log("Reward-Show-Ok") }
					override fun onAdFailedToShow(adError: AdError) { 	
						log("Reward-Show-Error")
						emitSignal("reward_closed")
					}
					override fun onAdDismissed() { 
						log("Reward-Closed")
						emitSignal("reward_closed") }
						
					override fun onAdClicked() {  log("Reward-Click-Ok") }
					// The reward is reported by its own signal, while reward_closed follows
					// dismissal whether or not a reward was earned.
					override fun onRewarded(reward: Reward) { 
						log("Reward-Rewarded")
						emitSignal("rewarded")
					}
					override fun onAdImpression(impressionData: ImpressionData?) { 
						log("Reward-Impression")
						emitSignal("reward_impression") }
				})
				
				// The ad is shown as soon as it has loaded
				log("Reward-Show")
				rewardedAd.show(activity!!)
			}
			override fun onAdFailedToLoad(error: AdRequestError) {
				log("Reward-Load-Error")
				emitSignal("reward_loaded_error")
				// As with interstitials, a reward load error also sends reward_closed after
				// reward_loaded_error.
				emitSignal("reward_closed")
			}
		})
		
		loader.loadAd(AdRequestConfiguration.Builder(reward_key).build())
	}

	/**
	 * Writes at warning level under the tag "godot", with every message prefixed by the plugin
	 * name.
	 */
	fun log(msg: String) { Log.w("godot","YandexManager: " + msg) }
}
