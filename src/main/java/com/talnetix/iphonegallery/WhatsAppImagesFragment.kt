/*
 * Shows status images in a two-column grid. The view binding is built by hand from the inflated
 * layout, and each required view is checked before use. setupViews then creates the view model,
 * sets up the list and starts the load in that order. The view model is given the image status
 * type again on every resume.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class
WhatsAppImagesFragment : BaseBindingFragment<FragmentWhatsAppVideosBinding>() {

    lateinit var statusViewModel: StatusViewModel
    var items: List<Any> = mutableListOf()
    lateinit var statusAdapter: AlbumStatusAdapter
    lateinit var _binding: FragmentWhatsAppVideosBinding

    override fun createBinding(): FragmentWhatsAppVideosBinding {
        val view =
            layoutInflater.inflate(R.layout.fragment_whats_app_photos, null, false)
        // i follows the id being checked, so the exception names the first missing view. For
        // example, if the progress bar is absent, i holds its id when the throw runs. gif and
        // tvNoData are checked but not passed to the binding.
        var i = R.id.gif
        if ((BindingViews.findChildViewById(R.id.gif, view) as ImageView?) != null) {
            i = R.id.progressBar
            val progressBar = BindingViews.findChildViewById(R.id.progressBar, view) as ProgressBar?
            if (progressBar != null) {
                i = R.id.rlNoData
                val relativeLayout = BindingViews.findChildViewById(R.id.rlNoData, view) as RelativeLayout?
                if (relativeLayout != null) {
                    i = R.id.rvWhatsAppImages
                    val resView = BindingViews.findChildViewById(R.id.rvWhatsAppImages, view) as RecyclerView?
                    if (resView != null) {
                        i = R.id.tvNoData
                        if ((BindingViews.findChildViewById(R.id.tvNoData, view) as TextView?) != null) {
                            _binding =
                                FragmentWhatsAppVideosBinding(
                                    view as ConstraintLayout,
                                    progressBar,
                                    relativeLayout,
                                    resView,
                                    0
                                )
                            return _binding
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(i)}")
    }

    // The order matters: dispatchToRecycler reads _binding, set in createBinding, and onResume
    // reads statusViewModel, set here. Reading either lateinit before it is set throws
    // UninitializedPropertyAccessException.
    override fun setupViews(view: View) {
        dispatchToNViewModel()
        dispatchToRecycler()
        nCoroutine()
    }

    private fun dispatchToNViewModel() {
        // The factory builds the view model around a PlaylistManager over a MediaStatusHelper made
        // with the activity and 3.
        val factory = RepositoryViewModelFactory(
            PlaylistManager(MediaStatusHelper(requireActivity(), 3))
        )
        val tempVM = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val modelClass = StatusViewModel::class
        val qualifiedName = requireNotNull(modelClass.qualifiedName) {
            "Local and anonymous classes can not be ViewModels"
        }
        // The key has the same form ViewModelProvider uses for its default key, so this fragment's
        // store returns the same instance each time.
        statusViewModel = tempVM.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            modelClass.java
        )
    }

    private fun dispatchToRecycler() {
        _binding.recyclerView.apply {
            statusAdapter = AlbumStatusAdapter( requireActivity(), StatusType.STATUS_IMAGE)
            layoutManager = GridLayoutManager( requireActivity(), 2)
            adapter = statusAdapter
            // Adapter events are routed back through a FragmentCallback built with this fragment
            // and 25.
            statusAdapter.mListener = FragmentCallback(this@WhatsAppImagesFragment, 25)
        }
    }

    private fun nCoroutine() {

        // The load runs in the fragment's lifecycle scope, so its lifetime is bound to that
        // lifecycle.
        CoroutineLauncher.launch(LifecycleScopeProvider.scopeOf    (this ),null, null,
            { LoadDataSuspend(this@WhatsAppImagesFragment).load() })
    }

    override fun onResume() {
        super.onResume()
        statusViewModel.setStatus( StatusType.STATUS_IMAGE)
            }
}
