// Stand-in for the ad SDK's rewarded ads; the shared part is in common.
package com.yandex.mobile.ads.rewarded

import android.content.Context
import com.yandex.mobile.ads.common.*

class Reward

interface RewardedAdEventListener : AdEventListener {
    fun onRewarded(reward: Reward)
}
interface RewardedAdLoadListener : AdLoadListener<RewardedAd>

/**
 * Every show rewards, with a Reward lacking the SDK's amount and type.
 */
class RewardedAd : Ad<RewardedAdEventListener>({ it.onRewarded(Reward()) })
class RewardedAdLoader(context: Context) : AdLoader<RewardedAd>(::RewardedAd)
