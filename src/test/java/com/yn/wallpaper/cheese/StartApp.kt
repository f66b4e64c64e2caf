package com.yn.wallpaper.cheese

import android.graphics.Bitmap
import android.graphics.Canvas
import com.jwjxaexd.pleieuxsd.server.ConfigServer
import com.obvevo.home.startHome
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (left out of the test run): starts the app from its launcher with the
 * config server's replacement on loopback, prints which activity shows and writes its picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val address = ConfigServer().start()
        val activity = startHome()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Config server: $address")
        println("Showing: ${activity.javaClass.name}")
        println("Picture: ${file.absolutePath}")
    }
}
