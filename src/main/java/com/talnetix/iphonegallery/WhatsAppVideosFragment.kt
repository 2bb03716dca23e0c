/*
 * Shows status videos in a two-column grid, with a progress bar until the first list arrives and a
 * no-data panel whenever the list is empty. createBinding inflates the layout and checks the
 * required children one by one before it builds the binding. setupViews depends on that binding:
 * it wires up the view model, the adapter and a collector that copies each emitted list into
 * videoList and submits it to the adapter. onResume asks the view model for STATUS_VIDEO each time
 * the fragment resumes.
 */
package com.talnetix.iphonegallery

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

class WhatsAppVideosFragment : BaseBindingFragment<FragmentWhatsAppVideosBinding>() {

    lateinit var _binding: FragmentWhatsAppVideosBinding
    lateinit var statusAdapter: AlbumStatusAdapter
    lateinit var statusViewModel: StatusViewModel
    var videoList: MutableList<Any> = ArrayList()

    override fun createBinding(): FragmentWhatsAppVideosBinding {
        val view = layoutInflater.inflate(R.layout.fragment_whats_app_videos, null, false)
        // missingId always names the next view to check, so when a lookup fails it holds that
        // view's ID for the error message; gif is checked but not kept in the binding.
        var missingId = R.id.gif
        if (ViewBindingUtils.findChildViewById(R.id.gif, view) as ImageView? != null) {
            missingId = R.id.progressBar
            val progressBar = ViewBindingUtils.findChildViewById(R.id.progressBar, view) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.rlNoData
                val rlNoData = ViewBindingUtils.findChildViewById(R.id.rlNoData, view) as RelativeLayout?
                if (rlNoData != null) {
                    missingId = R.id.rvWhatsAppVideos
                    val rvWhatsAppVideos =
                        ViewBindingUtils.findChildViewById(R.id.rvWhatsAppVideos, view) as RecyclerView?
                    if (rvWhatsAppVideos != null) {
                        missingId = R.id.tvNoData
                        if (ViewBindingUtils.findChildViewById(R.id.tvNoData, view) as TextView? != null) {
                            _binding = FragmentWhatsAppVideosBinding(
                                view as ConstraintLayout,
                                progressBar,
                                rlNoData,
                                rvWhatsAppVideos,
                                1
                            )
                            return _binding
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews(view: View) {
        val factory = RepositoryViewModelFactory(PlaylistManager(MediaStatusHelper(requireActivity(), 3)))
        statusViewModel =
            ViewModelProvider(this@WhatsAppVideosFragment, factory)[StatusViewModel::class.java]
        // _binding must already be set by createBinding, or this lateinit access throws.
        with(_binding.recyclerView) {
            statusAdapter = AlbumStatusAdapter(requireActivity(), StatusType.STATUS_VIDEO)
            layoutManager = GridLayoutManager(requireActivity(), 2)
            adapter = statusAdapter
            statusAdapter.mListener = FragmentCallback(this@WhatsAppVideosFragment, 26)
        }
        lifecycleScope.launch {
            statusViewModel.statusList.collect { list ->
                _binding.progressBar.visibility = View.GONE
                videoList.clear()
                videoList.addAll(list)
                _binding.rlNoData.visibility = if (videoList.isEmpty()) View.VISIBLE else View.GONE
                // A copy is submitted, so the next clear and addAll on videoList do not change the
                // list handed to the adapter.
                statusAdapter.owner.submitList(ArrayList(videoList))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume; statusViewModel has to be set by setupViews before this point.
        statusViewModel.setStatus(StatusType.STATUS_VIDEO)
    }


}
