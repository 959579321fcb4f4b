/*
 * Asserts nothing: each grid row prints as "title | sub | score", and a last line tells whether
 * the progress view still shows after loaded returned.
 */
package com.cyletia.arthurl.mobooru

import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The app's start, with Robolectric as its host: serves a posts file (-Dposts=FILE, by default the
 * sample in stubs/sample) from the listing stand-in, starts Main on it and prints its screen after
 * the first load. Not a test: surefire runs it only when asked, with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
class Start : AppTest() {
    @Test
    fun startMain() {
        // A relative default path is resolved against the working directory of the run.
        serve(File(System.getProperty("posts") ?: "stubs/sample/posts.json"))
        val main = loaded(start().get())
        rows(main).forEach { println(it.replace("|", " | ")) }
        println("progress view showing: ${main.getProgressView().visibility == View.VISIBLE}")
    }
}
