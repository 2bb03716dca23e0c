package com.talnetix.iphonegallery

import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import com.airbnb.lottie.LottieTask
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.search.SearchBar
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.firebase.installations.FirebaseInstallations
import java.lang.reflect.Method

/*
 * Library methods the merged kind classes run as posted tasks; the libraries keep them private
 * or package-private, so they are reached through reflection on their own names.
 */

private fun declaredMethod(owner: Class<*>, name: String, vararg parameterTypes: Class<*>): Method =
    owner.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }

/** DefaultTimeBar's end of a scrub (stopScrubbing); [canceled] leaves the position unchanged. */
fun DefaultTimeBar.stopScrubbing(canceled: Boolean) {
    declaredMethod(DefaultTimeBar::class.java, "stopScrubbing", Boolean::class.javaPrimitiveType!!)
        .invoke(this, canceled)
}

/** PlayerControlView's progress update (updateProgress), which also schedules the next one. */
fun PlayerControlView.updateProgress() {
    declaredMethod(PlayerControlView::class.java, "updateProgress").invoke(this)
}

/** CarouselLayoutManager's recomputation of its keylines after a size change (refreshKeylineState). */
fun CarouselLayoutManager.refreshKeylines() {
    declaredMethod(CarouselLayoutManager::class.java, "refreshKeylineState").invoke(this)
}

/** FirebaseInstallations' registration check that getId starts (doRegistrationOrRefresh(false)). */
fun FirebaseInstallations.refreshRegistration() {
    declaredMethod(FirebaseInstallations::class.java, "doRegistrationOrRefresh", Boolean::class.javaPrimitiveType!!)
        .invoke(this, false)
}

/** Clears the checked state of the time picker's text input mode, when that mode is active (resetChecked). */
fun MaterialTimePicker.resetTextInputChecked() {
    val field = MaterialTimePicker::class.java.getDeclaredField("activePresenter").apply { isAccessible = true }
    val presenter = field.get(this) ?: return
    if (presenter.javaClass.name == "com.google.android.material.timepicker.TimePickerTextInputPresenter") {
        declaredMethod(presenter.javaClass, "resetChecked").invoke(presenter)
    }
}

/** Starts the search bar's on-load animation through its animation helper (startOnLoadAnimation). */
fun SearchBar.startOnLoadAnimationNow() {
    val helper = SearchBar::class.java.getDeclaredField("searchBarAnimationHelper").apply { isAccessible = true }.get(this)!!
    declaredMethod(helper.javaClass, "startOnLoadAnimation", SearchBar::class.java).invoke(helper, this)
}

/** Hands a Lottie task's result to its listeners, the step its notifyListeners posts to the main thread. */
fun LottieTask<*>.notifyListenersNow() {
    declaredMethod(LottieTask::class.java, "lambda\$notifyListeners\$0").invoke(this)
}
