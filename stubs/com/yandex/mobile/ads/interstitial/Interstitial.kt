// Stand-in for the ad SDK's interstitial ads; the shared part is in common.
package com.yandex.mobile.ads.interstitial

import android.content.Context
import com.yandex.mobile.ads.common.*

interface InterstitialAdEventListener : AdEventListener
interface InterstitialAdLoadListener : AdLoadListener<InterstitialAd>

class InterstitialAd : Ad<InterstitialAdEventListener>()
/**
 * Ignores the context, which the SDK's loader uses.
 */
class InterstitialAdLoader(context: Context) : AdLoader<InterstitialAd>(::InterstitialAd)
