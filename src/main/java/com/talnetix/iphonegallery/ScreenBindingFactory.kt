/*
 * Builds one value per call to invoke, chosen by the integer kind and taken from target. For most
 * kinds it casts target to a particular activity or dialog, inflates that screen's layout with no
 * parent, then looks up required child views one at a time in a fixed order. Only when every
 * lookup succeeds does it return a binding object built from the root and the views that binding
 * takes. The first missing id is turned into its resource name and thrown as a
 * NullPointerException. Kinds 1, 10 and 12 return a preferences or scope value instead, and any
 * other kind returns target's exception message. Both constructor values are read-only and nothing
 * is cached, so every call inflates and searches again.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.legacy.widget.Space
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.talnetix.iphonegallery.ui.activity.ContinueActivity
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.SettingActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity

/**
 * Lazily builds the value selected by [kind] from [target]: a screen's or dialog's view binding,
 * the player preferences file, a scope, the shared preferences or an exception message.
 * A binding whose required view is missing throws a [NullPointerException] naming that view.
 */
class ScreenBindingFactory(val target: Any, val kind: Int) : () -> Any? {
    /**
     * Every branch except kind 1 leaves through an explicit return or a throw, so kind 1 is the
     * only result that comes out as the value of the when expression. The return type is Any?
     * because the kinds yield unrelated types, and the fallback branch can hand back a null
     * exception message.
     */
    override fun invoke(): Any? {
        // Kind to target type and layout: 0 ContinueActivity/activity_continue, 2
        // ExitAdDialog/dialog_exit_with_ad, 3 FavoritesActivity, 4 FeedBackActivity, 5
        // ActionSheetDialog/dialog_setting, 6 CancelBottomSheetDialog/dialog_permission_needed, 7
        // PlayerActivity, 8 RecycleBinActivity, 9 SearchActivity, 11 SettingActivity, 13
        // WhatsAppStatusSavedActivity. Kinds 1, 10 and 12 inflate nothing. Every other value,
        // negatives included, falls to the else branch.
        return when(kind) {
            // Kind 0 needs target to be a ContinueActivity. Any other type fails the cast with
            // ClassCastException before anything is inflated, so a wrong pairing of kind and
            // target never reaches the missing-view message.
            0 -> {
                val thisObj = ContinueActivity.defaultStatus
                val activity = target as ContinueActivity
                // Inflating with a null parent and attachToRoot false returns the layout's own top
                // view, unattached, so the caller decides where it goes. With no parent, the root
                // element's layout_* attributes cannot be turned into LayoutParams at this point.
                val root: View = activity.layoutInflater.inflate(R.layout.activity_continue, null, false)
                // run is an inline function, so each return inside it is a non-local return from
                // invoke itself, not just an exit from the block. Control reaches the lines after
                // the lookups only when some lookup came back null.
                run {
                    // index starts at 0, but every null branch stores the missing view's id before
                    // control reaches the throw, and the success branch returns. getResourceName
                    // therefore always receives a real view id, never the starting 0.
                    var index = 0
                    // Each lookup sits inside the else of the one before it, so a later view is
                    // searched only after the earlier one was found. The nullable cast turns an
                    // absent view into null. A view that exists but has a different class throws
                    // ClassCastException instead of producing the missing-view message.
                    val btnContinue = ViewFinder.findView(R.id.btnContinue, root) as AppCompatButton?
                    if (btnContinue == null) {
                        index = R.id.btnContinue
                    } else {
                        // The permission image and the heading text below must both exist for the
                        // binding to be built, even though ContinueBinding is constructed from the
                        // root and the button alone.
                        val ivPermissionImage = ViewFinder.findView(R.id.ivPermissionImage, root) as ImageView?
                        if (ivPermissionImage == null) {
                            index = R.id.ivPermissionImage
                        } else {
                            val tvPermissionHeadText = ViewFinder.findView(R.id.tvPermissionHeadText, root) as TextView?
                            if (tvPermissionHeadText == null) {
                                index = R.id.tvPermissionHeadText
                            } else {
                                // The root cast requires activity_continue's top element to be a
                                // RelativeLayout or a subclass. Any other root class throws
                                // ClassCastException here, after all three lookups have already
                                // passed.
                                return ContinueBinding(root as RelativeLayout, btnContinue)
                            }
                        }
                    }

                    // Example: btnContinue is found but ivPermissionImage is not. index then holds
                    // R.id.ivPermissionImage, and getResourceName returns the package:type/entry
                    // form, so the message ends in ":id/ivPermissionImage". An id unknown to these
                    // resources would make getResourceName throw Resources.NotFoundException
                    // instead.
                    val resourceName = root.getResources().getResourceName(index)
                    // Only the first missing view in check order is reported. If btnContinue and
                    // tvPermissionHeadText are both absent, the message names btnContinue, and the
                    // later ids are never looked up.
                    throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
                }
            }

            // Kind 1 inflates nothing. target must be a Context, and the fixed file name
            // player_preferences.json is passed with it to getLanguagePrefsJson. Whatever that
            // call returns becomes the result of invoke unchanged.
            1 -> LanguagePrefsKt.getLanguagePrefsJson(target as Context, "player_preferences.json")
            // Here the dialog cast sits inside the run block, unlike kind 0, where the activity is
            // cast first. A wrong target still throws ClassCastException before inflation, so the
            // observable behaviour is the same.
            2 -> {
                run {
                    val dialog = target as com.talnetix.iphonegallery.ExitAdDialog
                    // The dialog's own layoutInflater is used rather than an activity's, so the
                    // layout is inflated through the dialog. As with the activity kinds, the root
                    // comes back detached.
                    val root: View = dialog.layoutInflater.inflate(R.layout.dialog_exit_with_ad, null, false)
                    // columnIndex holds a view id, not a column. Like index in the other kinds, it
                    // is overwritten with the missing id on every path that reaches the throw.
                    var columnIndex = 0
                    // btnTapToExit is looked up as a ConstraintLayout, so the layout must put this
                    // id on a ConstraintLayout or one of its subclasses. A Button carrying this id
                    // would throw ClassCastException rather than be reported as missing.
                    val btnTapToExit = ViewFinder.findView(R.id.btnTapToExit, root) as ConstraintLayout?
                    if (btnTapToExit == null) {
                        columnIndex = R.id.btnTapToExit
                    } else {
                        val frameLayoutBigNative = ViewFinder.findView(R.id.frameLayoutBigNative, root) as FrameLayout?
                        if (frameLayoutBigNative == null) {
                            columnIndex = R.id.frameLayoutBigNative
                        } else {
                            val rlBigNative = ViewFinder.findView(R.id.rlBigNative, root) as RelativeLayout?
                            if (rlBigNative == null) {
                                columnIndex = R.id.rlBigNative
                            } else {
                                // The cast is to androidx.legacy.widget.Space. The platform
                                // android.widget.Space is a separate class, so a layout that uses
                                // it with this id would fail the cast.
                                val space = ViewFinder.findView(R.id.space, root) as Space?
                                if (space == null) {
                                    columnIndex = R.id.space
                                } else {
                                    val textSpaceFrame = ViewFinder.findView(R.id.textSpaceFrame, root) as FrameLayout?
                                    if (textSpaceFrame == null) {
                                        columnIndex = R.id.textSpaceFrame
                                    } else {
                                        // tvAdTextBig is the sixth and last check. A value is
                                        // returned only after btnTapToExit, frameLayoutBigNative,
                                        // rlBigNative, space, textSpaceFrame and this view have
                                        // all been found, in that order.
                                        val tvAdTextBig = ViewFinder.findView(R.id.tvAdTextBig, root) as TextView?
                                        if (tvAdTextBig == null) {
                                            columnIndex = R.id.tvAdTextBig
                                        } else {
                                            // The root must be a ConstraintLayout. The binding
                                            // takes the root plus five of the six views checked;
                                            // rlBigNative is required to exist but is not passed
                                            // to DialogExitWithAdBinding.
                                            return DialogExitWithAdBinding(root as ConstraintLayout, btnTapToExit, frameLayoutBigNative, space, textSpaceFrame, tvAdTextBig)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Example: frameLayoutBigNative is absent. columnIndex becomes
                    // R.id.frameLayoutBigNative, the message ends in ":id/frameLayoutBigNative",
                    // and rlBigNative, space, textSpaceFrame and tvAdTextBig are never looked up
                    // on that call.
                    val resourceName = root.getResources().getResourceName(columnIndex)
                    // The exception escapes invoke, so whoever invokes this object sees the
                    // NullPointerException directly. Nothing here catches it or falls back to
                    // another layout.
                    throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
                }
            }

            // Kind 3 needs a FavoritesActivity and runs twelve lookups in activity_favorites
            // before returning a ShimmerRecyclerBinding. A wrong target type fails the cast on the
            // lines below.
            3 -> {
                val thisObj = FavoritesActivity.defaultStatus
                val activity = target as FavoritesActivity
                // Each call inflates a new view tree. Two calls on the same object therefore give
                // two distinct roots, and the binding from the first call does not point at views
                // from the second.
                val root: View = activity.layoutInflater.inflate(R.layout.activity_favorites, null, false)
                run {
                    var index = 0
                    // clMain is checked first. If the layout lacks it, none of the other eleven
                    // lookups run, and the message names clMain whatever else is missing.
                    val clMain = ViewFinder.findView(R.id.clMain, root) as ConstraintLayout?
                    if (clMain == null) {
                        index = R.id.clMain
                    } else {
                        val gif = ViewFinder.findView(R.id.gif, root) as ImageView?
                        if (gif == null) {
                            index = R.id.gif
                        } else {
                            val ivBack = ViewFinder.findView(R.id.ivBack, root) as ImageView?
                            if (ivBack == null) {
                                index = R.id.ivBack
                            } else {
                                val llAdsText = ViewFinder.findView(R.id.llAdsText, root) as LinearLayout?
                                if (llAdsText == null) {
                                    index = R.id.llAdsText
                                } else {
                                    val rlNoData = ViewFinder.findView(R.id.rlNoData, root) as RelativeLayout?
                                    if (rlNoData == null) {
                                        index = R.id.rlNoData
                                    } else {
                                        // rlNoData and rlSmallNativeAdView are both
                                        // RelativeLayouts. Because they are told apart only by id,
                                        // giving either id to another RelativeLayout in the layout
                                        // would still pass these checks.
                                        val rlSmallNativeAdView = ViewFinder.findView(R.id.rlSmallNativeAdView, root) as RelativeLayout?
                                        if (rlSmallNativeAdView == null) {
                                            index = R.id.rlSmallNativeAdView
                                        } else {
                                            val rvFavorites = ViewFinder.findView(R.id.rvFavorites, root) as RecyclerView?
                                            if (rvFavorites == null) {
                                                index = R.id.rvFavorites
                                            } else {
                                                // The layout id uses underscores
                                                // (shimmer_grid_view_container) while the local is
                                                // camelCase. A missing-view message shows the
                                                // resource entry name, so it reads
                                                // ":id/shimmer_grid_view_container".
                                                val shimmerGridViewContainer = ViewFinder.findView(R.id.shimmer_grid_view_container, root) as ShimmerFrameLayout?
                                                if (shimmerGridViewContainer == null) {
                                                    index = R.id.shimmer_grid_view_container
                                                } else {
                                                    // Both shimmer containers are cast to
                                                    // ShimmerFrameLayout. A layout that wraps either id
                                                    // in a plain FrameLayout fails the cast with
                                                    // ClassCastException rather than the missing-view
                                                    // message.
                                                    val shimmerLayout = ViewFinder.findView(R.id.shimmerLayout, root) as ShimmerFrameLayout?
                                                    if (shimmerLayout == null) {
                                                        index = R.id.shimmerLayout
                                                    } else {
                                                        val smallNativeFrame = ViewFinder.findView(R.id.smallNativeFrame, root) as FrameLayout?
                                                        if (smallNativeFrame == null) {
                                                            index = R.id.smallNativeFrame
                                                        } else {
                                                            val toolBar = ViewFinder.findView(R.id.toolBar, root) as ConstraintLayout?
                                                            if (toolBar == null) {
                                                                index = R.id.toolBar
                                                            } else {
                                                                val tvNoData = ViewFinder.findView(R.id.tvNoData, root) as TextView?
                                                                if (tvNoData == null) {
                                                                    index = R.id.tvNoData
                                                                } else {
                                                                    // Arguments are matched to the constructor by
                                                                    // position. The two RelativeLayouts, and the two
                                                                    // ShimmerFrameLayouts, have the same types, so
                                                                    // swapping either pair would still compile but would
                                                                    // hand the binding the wrong views. The root must be
                                                                    // a ConstraintLayout.
                                                                    return ShimmerRecyclerBinding(root as ConstraintLayout, ivBack, llAdsText, rlNoData, rlSmallNativeAdView, rvFavorites, shimmerGridViewContainer, shimmerLayout, smallNativeFrame)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Example: the first ten views are present but toolBar is missing. index holds
                    // R.id.toolBar, the message ends in ":id/toolBar", and tvNoData is never
                    // searched for.
                    val resourceName = root.getResources().getResourceName(index)
                    throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
                }
            }

            // Kind 4 needs a FeedBackActivity and checks fourteen ids in activity_feed_back. The
            // result is a SearchPanelBinding built from the root and eight of the views.
            4 -> {
                val thisObj = FeedBackActivity.defaultStatus
                val activity = target as FeedBackActivity
                val root: View = activity.layoutInflater.inflate(R.layout.activity_feed_back, null, false)
                run {
                    var index = 0
                    val btnSend = ViewFinder.findView(R.id.btnSend, root) as AppCompatButton?
                    if (btnSend == null) {
                        index = R.id.btnSend
                    } else {
                        val clContent = ViewFinder.findView(R.id.clContent, root) as ConstraintLayout?
                        if (clContent == null) {
                            index = R.id.clContent
                        } else {
                            val clPhotoView = ViewFinder.findView(R.id.clPhotoView, root) as ConstraintLayout?
                            if (clPhotoView == null) {
                                index = R.id.clPhotoView
                            } else {
                                // etReviewFeedback must be an EditText or a subclass, such as
                                // AppCompatEditText. A TextView with this id would fail the cast,
                                // because the subclass relation runs only the other way.
                                val etReviewFeedback = ViewFinder.findView(R.id.etReviewFeedback, root) as EditText?
                                if (etReviewFeedback == null) {
                                    index = R.id.etReviewFeedback
                                } else {
                                    val ivBack = ViewFinder.findView(R.id.ivBack, root) as ImageView?
                                    if (ivBack == null) {
                                        index = R.id.ivBack
                                    } else {
                                        val ivCameraPlus = ViewFinder.findView(R.id.ivCameraPlus, root) as ImageView?
                                        if (ivCameraPlus == null) {
                                            index = R.id.ivCameraPlus
                                        } else {
                                            val ivFeedback = ViewFinder.findView(R.id.ivFeedback, root) as ImageView?
                                            if (ivFeedback == null) {
                                                index = R.id.ivFeedback
                                            } else {
                                                // ivLogo is looked up as an androidx CardView, not
                                                // an ImageView. MaterialCardView extends CardView
                                                // and passes, but an ImageView with this id throws
                                                // ClassCastException.
                                                val ivLogo = ViewFinder.findView(R.id.ivLogo, root) as CardView?
                                                if (ivLogo == null) {
                                                    index = R.id.ivLogo
                                                } else {
                                                    val ivPlus = ViewFinder.findView(R.id.ivPlus, root) as ImageView?
                                                    if (ivPlus == null) {
                                                        index = R.id.ivPlus
                                                    } else {
                                                        val llRatting = ViewFinder.findView(R.id.llRatting, root) as LinearLayout?
                                                        if (llRatting == null) {
                                                            index = R.id.llRatting
                                                        } else {
                                                            // rvPhotoView and rvProblemList are both
                                                            // RecyclerViews and are passed in that order.
                                                            // Swapping them in the constructor call would
                                                            // compile and attach the wrong lists.
                                                            val rvPhotoView = ViewFinder.findView(R.id.rvPhotoView, root) as RecyclerView?
                                                            if (rvPhotoView == null) {
                                                                index = R.id.rvPhotoView
                                                            } else {
                                                                val rvProblemList = ViewFinder.findView(R.id.rvProblemList, root) as RecyclerView?
                                                                if (rvProblemList == null) {
                                                                    index = R.id.rvProblemList
                                                                } else {
                                                                    val toolBar = ViewFinder.findView(R.id.toolBar, root) as ConstraintLayout?
                                                                    if (toolBar == null) {
                                                                        index = R.id.toolBar
                                                                    } else {
                                                                        val tvTitle = ViewFinder.findView(R.id.tvTitle, root) as TextView?
                                                                        if (tvTitle == null) {
                                                                            index = R.id.tvTitle
                                                                        } else {
                                                                            // The root must be a ConstraintLayout. clContent,
                                                                            // ivFeedback, ivLogo, llRatting, toolBar and tvTitle
                                                                            // must exist, but the binding receives only btnSend,
                                                                            // clPhotoView, etReviewFeedback, ivBack,
                                                                            // ivCameraPlus, ivPlus and the two RecyclerViews.
                                                                            return SearchPanelBinding(root as ConstraintLayout, btnSend, clPhotoView, etReviewFeedback, ivBack, ivCameraPlus, ivPlus, rvPhotoView, rvProblemList)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Example: all views up to toolBar are found but tvTitle is not. Thirteen
                    // lookups have succeeded, index becomes R.id.tvTitle, and the message ends in
                    // ":id/tvTitle".
                    val resourceName = root.getResources().getResourceName(index)
                    throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
                }
            }

            // Kind 5 is not wrapped in run, so its returns are ordinary returns from invoke. The
            // lookup order and the throw at the end behave exactly as in the wrapped kinds.
            5 -> {
                val dialog = target as com.talnetix.iphonegallery.ActionSheetDialog
                // dialog_setting is inflated through the ActionSheetDialog's inflater. target must
                // be that dialog type; an activity here fails the cast.
                val root: View = dialog.layoutInflater.inflate(R.layout.dialog_setting, null, false)
                // columnIndex again holds the id of the first view that was not found, and is set
                // on every path that ends in the throw.
                var columnIndex = 0
                val btnCancel = ViewFinder.findView(R.id.btnCancel, root) as AppCompatButton?
                if (btnCancel == null) {
                    columnIndex = R.id.btnCancel
                } else {
                    val btnOpenSettings = ViewFinder.findView(R.id.btnOpenSettings, root) as AppCompatButton?
                    if (btnOpenSettings == null) {
                        columnIndex = R.id.btnOpenSettings
                    } else {
                        // ivImage, llPoints, tvDescription and tvTitle must exist for the binding
                        // to be built, although SettingDialogBinding receives only the root and
                        // the two buttons.
                        val ivImage = ViewFinder.findView(R.id.ivImage, root) as ImageView?
                        if (ivImage == null) {
                            columnIndex = R.id.ivImage
                        } else {
                            val llPoints = ViewFinder.findView(R.id.llPoints, root) as LinearLayout?
                            if (llPoints == null) {
                                columnIndex = R.id.llPoints
                            } else {
                                val tvDescription = ViewFinder.findView(R.id.tvDescription, root) as TextView?
                                if (tvDescription == null) {
                                    columnIndex = R.id.tvDescription
                                } else {
                                    val tvTitle = ViewFinder.findView(R.id.tvTitle, root) as TextView?
                                    if (tvTitle == null) {
                                        columnIndex = R.id.tvTitle
                                    } else {
                                        // btnCancel and btnOpenSettings are both AppCompatButtons
                                        // and are passed in that order. Reversing them would
                                        // compile and swap which button the binding treats as
                                        // which.
                                        return SettingDialogBinding(root as ConstraintLayout, btnCancel, btnOpenSettings)
                                    }
                                }
                            }
                        }
                    }
                }

                // Example: both buttons and ivImage are found, but llPoints is missing.
                // columnIndex is R.id.llPoints, and tvDescription and tvTitle are not checked.
                val resourceName = root.getResources().getResourceName(columnIndex)
                throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
            }

            // Kind 6 needs a CancelBottomSheetDialog and inflates dialog_permission_needed. It
            // checks five ids; four of them are also used by kind 5, but in a different layout, so
            // each layout must supply them itself.
            6 -> {
                val dialog = target as com.talnetix.iphonegallery.CancelBottomSheetDialog
                val root: View = dialog.layoutInflater.inflate(R.layout.dialog_permission_needed, null, false)
                run {
                    var index = 0
                    // btnAllow is checked first. A layout missing both btnAllow and btnCancel is
                    // reported as missing btnAllow.
                    val btnAllow = ViewFinder.findView(R.id.btnAllow, root) as AppCompatButton?
                    if (btnAllow == null) {
                        index = R.id.btnAllow
                    } else {
                        val btnCancel = ViewFinder.findView(R.id.btnCancel, root) as AppCompatButton?
                        if (btnCancel == null) {
                            index = R.id.btnCancel
                        } else {
                            val ivImage = ViewFinder.findView(R.id.ivImage, root) as ImageView?
                            if (ivImage == null) {
                                index = R.id.ivImage
                            } else {
                                val tvDescription = ViewFinder.findView(R.id.tvDescription, root) as TextView?
                                if (tvDescription == null) {
                                    index = R.id.tvDescription
                                } else {
                                    val tvTitle = ViewFinder.findView(R.id.tvTitle, root) as TextView?
                                    if (tvTitle == null) {
                                        index = R.id.tvTitle
                                    } else {
                                        // btnAllow comes before btnCancel here. Both are
                                        // AppCompatButtons, so the compiler would not catch a
                                        // swap. ivImage, tvDescription and tvTitle must exist but
                                        // are not passed on.
                                        return PermissionNeededDialogBinding(root as ConstraintLayout, btnAllow, btnCancel)
                                    }
                                }
                            }
                        }
                    }

                    // Example: btnAllow, btnCancel and ivImage are present but tvDescription is
                    // not. index is R.id.tvDescription, and tvTitle is never looked up.
                    val resourceName = root.getResources().getResourceName(index)
                    throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
                }
            }

            // Kind 7 needs a PlayerActivity and makes fifteen checks in activity_player before
            // returning a VideoPlayerBinding built from the root and twelve views.
            7 -> {
                val thisObj = PlayerActivity.defaultStatus
                val activity = target as PlayerActivity
                val root: View = activity.layoutInflater.inflate(R.layout.activity_player, null, false)
                run {
                    var index = 0
                    // The four brightness views come first, in the order gesture layout, icon,
                    // progress bar, text. The message for any of them names the underscore id, for
                    // example ":id/brightness_icon".
                    val brightnessGestureLayout = ViewFinder.findView(R.id.brightness_gesture_layout, root) as LinearLayout?
                    if (brightnessGestureLayout == null) {
                        index = R.id.brightness_gesture_layout
                    } else {
                        val brightnessIcon = ViewFinder.findView(R.id.brightness_icon, root) as ImageView?
                        if (brightnessIcon == null) {
                            index = R.id.brightness_icon
                        } else {
                            val brightnessProgressBar = ViewFinder.findView(R.id.brightness_progress_bar, root) as ProgressBar?
                            if (brightnessProgressBar == null) {
                                index = R.id.brightness_progress_bar
                            } else {
                                val brightnessProgressText = ViewFinder.findView(R.id.brightness_progress_text, root) as TextView?
                                if (brightnessProgressText == null) {
                                    index = R.id.brightness_progress_text
                                } else {
                                    val fastSpeedImage = ViewFinder.findView(R.id.fast_speed_image, root) as ImageView?
                                    if (fastSpeedImage == null) {
                                        index = R.id.fast_speed_image
                                    } else {
                                        val infoLayout = ViewFinder.findView(R.id.info_layout, root) as LinearLayout?
                                        if (infoLayout == null) {
                                            index = R.id.info_layout
                                        } else {
                                            // info_subtext and info_text must be MaterialTextView.
                                            // A plain TextView with either id throws
                                            // ClassCastException, because MaterialTextView extends
                                            // TextView and not the reverse.
                                            val infoSubtext = ViewFinder.findView(R.id.info_subtext, root) as MaterialTextView?
                                            if (infoSubtext == null) {
                                                index = R.id.info_subtext
                                            } else {
                                                val infoText = ViewFinder.findView(R.id.info_text, root) as MaterialTextView?
                                                if (infoText == null) {
                                                    index = R.id.info_text
                                                } else {
                                                    // The root is cast here, in the middle of the chain.
                                                    // A non-ConstraintLayout root throws
                                                    // ClassCastException once the first eight views are
                                                    // found, even if playerView or later views are also
                                                    // missing. A gap among the first eight is still
                                                    // reported as the missing-view NullPointerException.
                                                    val rootLayout = root as ConstraintLayout
                                                    // playerView must be a media3 PlayerView
                                                    // (androidx.media3.ui). A player view class from
                                                    // another library with this id would fail the cast.
                                                    val playerView = ViewFinder.findView(R.id.playerView, root) as PlayerView?
                                                    if (playerView == null) {
                                                        index = R.id.playerView
                                                    } else {
                                                        val topInfoLayout = ViewFinder.findView(R.id.top_info_layout, root) as LinearLayout?
                                                        if (topInfoLayout == null) {
                                                            index = R.id.top_info_layout
                                                        } else {
                                                            val topInfoText = ViewFinder.findView(R.id.top_info_text, root) as TextView?
                                                            if (topInfoText == null) {
                                                                index = R.id.top_info_text
                                                            } else {
                                                                val volumeGestureLayout = ViewFinder.findView(R.id.volume_gesture_layout, root) as LinearLayout?
                                                                if (volumeGestureLayout == null) {
                                                                    index = R.id.volume_gesture_layout
                                                                } else {
                                                                    val volumeImage = ViewFinder.findView(R.id.volume_image, root) as ImageView?
                                                                    if (volumeImage == null) {
                                                                        index = R.id.volume_image
                                                                    } else {
                                                                        // brightness_progress_bar and volume_progress_bar
                                                                        // are both ProgressBars; only their ids keep them
                                                                        // apart in the checks.
                                                                        val volumeProgressBar = ViewFinder.findView(R.id.volume_progress_bar, root) as ProgressBar?
                                                                        if (volumeProgressBar == null) {
                                                                            index = R.id.volume_progress_bar
                                                                        } else {
                                                                            val volumeProgressText = ViewFinder.findView(R.id.volume_progress_text, root) as TextView?
                                                                            if (volumeProgressText == null) {
                                                                                index = R.id.volume_progress_text
                                                                            } else {
                                                                                // Arguments go by position. The several
                                                                                // LinearLayouts, the two ProgressBars and the
                                                                                // TextViews sit side by side, so a reordering would
                                                                                // compile and misassign views. brightness_icon,
                                                                                // fast_speed_image and volume_image must exist but
                                                                                // are not passed on.
                                                                                return VideoPlayerBinding(rootLayout, brightnessGestureLayout, brightnessProgressBar, brightnessProgressText, infoLayout, infoSubtext, infoText, playerView, topInfoLayout, topInfoText, volumeGestureLayout, volumeProgressBar, volumeProgressText)
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Example: every view except volume_progress_text is found. Fourteen lookups
                    // succeed, index becomes R.id.volume_progress_text, and the message ends in
                    // ":id/volume_progress_text".
                    val resourceName = root.getResources().getResourceName(index)
                    throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
                }
            }

            // Kind 8 needs a RecycleBinActivity and checks sixteen ids in activity_recycle_bin. It
            // returns a GalleryGridBinding made from the root and thirteen views.
            8 -> {
                val thisObj = RecycleBinActivity.DEFAULT_INDEX
                val activity = target as RecycleBinActivity
                val root: View = activity.layoutInflater.inflate(R.layout.activity_recycle_bin, null, false)
                run {
                    var index = 0
                    // btnDeleteAll and btnGotIt are looked up as ConstraintLayouts, not buttons,
                    // so the layout must use ConstraintLayout, or a subclass, for these clickable
                    // areas.
                    val btnDeleteAll = ViewFinder.findView(R.id.btnDeleteAll, root) as ConstraintLayout?
                    if (btnDeleteAll == null) {
                        index = R.id.btnDeleteAll
                    } else {
                        val btnGotIt = ViewFinder.findView(R.id.btnGotIt, root) as ConstraintLayout?
                        if (btnGotIt == null) {
                            index = R.id.btnGotIt
                        } else {
                            val clMainToolbar = ViewFinder.findView(R.id.clMainToolbar, root) as ConstraintLayout?
                            if (clMainToolbar == null) {
                                index = R.id.clMainToolbar
                            } else {
                                val clNotice = ViewFinder.findView(R.id.clNotice, root) as ConstraintLayout?
                                if (clNotice == null) {
                                    index = R.id.clNotice
                                } else {
                                    val clSelectionToolbar = ViewFinder.findView(R.id.clSelectionToolbar, root) as ConstraintLayout?
                                    if (clSelectionToolbar == null) {
                                        index = R.id.clSelectionToolbar
                                    } else {
                                        val clToolbar = ViewFinder.findView(R.id.clToolbar, root) as ConstraintLayout?
                                        if (clToolbar == null) {
                                            index = R.id.clToolbar
                                        } else {
                                            // gif must exist before ivBack is even looked up,
                                            // although GalleryGridBinding does not receive it. A
                                            // layout without gif is reported as missing gif.
                                            val gif = ViewFinder.findView(R.id.gif, root) as ImageView?
                                            if (gif == null) {
                                                index = R.id.gif
                                            } else {
                                                val ivBack = ViewFinder.findView(R.id.ivBack, root) as ImageView?
                                                if (ivBack == null) {
                                                    index = R.id.ivBack
                                                } else {
                                                    val ivClose = ViewFinder.findView(R.id.ivClose, root) as ImageView?
                                                    if (ivClose == null) {
                                                        index = R.id.ivClose
                                                    } else {
                                                        val ivDelete = ViewFinder.findView(R.id.ivDelete, root) as ImageView?
                                                        if (ivDelete == null) {
                                                            index = R.id.ivDelete
                                                        } else {
                                                            val ivRestore = ViewFinder.findView(R.id.ivRestore, root) as ImageView?
                                                            if (ivRestore == null) {
                                                                index = R.id.ivRestore
                                                            } else {
                                                                // The root cast comes after the eleventh lookup. A
                                                                // root of the wrong class throws ClassCastException
                                                                // before progressBar and the later views are
                                                                // checked.
                                                                val rootLayout = root as ConstraintLayout
                                                                val progressBar = ViewFinder.findView(R.id.progressBar, root) as ProgressBar?
                                                                if (progressBar == null) {
                                                                    index = R.id.progressBar
                                                                } else {
                                                                    val rlNoData = ViewFinder.findView(R.id.rlNoData, root) as RelativeLayout?
                                                                    if (rlNoData == null) {
                                                                        index = R.id.rlNoData
                                                                    } else {
                                                                        // rvRecycleBin is the only RecyclerView this kind
                                                                        // checks. It must be present, and of that class, for
                                                                        // any binding to be built.
                                                                        val rvRecycleBin = ViewFinder.findView(R.id.rvRecycleBin, root) as RecyclerView?
                                                                        if (rvRecycleBin == null) {
                                                                            index = R.id.rvRecycleBin
                                                                        } else {
                                                                            val tvNoData = ViewFinder.findView(R.id.tvNoData, root) as TextView?
                                                                            if (tvNoData == null) {
                                                                                index = R.id.tvNoData
                                                                            } else {
                                                                                val tvSelectedItemsCount = ViewFinder.findView(R.id.tvSelectedItemsCount, root) as TextView?
                                                                                if (tvSelectedItemsCount == null) {
                                                                                    index = R.id.tvSelectedItemsCount
                                                                                } else {
                                                                                    // The root is passed as the ConstraintLayout from
                                                                                    // the earlier cast. clToolbar, gif and tvNoData must
                                                                                    // exist but are not among the thirteen views passed,
                                                                                    // and the four ImageViews must stay in this order.
                                                                                    return GalleryGridBinding(rootLayout, btnDeleteAll, btnGotIt, clMainToolbar, clNotice, clSelectionToolbar, ivBack, ivClose, ivDelete, ivRestore, progressBar, rlNoData, rvRecycleBin, tvSelectedItemsCount)
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Example: btnDeleteAll through rvRecycleBin are all found, but tvNoData is
                    // missing. index holds R.id.tvNoData and tvSelectedItemsCount is not searched.
                    val resourceName = root.getResources().getResourceName(index)
                    throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
                }
            }

            // Kind 9 needs a SearchActivity and, like kind 5, uses plain returns instead of run.
            // It checks fifteen ids before building a SearchBinding.
            9 -> {
                val thisObj = SearchActivity.REQUEST_CODE_NONE
                val activity = target as SearchActivity
                val root: View = activity.layoutInflater.inflate(R.layout.activity_search, null, false)
                var columnIndex = 0
                // cardSearch must be a MaterialCardView. An androidx CardView that is not a
                // MaterialCardView fails the cast here, while kind 4 accepts either for ivLogo.
                val cardSearch = ViewFinder.findView(R.id.cardSearch, root) as MaterialCardView?
                if (cardSearch == null) {
                    columnIndex = R.id.cardSearch
                } else {
                    val gif = ViewFinder.findView(R.id.gif, root) as ImageView?
                    if (gif == null) {
                        columnIndex = R.id.gif
                    } else {
                        val ivBack = ViewFinder.findView(R.id.ivBack, root) as ImageView?
                        if (ivBack == null) {
                            columnIndex = R.id.ivBack
                        } else {
                            val llAdsText = ViewFinder.findView(R.id.llAdsText, root) as LinearLayout?
                            if (llAdsText == null) {
                                columnIndex = R.id.llAdsText
                            } else {
                                val progressBar = ViewFinder.findView(R.id.progressBar, root) as ProgressBar?
                                if (progressBar == null) {
                                    columnIndex = R.id.progressBar
                                } else {
                                    val rlNoData = ViewFinder.findView(R.id.rlNoData, root) as RelativeLayout?
                                    if (rlNoData == null) {
                                        columnIndex = R.id.rlNoData
                                    } else {
                                        val rlSmallNativeAdView = ViewFinder.findView(R.id.rlSmallNativeAdView, root) as RelativeLayout?
                                        if (rlSmallNativeAdView == null) {
                                            columnIndex = R.id.rlSmallNativeAdView
                                        } else {
                                            val rvSearch = ViewFinder.findView(R.id.rvSearch, root) as RecyclerView?
                                            if (rvSearch == null) {
                                                columnIndex = R.id.rvSearch
                                            } else {
                                                // The cast targets
                                                // androidx.appcompat.widget.SearchView. The
                                                // framework android.widget.SearchView is a different
                                                // class and would throw ClassCastException with this
                                                // id.
                                                val searchView = ViewFinder.findView(R.id.searchView, root) as SearchView?
                                                if (searchView == null) {
                                                    columnIndex = R.id.searchView
                                                } else {
                                                    val shimmerLayout = ViewFinder.findView(R.id.shimmerLayout, root) as ShimmerFrameLayout?
                                                    if (shimmerLayout == null) {
                                                        columnIndex = R.id.shimmerLayout
                                                    } else {
                                                        val smallNativeFrame = ViewFinder.findView(R.id.smallNativeFrame, root) as FrameLayout?
                                                        if (smallNativeFrame == null) {
                                                            columnIndex = R.id.smallNativeFrame
                                                        } else {
                                                            val toolBar = ViewFinder.findView(R.id.toolBar, root) as ConstraintLayout?
                                                            if (toolBar == null) {
                                                                columnIndex = R.id.toolBar
                                                            } else {
                                                                val tvAppName = ViewFinder.findView(R.id.tvAppName, root) as TextView?
                                                                if (tvAppName == null) {
                                                                    columnIndex = R.id.tvAppName
                                                                } else {
                                                                    val tvClose = ViewFinder.findView(R.id.tvClose, root) as TextView?
                                                                    if (tvClose == null) {
                                                                        columnIndex = R.id.tvClose
                                                                    } else {
                                                                        val tvNoData = ViewFinder.findView(R.id.tvNoData, root) as TextView?
                                                                        if (tvNoData == null) {
                                                                            columnIndex = R.id.tvNoData
                                                                        } else {
                                                                            // The root must be a ConstraintLayout. cardSearch,
                                                                            // gif, tvAppName and tvNoData must exist but are not
                                                                            // passed; the remaining eleven views go to
                                                                            // SearchBinding in this exact order.
                                                                            return SearchBinding(root as ConstraintLayout, ivBack, llAdsText, progressBar, rlNoData, rlSmallNativeAdView, rvSearch, searchView, shimmerLayout, smallNativeFrame, toolBar, tvClose)
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Example: cardSearch, gif and ivBack are found but llAdsText is not. columnIndex
                // becomes R.id.llAdsText, and the remaining eleven ids are never looked up.
                val resourceName = root.getResources().getResourceName(columnIndex)
                throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
            }

            // Kind 10 inflates nothing. target must be a ScopeOwner, or the cast throws
            // ClassCastException.
            10 -> {
                val instance = target as ScopeOwner

                // The owner's own config property is read and passed straight back into its
                // getAndroidScope. That call's result is returned as-is, so the scope depends only
                // on that object's state at the moment invoke runs.
                return instance.getAndroidScope(instance.config)
            }

            // Kind 11 needs a SettingActivity and is the longest chain, with forty-six lookups in
            // activity_setting. It returns a SettingBinding built from the root and twenty-two
            // views.
            11 -> {
                val thisObj = SettingActivity.defaultValue
                val activity = target as SettingActivity
                val root: View = activity.layoutInflater.inflate(R.layout.activity_setting, null, false)
                run {
                    var index = 0
                    // The four card ids mix types: cardFirst and cardSecond must be
                    // ConstraintLayouts, while cardForth and cardThird must be MaterialCardViews.
                    // Changing any of them in the layout means changing its cast here.
                    val cardFirst = ViewFinder.findView(R.id.cardFirst, root) as ConstraintLayout?
                    if (cardFirst == null) {
                        index = R.id.cardFirst
                    } else {
                        // cardForth is checked before cardSecond, so a layout missing both is
                        // reported as missing cardForth.
                        val cardForth = ViewFinder.findView(R.id.cardForth, root) as MaterialCardView?
                        if (cardForth == null) {
                            index = R.id.cardForth
                        } else {
                            val cardSecond = ViewFinder.findView(R.id.cardSecond, root) as ConstraintLayout?
                            if (cardSecond == null) {
                                index = R.id.cardSecond
                            } else {
                                val cardThird = ViewFinder.findView(R.id.cardThird, root) as MaterialCardView?
                                if (cardThird == null) {
                                    index = R.id.cardThird
                                } else {
                                    val clFeedback = ViewFinder.findView(R.id.clFeedback, root) as ConstraintLayout?
                                    if (clFeedback == null) {
                                        index = R.id.clFeedback
                                    } else {
                                        val clLanguage = ViewFinder.findView(R.id.clLanguage, root) as ConstraintLayout?
                                        if (clLanguage == null) {
                                            index = R.id.clLanguage
                                        } else {
                                            // clManageIncludedFolders must be present for the
                                            // screen to bind, even though it is not among the
                                            // views passed to SettingBinding.
                                            val clManageIncludedFolders = ViewFinder.findView(R.id.clManageIncludedFolders, root) as ConstraintLayout?
                                            if (clManageIncludedFolders == null) {
                                                index = R.id.clManageIncludedFolders
                                            } else {
                                                val clMoveToRecycleBin = ViewFinder.findView(R.id.clMoveToRecycleBin, root) as ConstraintLayout?
                                                if (clMoveToRecycleBin == null) {
                                                    index = R.id.clMoveToRecycleBin
                                                } else {
                                                    val clPlayVideoAutomatically = ViewFinder.findView(R.id.clPlayVideoAutomatically, root) as ConstraintLayout?
                                                    if (clPlayVideoAutomatically == null) {
                                                        index = R.id.clPlayVideoAutomatically
                                                    } else {
                                                        val clPrivacyPolicy = ViewFinder.findView(R.id.clPrivacyPolicy, root) as ConstraintLayout?
                                                        if (clPrivacyPolicy == null) {
                                                            index = R.id.clPrivacyPolicy
                                                        } else {
                                                            val clRateUs = ViewFinder.findView(R.id.clRateUs, root) as ConstraintLayout?
                                                            if (clRateUs == null) {
                                                                index = R.id.clRateUs
                                                            } else {
                                                                val clScrollThumbNailsHorizontal = ViewFinder.findView(R.id.clScrollThumbNailsHorizontal, root) as ConstraintLayout?
                                                                if (clScrollThumbNailsHorizontal == null) {
                                                                    index = R.id.clScrollThumbNailsHorizontal
                                                                } else {
                                                                    val clShareApp = ViewFinder.findView(R.id.clShareApp, root) as ConstraintLayout?
                                                                    if (clShareApp == null) {
                                                                        index = R.id.clShareApp
                                                                    } else {
                                                                        val clShowImagesInHighestQuality = ViewFinder.findView(R.id.clShowImagesInHighestQuality, root) as ConstraintLayout?
                                                                        if (clShowImagesInHighestQuality == null) {
                                                                            index = R.id.clShowImagesInHighestQuality
                                                                        } else {
                                                                            val ivBack = ViewFinder.findView(R.id.ivBack, root) as ImageView?
                                                                            if (ivBack == null) {
                                                                                index = R.id.ivBack
                                                                            } else {
                                                                                // The icons are checked as ivIcon, ivIcon1,
                                                                                // ivIcon10, ivIcon2 … ivIcon9. If ivIcon10 and
                                                                                // ivIcon2 are both missing, the message names
                                                                                // ivIcon10.
                                                                                val ivIcon = ViewFinder.findView(R.id.ivIcon, root) as ImageView?
                                                                                if (ivIcon == null) {
                                                                                    index = R.id.ivIcon
                                                                                } else {
                                                                                    val ivIcon1 = ViewFinder.findView(R.id.ivIcon1, root) as ImageView?
                                                                                    if (ivIcon1 == null) {
                                                                                        index = R.id.ivIcon1
                                                                                    } else {
                                                                                        // ivIcon10 follows ivIcon1 and precedes ivIcon2, so
                                                                                        // reporting a different missing icon first means
                                                                                        // reordering these nested blocks, not only the ids.
                                                                                        val ivIcon10 = ViewFinder.findView(R.id.ivIcon10, root) as ImageView?
                                                                                        if (ivIcon10 == null) {
                                                                                            index = R.id.ivIcon10
                                                                                        } else {
                                                                                            val ivIcon2 = ViewFinder.findView(R.id.ivIcon2, root) as ImageView?
                                                                                            if (ivIcon2 == null) {
                                                                                                index = R.id.ivIcon2
                                                                                            } else {
                                                                                                val ivIcon3 = ViewFinder.findView(R.id.ivIcon3, root) as ImageView?
                                                                                                if (ivIcon3 == null) {
                                                                                                    index = R.id.ivIcon3
                                                                                                } else {
                                                                                                    val ivIcon4 = ViewFinder.findView(R.id.ivIcon4, root) as ImageView?
                                                                                                    if (ivIcon4 == null) {
                                                                                                        index = R.id.ivIcon4
                                                                                                    } else {
                                                                                                        val ivIcon5 = ViewFinder.findView(R.id.ivIcon5, root) as ImageView?
                                                                                                        if (ivIcon5 == null) {
                                                                                                            index = R.id.ivIcon5
                                                                                                        } else {
                                                                                                            val ivIcon6 = ViewFinder.findView(R.id.ivIcon6, root) as ImageView?
                                                                                                            if (ivIcon6 == null) {
                                                                                                                index = R.id.ivIcon6
                                                                                                            } else {
                                                                                                                val ivIcon7 = ViewFinder.findView(R.id.ivIcon7, root) as ImageView?
                                                                                                                if (ivIcon7 == null) {
                                                                                                                    index = R.id.ivIcon7
                                                                                                                } else {
                                                                                                                    val ivIcon8 = ViewFinder.findView(R.id.ivIcon8, root) as ImageView?
                                                                                                                    if (ivIcon8 == null) {
                                                                                                                        index = R.id.ivIcon8
                                                                                                                    } else {
                                                                                                                        val ivIcon9 = ViewFinder.findView(R.id.ivIcon9, root) as ImageView?
                                                                                                                        if (ivIcon9 == null) {
                                                                                                                            index = R.id.ivIcon9
                                                                                                                        } else {
                                                                                                                            // The seven side arrows, ivSideArrow then
                                                                                                                            // ivSideArrow1 through ivSideArrow6, must all be
                                                                                                                            // ImageViews and must all exist, although none is
                                                                                                                            // passed to the binding.
                                                                                                                            val ivSideArrow = ViewFinder.findView(R.id.ivSideArrow, root) as ImageView?
                                                                                                                            if (ivSideArrow == null) {
                                                                                                                                index = R.id.ivSideArrow
                                                                                                                            } else {
                                                                                                                                val ivSideArrow1 = ViewFinder.findView(R.id.ivSideArrow1, root) as ImageView?
                                                                                                                                if (ivSideArrow1 == null) {
                                                                                                                                    index = R.id.ivSideArrow1
                                                                                                                                } else {
                                                                                                                                    val ivSideArrow2 = ViewFinder.findView(R.id.ivSideArrow2, root) as ImageView?
                                                                                                                                    if (ivSideArrow2 == null) {
                                                                                                                                        index = R.id.ivSideArrow2
                                                                                                                                    } else {
                                                                                                                                        val ivSideArrow3 = ViewFinder.findView(R.id.ivSideArrow3, root) as ImageView?
                                                                                                                                        if (ivSideArrow3 == null) {
                                                                                                                                            index = R.id.ivSideArrow3
                                                                                                                                        } else {
                                                                                                                                            val ivSideArrow4 = ViewFinder.findView(R.id.ivSideArrow4, root) as ImageView?
                                                                                                                                            if (ivSideArrow4 == null) {
                                                                                                                                                index = R.id.ivSideArrow4
                                                                                                                                            } else {
                                                                                                                                                val ivSideArrow5 = ViewFinder.findView(R.id.ivSideArrow5, root) as ImageView?
                                                                                                                                                if (ivSideArrow5 == null) {
                                                                                                                                                    index = R.id.ivSideArrow5
                                                                                                                                                } else {
                                                                                                                                                    val ivSideArrow6 = ViewFinder.findView(R.id.ivSideArrow6, root) as ImageView?
                                                                                                                                                    if (ivSideArrow6 == null) {
                                                                                                                                                        index = R.id.ivSideArrow6
                                                                                                                                                    } else {
                                                                                                                                                        // The four side-switch ImageViews are the first
                                                                                                                                                        // image views here that SettingBinding receives
                                                                                                                                                        // apart from ivBack. They are checked in the order
                                                                                                                                                        // move-to-recycle-bin, play video, scroll
                                                                                                                                                        // horizontal, highest quality.
                                                                                                                                                        val ivSideSwitchMoveToRecycleBin = ViewFinder.findView(R.id.ivSideSwitchMoveToRecycleBin, root) as ImageView?
                                                                                                                                                        if (ivSideSwitchMoveToRecycleBin == null) {
                                                                                                                                                            index = R.id.ivSideSwitchMoveToRecycleBin
                                                                                                                                                        } else {
                                                                                                                                                            val ivSideSwitchPlayVideoAutomatically = ViewFinder.findView(R.id.ivSideSwitchPlayVideoAutomatically, root) as ImageView?
                                                                                                                                                            if (ivSideSwitchPlayVideoAutomatically == null) {
                                                                                                                                                                index = R.id.ivSideSwitchPlayVideoAutomatically
                                                                                                                                                            } else {
                                                                                                                                                                val ivSideSwitchScrollHorizontal = ViewFinder.findView(R.id.ivSideSwitchScrollHorizontal, root) as ImageView?
                                                                                                                                                                if (ivSideSwitchScrollHorizontal == null) {
                                                                                                                                                                    index = R.id.ivSideSwitchScrollHorizontal
                                                                                                                                                                } else {
                                                                                                                                                                    val ivSideSwitchShowImagesHighestQuality = ViewFinder.findView(R.id.ivSideSwitchShowImagesHighestQuality, root) as ImageView?
                                                                                                                                                                    if (ivSideSwitchShowImagesHighestQuality == null) {
                                                                                                                                                                        index = R.id.ivSideSwitchShowImagesHighestQuality
                                                                                                                                                                    } else {
                                                                                                                                                                        // The root cast comes after thirty-seven successful
                                                                                                                                                                        // lookups. A non-ConstraintLayout root throws
                                                                                                                                                                        // ClassCastException before toolBar, tvVersionName
                                                                                                                                                                        // and the seven plain views are checked.
                                                                                                                                                                        val rootLayout = root as ConstraintLayout
                                                                                                                                                                        val toolBar = ViewFinder.findView(R.id.toolBar, root) as ConstraintLayout?
                                                                                                                                                                        if (toolBar == null) {
                                                                                                                                                                            index = R.id.toolBar
                                                                                                                                                                        } else {
                                                                                                                                                                            val tvVersionName = ViewFinder.findView(R.id.tvVersionName, root) as TextView?
                                                                                                                                                                            if (tvVersionName == null) {
                                                                                                                                                                                index = R.id.tvVersionName
                                                                                                                                                                            } else {
                                                                                                                                                                                // The view1…view6 and view10 lookups have no cast,
                                                                                                                                                                                // so any widget class with these ids passes; only a
                                                                                                                                                                                // missing id stops the chain.
                                                                                                                                                                                val view1: View? = ViewFinder.findView(R.id.view1, root)
                                                                                                                                                                                if (view1 == null) {
                                                                                                                                                                                    index = R.id.view1
                                                                                                                                                                                } else {
                                                                                                                                                                                    // view10 is checked right after view1 and before
                                                                                                                                                                                    // view2, following the same ordering as the icons.
                                                                                                                                                                                    // With view10 and view2 both absent, view10 is the
                                                                                                                                                                                    // one reported.
                                                                                                                                                                                    val view10: View? = ViewFinder.findView(R.id.view10, root)
                                                                                                                                                                                    if (view10 == null) {
                                                                                                                                                                                        index = R.id.view10
                                                                                                                                                                                    } else {
                                                                                                                                                                                        val view2: View? = ViewFinder.findView(R.id.view2, root)
                                                                                                                                                                                        if (view2 == null) {
                                                                                                                                                                                            index = R.id.view2
                                                                                                                                                                                        } else {
                                                                                                                                                                                            val view3: View? = ViewFinder.findView(R.id.view3, root)
                                                                                                                                                                                            if (view3 == null) {
                                                                                                                                                                                                index = R.id.view3
                                                                                                                                                                                            } else {
                                                                                                                                                                                                val view4: View? = ViewFinder.findView(R.id.view4, root)
                                                                                                                                                                                                if (view4 == null) {
                                                                                                                                                                                                    index = R.id.view4
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    val view5: View? = ViewFinder.findView(R.id.view5, root)
                                                                                                                                                                                                    if (view5 == null) {
                                                                                                                                                                                                        index = R.id.view5
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        val view6: View? = ViewFinder.findView(R.id.view6, root)
                                                                                                                                                                                                        if (view6 == null) {
                                                                                                                                                                                                            index = R.id.view6
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            // Twenty-two views follow the root by position,
                                                                                                                                                                                                            // including nine ConstraintLayouts in a row and
                                                                                                                                                                                                            // seven plain Views. A swap inside either run would
                                                                                                                                                                                                            // compile unnoticed. cardFirst through cardThird,
                                                                                                                                                                                                            // clManageIncludedFolders, the icons, the arrows and
                                                                                                                                                                                                            // toolBar must exist but are not passed.
                                                                                                                                                                                                            return SettingBinding(rootLayout, clFeedback, clLanguage, clMoveToRecycleBin, clPlayVideoAutomatically, clPrivacyPolicy, clRateUs, clScrollThumbNailsHorizontal, clShareApp, clShowImagesInHighestQuality, ivBack, ivSideSwitchMoveToRecycleBin, ivSideSwitchPlayVideoAutomatically, ivSideSwitchScrollHorizontal, ivSideSwitchShowImagesHighestQuality, tvVersionName, view1, view10, view2, view3, view4, view5, view6)
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Example: everything through view5 is found but view6 is missing. Forty-five
                    // lookups have succeeded, index holds R.id.view6, and the message ends in
                    // ":id/view6".
                    val resourceName = root.getResources().getResourceName(index)
                    throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
                }
            }

            12 -> {
                // Kind 12 inflates nothing. target must be a LanguagePrefs whose context is
                // a Context; otherwise the cast on the next line throws ClassCastException.
                val instance = target as LanguagePrefs

                // The mode value 0 is Context.MODE_PRIVATE. Within one process the platform keeps
                // a single SharedPreferences object per file name, so repeated calls asking for
                // "PhotoGallery" return that same object.
                return (instance.context as Context).getSharedPreferences("PhotoGallery", 0)
            }

            // Kind 13 needs a WhatsAppStatusSavedActivity and checks thirteen ids in
            // activity_whats_app_status_saved before returning a HomeListBinding built from the
            // root and eight views.
            13 -> {
                val thisObj = WhatsAppStatusSavedActivity.defaultStatus
                val activity = target as WhatsAppStatusSavedActivity
                val root: View = activity.layoutInflater.inflate(R.layout.activity_whats_app_status_saved, null, false)
                run {
                    var index = 0
                    // The check order clMain, gif, ivBack, llAdsText, rlNoData,
                    // rlSmallNativeAdView matches kind 3's start. The two layouts are separate
                    // files, though, so each must hold these ids on its own.
                    val clMain = ViewFinder.findView(R.id.clMain, root) as ConstraintLayout?
                    if (clMain == null) {
                        index = R.id.clMain
                    } else {
                        val gif = ViewFinder.findView(R.id.gif, root) as ImageView?
                        if (gif == null) {
                            index = R.id.gif
                        } else {
                            val ivBack = ViewFinder.findView(R.id.ivBack, root) as ImageView?
                            if (ivBack == null) {
                                index = R.id.ivBack
                            } else {
                                val llAdsText = ViewFinder.findView(R.id.llAdsText, root) as LinearLayout?
                                if (llAdsText == null) {
                                    index = R.id.llAdsText
                                } else {
                                    val rlNoData = ViewFinder.findView(R.id.rlNoData, root) as RelativeLayout?
                                    if (rlNoData == null) {
                                        index = R.id.rlNoData
                                    } else {
                                        val rlSmallNativeAdView = ViewFinder.findView(R.id.rlSmallNativeAdView, root) as RelativeLayout?
                                        if (rlSmallNativeAdView == null) {
                                            index = R.id.rlSmallNativeAdView
                                        } else {
                                            val rvWhatsAppSavedStatuses = ViewFinder.findView(R.id.rvWhatsAppSavedStatuses, root) as RecyclerView?
                                            if (rvWhatsAppSavedStatuses == null) {
                                                index = R.id.rvWhatsAppSavedStatuses
                                            } else {
                                                val shimmerLayout = ViewFinder.findView(R.id.shimmerLayout, root) as ShimmerFrameLayout?
                                                if (shimmerLayout == null) {
                                                    index = R.id.shimmerLayout
                                                } else {
                                                    // shimmerLayout and shimmerLayoutMain are both
                                                    // ShimmerFrameLayouts. They are passed to the
                                                    // binding in that order, and swapping them would
                                                    // compile but exchange the two containers.
                                                    val shimmerLayoutMain = ViewFinder.findView(R.id.shimmerLayoutMain, root) as ShimmerFrameLayout?
                                                    if (shimmerLayoutMain == null) {
                                                        index = R.id.shimmerLayoutMain
                                                    } else {
                                                        val smallNativeFrame = ViewFinder.findView(R.id.smallNativeFrame, root) as FrameLayout?
                                                        if (smallNativeFrame == null) {
                                                            index = R.id.smallNativeFrame
                                                        } else {
                                                            val toolBar = ViewFinder.findView(R.id.toolBar, root) as ConstraintLayout?
                                                            if (toolBar == null) {
                                                                index = R.id.toolBar
                                                            } else {
                                                                val tvAppName = ViewFinder.findView(R.id.tvAppName, root) as TextView?
                                                                if (tvAppName == null) {
                                                                    index = R.id.tvAppName
                                                                } else {
                                                                    val tvNoData = ViewFinder.findView(R.id.tvNoData, root) as TextView?
                                                                    if (tvNoData == null) {
                                                                        index = R.id.tvNoData
                                                                    } else {
                                                                        // The root must be a ConstraintLayout. clMain, gif,
                                                                        // toolBar, tvAppName and tvNoData must exist, but
                                                                        // only the eight listed views go to HomeListBinding.
                                                                        return HomeListBinding(root as ConstraintLayout, ivBack, llAdsText, rlNoData, rlSmallNativeAdView, rvWhatsAppSavedStatuses, shimmerLayout, shimmerLayoutMain, smallNativeFrame)
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Example: all views through smallNativeFrame are present but toolBar is not.
                    // index becomes R.id.toolBar, and tvAppName and tvNoData are skipped.
                    val resourceName = root.getResources().getResourceName(index)
                    throw java.lang.NullPointerException("Missing required view with ID: $resourceName")
                }
            }

            else -> {
                // Any kind outside 0 to 13, including negatives, lands here. target must be an
                // Exception or a subclass, otherwise the cast throws. For
                // IllegalStateException("boom") the result is "boom". An exception created without
                // text, such as NullPointerException(), yields null, which is one reason invoke
                // returns Any?.
                return (target as Exception).message
            }
        }
    }
}
