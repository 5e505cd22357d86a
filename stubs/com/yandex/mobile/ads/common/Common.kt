// Stand-in for the Yandex Mobile Ads SDK's common classes: no ad service is reached here.
// Ad and AdLoader hold what the stand-in interstitial and rewarded ads share.
package com.yandex.mobile.ads.common

import android.app.Activity
import android.content.Context

class AdError
class AdRequestError
class ImpressionData

class AdRequestConfiguration(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    /**
     * Calls the listener at once on the calling thread, whereas the SDK reports completion after
     * its asynchronous setup.
     */
    fun initialize(context: Context, listener: InitializationListener) = listener.onInitializationCompleted()
}

interface AdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

interface AdLoadListener<A> {
    fun onAdLoaded(ad: A)
    fun onAdFailedToLoad(error: AdRequestError)
}

/** Shown, an ad makes its impression, gives its reward if it has one and closes at once. */
open class Ad<L : AdEventListener>(private val reward: (L) -> Unit = {}) {
    private var listener: L? = null

    fun setAdEventListener(listener: L?) { this.listener = listener }

    fun show(activity: Activity) {
        val l = listener ?: return
        if (activity.isFinishing) return l.onAdFailedToShow(AdError())
        l.onAdShown()
        l.onAdImpression(null)
        reward(l)
        l.onAdDismissed()
    }
}

/** A blank ad unit id fails to load; any other loads a new ad at once. */
open class AdLoader<A>(private val newAd: () -> A) {
    private var listener: AdLoadListener<A>? = null

    fun setAdLoadListener(listener: AdLoadListener<A>?) { this.listener = listener }

    fun loadAd(config: AdRequestConfiguration) {
        // Answers at once with no request made, where the SDK answers later from its network load.
        if (config.adUnitId.isBlank()) listener?.onAdFailedToLoad(AdRequestError()) else listener?.onAdLoaded(newAd())
    }
}
