/*
 * Filters SearchActivity's adapter each time the query text changes and toggles the result layouts
 * depending on whether anything matched. Submitting the query is left to SearchView.
 */
package com.talnetix.iphonegallery

import androidx.appcompat.widget.SearchView
import com.talnetix.iphonegallery.model.FolderItem
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.SearchActivity

public class SearchQueryListener(
    val activity: SearchActivity,
    val binding: SearchBinding
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        val adapter = activity.searchAdapter
        if (adapter != null) {
            val query = newText ?: ""
            // Matching is a case-sensitive substring test: a media item's name, a folder's
            // folderName or a plain string. Items of any other type never match. A null or empty
            // query matches every item of those three types.
            val filteredItems = adapter.items.filter { item ->
                when {
                    item is MediaItem -> item.name.contains(query)
                    item is FolderItem -> item.folderName!!.contains(query)
                    item is String -> item.contains(query)
                    else -> false
                }
            }

            adapter.filteredItems = filteredItems
            adapter.notifyDataSetChanged()

            // Visibility is decided from the filteredItems just assigned, so it always follows the
            // current query.
            val hasItems = !adapter.filteredItems.isNullOrEmpty()
            if (hasItems) {
                ViewUtils2.hide(binding.resultsLayout)
            } else {
                ViewUtils2.show(binding.resultsLayout)
                ViewUtils2.show(activity.binding.emptyLayout)
            }
        }
        // Returns true to mark the change as handled. When there is no adapter yet, nothing is
        // filtered.
        return true
    }

    public override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning false lets SearchView run its default submit behaviour.
        return false
    }
}
