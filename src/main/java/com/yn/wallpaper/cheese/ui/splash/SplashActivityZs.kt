/*
 * Starts HomeActivity from onCreate and then finishes, so it never draws a screen of its own.
 */
package com.yn.wallpaper.cheese.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obvevo.home.HomeActivity

/**
 * The launcher: opens HomeActivity and closes itself.
 */
class SplashActivityZs : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, HomeActivity::class.java))
        // Without this, back from the home screen would land on this empty activity.
        finish()
    }
}
