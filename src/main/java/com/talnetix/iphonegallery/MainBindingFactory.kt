/*
 * Produces a result through invoke that depends on the index given at construction: either a view
 * binding for MainActivity or a side effect. Index 0 inflates activity_main with no parent, looks
 * up each required child view in turn and returns a PagerLayoutBinding built from them. Any other
 * index shows the activity's loading dialog and returns Unit. Callers must check the Any? result,
 * because only index 0 yields a binding.
 */
package com.talnetix.iphonegallery

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import com.talnetix.iphonegallery.ui.activity.MainActivity

class MainBindingFactory(
    private val activity: MainActivity,
    private val menuIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (menuIndex) {
            0 -> {
                // Binds the activity_main views; a missing view fails with its resource name
                val rootView = activity.layoutInflater.inflate(R.layout.activity_main, null, false)
                // id always holds the view currently being looked up. When a lookup fails and the
                // run block exits early, the error thrown below names that view.
                var id = R.id.bottomMenuAlbums
                // Each lookup leaves run as soon as it gets null, which skips the remaining
                // lookups. Only when every view is found does the inner return exit invoke with
                // the binding.
                run {
                    val bottomMenuAlbums =
                        ViewLookup.findChildViewById(R.id.bottomMenuAlbums, rootView) as LinearLayout?
                            ?: return@run
                    id = R.id.bottomMenuPhotos
                    val bottomMenuPhotos =
                        ViewLookup.findChildViewById(R.id.bottomMenuPhotos, rootView) as LinearLayout?
                            ?: return@run
                    id = R.id.bottomMenuSecureAlbums
                    val bottomMenuSecureAlbums =
                        ViewLookup.findChildViewById(R.id.bottomMenuSecureAlbums, rootView) as LinearLayout?
                            ?: return@run
                    id = R.id.bottomMenuVideos
                    val bottomMenuVideos =
                        ViewLookup.findChildViewById(R.id.bottomMenuVideos, rootView) as LinearLayout?
                            ?: return@run
                    // cardBottomNav must exist for the binding to be built, even though its value
                    // is not passed to the binding.
                    id = R.id.cardBottomNav
                    ViewLookup.findChildViewById(R.id.cardBottomNav, rootView) as CardView?
                        ?: return@run
                    id = R.id.ivAlbumIcon
                    val ivAlbumIcon =
                        ViewLookup.findChildViewById(R.id.ivAlbumIcon, rootView) as ImageView?
                            ?: return@run
                    id = R.id.ivPhotoIcon
                    val ivPhotoIcon =
                        ViewLookup.findChildViewById(R.id.ivPhotoIcon, rootView) as ImageView?
                            ?: return@run
                    id = R.id.ivVideoIcon
                    val ivVideoIcon =
                        ViewLookup.findChildViewById(R.id.ivVideoIcon, rootView) as ImageView?
                            ?: return@run
                    id = R.id.llAdsText
                    val llAdsText =
                        ViewLookup.findChildViewById(R.id.llAdsText, rootView) as LinearLayout?
                            ?: return@run
                    id = R.id.llBottomActions
                    val llBottomActions =
                        ViewLookup.findChildViewById(R.id.llBottomActions, rootView) as LinearLayout?
                            ?: return@run
                    // The root is cast directly to LinearLayout rather than looked up. A root of
                    // any other type therefore throws ClassCastException instead of the
                    // missing-view error.
                    val root = rootView as LinearLayout
                    id = R.id.rlSmallNativeAdView
                    val rlSmallNativeAdView =
                        ViewLookup.findChildViewById(R.id.rlSmallNativeAdView, rootView) as RelativeLayout?
                            ?: return@run
                    id = R.id.shimmerLayout
                    val shimmerLayout =
                        ViewLookup.findChildViewById(R.id.shimmerLayout, rootView) as ShimmerFrameLayout?
                            ?: return@run
                    id = R.id.smallNativeFrame
                    val smallNativeFrame =
                        ViewLookup.findChildViewById(R.id.smallNativeFrame, rootView) as FrameLayout?
                            ?: return@run
                    id = R.id.vpFragment
                    val vpFragment =
                        ViewLookup.findChildViewById(R.id.vpFragment, rootView) as ViewPager2?
                            ?: return@run
                    // Reached only when all 14 lookups have succeeded.
                    return PagerLayoutBinding(
                        root, bottomMenuPhotos, bottomMenuAlbums,
                        bottomMenuSecureAlbums, bottomMenuVideos, ivAlbumIcon, ivPhotoIcon, ivVideoIcon,
                        llAdsText, llBottomActions, rlSmallNativeAdView, shimmerLayout,
                        smallNativeFrame, vpFragment
                    )
                }
                // For example, if ivPhotoIcon is absent, id was set to R.id.ivPhotoIcon just
                // before that lookup, so the message carries that resource's full name from
                // getResourceName.
                val resourceName = rootView.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                // Any index other than 0 only shows the loading dialog. The trailing Unit gives
                // this branch an explicit value for the Any? return type.
                activity.showLoadingDialog()
                Unit
            }
        }
    }
}
