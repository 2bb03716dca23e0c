/*
 * Routes every value a flow emits to one screen or helper, chosen by the integer branch given at
 * construction, and keeps no state of its own, since all state lives in target. Branches 0, 5, 6,
 * 7, 9, 10 and the default branch turn loading, result, pattern and error states into view
 * visibility changes, hint texts and adapter list submissions. Branch 1 forwards values to another
 * collector, branch 2 flushes a store, branch 3 records a value and aborts collection, branch 4
 * animates a pane relayout on a fold change, and branch 8 posts to LiveData. The file-level
 * suppression lets the code reach members that are not normally visible, such as
 * AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.window.layout.FoldingFeature
import com.talnetix.iphonegallery.model.Language
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.LanguageActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Collector shared by several screens; [branch] selects how [target] handles each emitted value.
 */
class SearchResultConsumer(val target: Any?, val branch: Int) : FlowCollector<Any?> {

    /**
     * Runs once per emitted value. Each branch casts target and value to the types it expects, so
     * pairing a branch number with the wrong target or value type throws ClassCastException at the
     * first cast.
     */
    override suspend fun emit(value: Any?) {

        val itemArg = value
        val targetObj = target

        when (branch) {
            0 -> {
                // The state flow carries both LoadingState and LoadResult values.
                val it = value
                val activity = target as AlbumMediaItemActivity
                // Only LoadingState and SuccessResult2 are handled, and any other value is
                // ignored.
                when (it) {
                    is LoadingState -> {
                        // The list is hidden before a shimmer is shown, so the two are never
                        // visible together.
                        val rvMediaItems = activity.binding.value.rvMediaItems
                        ViewUtils2.hideView(rvMediaItems)
                        // The shimmer is chosen by viewMode, and the success branch reads viewMode
                        // the same way, so it hides the same container unless viewMode changed
                        // between the two emissions.
                        when (activity.viewMode) {
                            ViewMode.GRID_VIEW -> ViewUtils2.showView(activity.binding.value.shimmerGridViewContainer)
                            ViewMode.LIST_VIEW -> ViewUtils2.showView(activity.binding.value.shimmerListViewContainer)
                        }
                    }

                    is SuccessResult2 -> {
                        when (activity.viewMode) {
                            ViewMode.GRID_VIEW -> ViewUtils2.hideView(activity.binding.value.shimmerGridViewContainer)
                            ViewMode.LIST_VIEW -> ViewUtils2.hideView(activity.binding.value.shimmerListViewContainer)
                        }

                        // A reload ends selection mode before the list is replaced.
                        if (activity.isSelectionMode) {
                            activity.clearSelection()
                        }

                        // The list is shown and the no-data view hidden before the emptiness
                        // check, and the empty case below reverses both.
                        ViewUtils2.showView(activity.binding.value.rvMediaItems)
                        ViewUtils2.hideView(activity.binding.value.rlNoData)

                        // The list is stored on the class rather than the instance, and
                        // toMutableList makes a new list, so later edits do not touch the emitted
                        // data.
                        AlbumMediaItemActivity.mediaItems = (it.data as List<MediaItem>).toMutableList()

                        // An empty album closes the screen after its views have been switched to
                        // the no-data layout.
                        if (AlbumMediaItemActivity.mediaItems.isEmpty()) {
                            ViewUtils2.hideView(activity.binding.value.rlBanner)
                            ViewUtils2.showView(activity.binding.value.rlNoData)
                            ViewUtils2.hideView(activity.binding.value.rvMediaItems)
                            activity.finish()
                        } else {
                            // setupRecyclerView runs before mediaAdapter is read. If the adapter
                            // is still null, the safe calls skip both the submit and the notify.
                            activity.setupRecyclerView()
                            val mediaAdapter = activity.mediaAdapter
                            val list = AlbumMediaItemActivity.mediaItems
                            mediaAdapter?.differ?.submitList(list as List<Any>)
                            val mediaAdapter1 = activity.mediaAdapter
                            // submitList computes its diff in the background, while
                            // notifyDataSetChanged rebinds every visible row at once.
                            mediaAdapter1?.notifyDataSetChanged()
                        }
                    }
                }
            }

            1 -> {
                // Hands the value to the wrapped collector and suspends until that collector has
                // finished with it.
                return (targetObj as ChunkHolder).source.emit(itemArg)
            }

            2 -> {
                val it = targetObj as StateStore
                // The flush is skipped whenever the current storage value is StoreEmpty.
                if (it.storage.current() !is StoreEmpty) {
                    it.flush(true)
                }
            }

            3 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // The exception stops the upstream flow right after the first value is stored, so
                // at most one value is recorded per collection.
                throw AbortFlowException(this)
            }

            4 -> {
                val it = value as FoldingFeature
                val listener = (target as PaneStateObserver).listener
                // Without a listener, the fold update is dropped and the layout keeps its previous
                // fold state.
                if (listener != null) {
                    val slidingPaneLayout = listener.payload as SlidingPaneLayout
                    slidingPaneLayout.mFoldingFeature = it

                    val transition = ChangeBounds()
                    // The 300 ms ChangeBounds uses the cubic curve with control points (0.2, 0)
                    // and (0, 1). beginDelayedTransition must be called before requestLayout so
                    // that the bounds change is captured and animated.
                    transition.duration = 300L
                    transition.interpolator = PathInterpolatorCompat.create(0.2f, 0.0f, 0.0f, 1.0f)
                    TransitionManager.beginDelayedTransition(slidingPaneLayout, transition)
                    slidingPaneLayout.requestLayout()
                }
            }

            5 -> {
                val it = value as LoadResult
                val activity = target as LanguageActivity
                // Handles LoadingEvent, ReadyState and ErrorEvent; any other LoadResult is
                // ignored.
                when (it) {
                    is LoadingEvent -> {
                        ViewUtils2.hideView(activity._binding.recyclerView)
                        ViewUtils2.showView(activity._binding.shimmerFirst)
                    }

                    is ReadyState -> {
                        ViewUtils2.hideView(activity._binding.shimmerFirst)
                        // A null value leaves the list hidden and shows a toast instead.
                        if (it.value != null) {
                            ViewUtils2.showView(activity._binding.recyclerView)
                            activity.items = it.value as MutableList<Any>
                            // Every language whose code equals selectedLanguage is marked
                            // selected. flag is set to true on any match and is never reset to
                            // false here.
                            for (i in 0 until activity.items.size) {
                                if ((activity.items.get(i) as Language).languageCode == activity.selectedLanguage) {
                                    (activity.items.get(i) as Language).select = true
                                    activity.flag = true
                                }
                            }

                            val rvLanguages = activity._binding.recyclerView
                            // A new adapter is built for each ready result. The layout manager is
                            // set before the adapter is attached.
                            activity.viewModelHolder = GalleryAdapter(3)
                            rvLanguages.layoutManager = LinearLayoutManager(activity)
                            rvLanguages.adapter = activity.viewModelHolder
                            // Mode 3 reads its click listener from dataSource and its list from owner.
                            activity.viewModelHolder?.dataSource = MediaClickListener(activity)
                            (activity.viewModelHolder?.owner as AsyncListDiffer<Any>?)?.submitList(activity.items)
                        } else {
                            ViewUtils2.hideView(activity._binding.recyclerView)
                            MediaUtils.showCustomToast(activity, "Something went wrong")
                        }
                    }

                    is ErrorEvent -> {
                        ViewUtils2.hideView(activity._binding.shimmerFirst)
                        // If message is null, toString shows the text "null".
                        MediaUtils.showCustomToast(activity, it.message.toString())
                    }
                }
            }

            6 -> {
                val it = value as PatternEvent
                val activity = target as PatternActivity

                when (it) {
                    is EmptyState -> {
                        // Clears the drawn pattern. The footer stays disabled until a CorrectState
                        // enables it.
                        activity.binding.patternLock.reset()
                        activity.binding.footerLayout.isEnabled = false
                        with(activity.binding.hintText) {
                            text =
                                if (activity.binding.patternLock.stageState == Slot.FIRST)
                                    activity.getString(R.string.initial_message_first_stage)
                                else activity.getString(R.string.initial_message_second_stage)
                            setTextColor(CoroutineLauncher.getColor(context, R.color.message_text_default_color))
                        }
                    }
                    is DrawingState -> {
                        with(activity.binding.hintText) {
                            text = activity.getString(R.string.started_message)
                            setTextColor(CoroutineLauncher.getColor(context, R.color.message_text_default_color))
                        }
                    }
                    is CorrectState -> {
                        activity.binding.footerLayout.isEnabled = true
                        with(activity.binding.hintText) {

                            text =
                                if (activity.binding.patternLock.stageState == Slot.FIRST) {
                                    // In the viewHidden and doHidden modes, a correct first-stage
                                    // pattern shows the second-stage initial prompt. For example,
                                    // with mode viewHidden and stage FIRST, the text is
                                    // initial_message_second_stage rather than
                                    // success_message_first_stage.
                                    if (activity.getViewMode() == "viewHidden"
                                        || activity.getViewMode() == "doHidden"
                                    )
                                        activity.getString(R.string.initial_message_second_stage)
                                    else activity.getString(R.string.success_message_first_stage)
                                }
                                else activity.getString(R.string.success_message_second_stage)

                            setTextColor(CoroutineLauncher.getColor(context, R.color.message_text_default_color))
                        }
                        // The header is visible only while the pattern is in its first stage.
                        activity.binding.headerLayout.visibility =
                            if (activity.binding.patternLock.stageState == Slot.FIRST) View.VISIBLE else View.GONE
                    }
                    is ErrorState3 -> {
                        with(activity.binding.hintText) {
                            text =
                                if (activity.binding.patternLock.stageState == Slot.FIRST)
                                    // The viewHidden and doHidden modes show the second-stage
                                    // error even during the first stage, matching the CorrectState
                                    // wording above.
                                    if (activity.getViewMode() == "viewHidden"
                                        || activity.getViewMode() == "doHidden"
                                    )
                                        activity.getString(R.string.error_message_second_stage)
                                    else activity.getString(R.string.error_message_first_stage)
                                else activity.getString(R.string.error_message_second_stage)
                            // Only the error state uses the error colour; the other states use the
                            // default message colour.
                            setTextColor(CoroutineLauncher.getColor(context, R.color.message_text_error_color))
                        }
                    }
                }
            }

            7 -> {
                // The cast smart-casts value, so the when below can match on its subtypes.
                value as Result2
                (target as SearchActivity).let { activity ->
                    when (value) {
                        is SearchLoading -> {
                            ViewUtils2.showView(activity.binding.progressBar)
                            ViewUtils2.hideView(activity.binding.rvSearch)
                        }

                        is SuccessResult -> {
                            ViewUtils2.hideView(activity.binding.progressBar)
                            // Copying the list gives searchResults its own mutable list.
                            val newResults = value.data.toMutableList()
                            activity.searchResults = newResults as MutableList<Any>
                            // An empty result also hides the native ad area along with the list.
                            if (activity.searchResults!!.isEmpty()) {
                                ViewUtils2.hideView(activity.binding.rlSmallNativeAdView)
                                ViewUtils2.hideView(activity.binding.rvSearch)
                                ViewUtils2.showView(activity.binding.rlNoData)
                            } else {
                                ViewUtils2.showView(activity.binding.rvSearch)
                                ViewUtils2.hideView(activity.binding.rlNoData)
                                val searchResults = activity.searchResults!!
                                val rvSearch = activity.binding.rvSearch
                                val searchView1 = activity.binding.searchView
                                // A new adapter and a new three-column grid are built for every
                                // non-empty result. SearchSpanLookup sets the span of each
                                // position.
                                activity.searchAdapter = SearchResultsAdapter(searchResults, searchView1)
                                val manager = GridLayoutManager(activity, 3)
                                manager.spanSizeLookup = SearchSpanLookup(activity, 1)
                                with(rvSearch) {
                                    layoutManager = manager
                                    setAdapter(activity.searchAdapter)
                                    // Prefetch is enabled on the manager only after it is attached
                                    // to the list.
                                    layoutManager?.isItemPrefetchEnabled = true
                                }
                            }
                        }

                    }
                }
            }

            8 -> {
                val it = value as ListHolder
                (target as RepositoryViewModel3).mutableItems.postValue(it)
            }

            9 -> {
                val it = value as LoadResult
                val fragment = target as WhatsAppImagesFragment
                when (it) {
                    is LoadingEvent -> {
                        ViewUtils2.showView(fragment._binding.progressBar)
                        ViewUtils2.hideView(fragment._binding.recyclerView)
                        ViewUtils2.hideView(fragment._binding.rlNoData)
                    }

                    is ReadyState -> {
                        ViewUtils2.hideView(fragment._binding.progressBar)
                        // A null list and an empty list both show the no-data view. The list view
                        // stays in whatever state the previous emission left it.
                        if (it.value == null || (it.value as List<*>).isEmpty()) {
                            ViewUtils2.showView(fragment._binding.rlNoData)
                        } else {
                            ViewUtils2.hideView(fragment._binding.rlNoData)
                            ViewUtils2.showView(fragment._binding.recyclerView)
                            // The copy is a new list instance. AsyncListDiffer ignores a submit of
                            // the very list it already holds, so passing a new instance lets the
                            // diff run.
                            fragment.items = (it.value as List<Any>).toMutableList()
                            (fragment.statusAdapter.listDataState as AsyncListDiffer<Any?>).submitList(fragment.items)
                        }
                    }

                    is ErrorEvent -> {
                        ViewUtils2.hideView(fragment._binding.progressBar)
                        ViewUtils2.hideView(fragment._binding.recyclerView)
                        ViewUtils2.showView(fragment._binding.rlNoData)
                        // requireActivity throws if the fragment is no longer attached when an
                        // error arrives.
                        MediaUtils.showCustomToast(fragment.requireActivity(), it.message.toString())
                    }
                }
            }

            10 -> {
                val it = value as ListState
                val activity = target as WhatsAppStatusSavedActivity
                when (it) {
                    is ListResult -> {
                        // The list view is shown first and hidden again below if the data is
                        // empty.
                        ViewUtils2.hideView(activity.binding.shimmerLayoutMain)
                        ViewUtils2.showView(activity.binding.rvWhatsAppSavedStatuses)
                        activity.statusItems = it.data.toMutableList() as List<StatusItem>
                        if (it.data.isEmpty()) {
                            ViewUtils2.showView(activity.binding.rlNoData)
                            ViewUtils2.hideView(activity.binding.rlSmallNativeAdView)
                            ViewUtils2.hideView(activity.binding.rvWhatsAppSavedStatuses)
                        } else {
                            ViewUtils2.showView(activity.binding.rvWhatsAppSavedStatuses)
                            (activity.whatsAppSavedStatusAdapter.owner as AsyncListDiffer<Any?>).submitList(it.data)
                        }
                    }

                    is LoadingState -> {
                        // Loading only brings back the shimmer. The list and no-data views keep
                        // their current visibility.
                        ViewUtils2.showView(activity.binding.shimmerLayoutMain)
                    }
                }

            }

            else -> {
                // The default branch covers every branch number not listed above, including
                // negative numbers and numbers above 10.
                val it = value as LoadResult
                val fragment = target as WhatsAppVideosFragment
                when (it) {
                    is LoadingEvent -> {
                        ViewUtils2.showView(fragment._binding.progressBar)
                        ViewUtils2.hideView(fragment._binding.recyclerView)
                        ViewUtils2.hideView(fragment._binding.rlNoData)
                    }

                    is ReadyState -> {
                        // The string result is discarded.
                        it.value.toString()
                        ViewUtils2.hideView(fragment._binding.progressBar)
                        // A null or empty value shows the no-data view, in the same way as the
                        // images branch.
                        if (it.value == null || (it.value as List<*>).isEmpty()) {
                            ViewUtils2.showView(fragment._binding.rlNoData)
                        } else {
                            ViewUtils2.hideView(fragment._binding.rlNoData)
                            ViewUtils2.showView(fragment._binding.recyclerView)
                            // A fresh copy is stored, so the differ receives a new list instance
                            // on each ready result.
                            fragment.videoList = (it.value as List<Any>).toMutableList()
                            (fragment.statusAdapter.listDataState as AsyncListDiffer<Any>).submitList(fragment.videoList)
                        }
                    }

                    is ErrorEvent -> {
                        ViewUtils2.hideView(fragment._binding.progressBar)
                        ViewUtils2.hideView(fragment._binding.recyclerView)
                        ViewUtils2.showView(fragment._binding.rlNoData)
                        MediaUtils.showCustomToast(fragment.requireActivity(), it.message.toString())
                    }
                }
            }
        }
    }
}
