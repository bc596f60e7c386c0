/*
 * Shows the splash layout, preloads the splash interstitial when AdCache marks it enabled, and
 * after a 1200 ms delay sends the user on. A notification intent is handled first; otherwise a
 * missing noti_action opens MainActivity and a present one opens that deep link. Every path
 * finishes the splash without a transition animation.
 */
package com.ixleto.sticker.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils

import app.ads.AdCache

import stickermaker.telegramsticker.maketelegramsticker.tgsticker.R

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ad)
        val action = intent.getStringExtra("noti_action")
        applyStatusBarColor(this, R.color.nj)
        if (AdCache.get("splash_InterstitialAd", this).enabled) {
            AdCache.get("splash_InterstitialAd", this).load(this)
        }
        // A Handler made without a Looper uses the current thread's looper, here the main thread.
        Handler().postDelayed(
            {
                val handle = handleNotificationIntent(this, intent)
                if (!handle) {
                    if (TextUtils.isEmpty(action)) {
                        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                        finish()
                        if (AdCache.get("splash_InterstitialAd", this).enabled) {
                        }
                    } else {
                        openDeepLink(this, action)
                        finish()
                    }
                } else {
                    finish()
                }
                // Runs after finish() so the splash closes with no exit animation.
                overridePendingTransition(0, 0)
            }, 1200
        )
    }
}
