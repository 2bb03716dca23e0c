package com.talnetix.iphonegallery

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

/**
 * Inflates the menu layout with wrap-content width and height; passing true makes the popup
 * focusable.
 */
class GalleryMenuPopup(layoutInflater: LayoutInflater) : PopupWindow(
    layoutInflater.inflate(R.layout.popup_menu_gallery,null,false),WindowManager.LayoutParams.WRAP_CONTENT,
    LinearLayout.LayoutParams.WRAP_CONTENT,true
) {
    /**
     * Runs before init, so the views are bound before the background is set; binding fails with an
     * exception if the layout lacks any required child.
     */
    val binding = bindViews(contentView)

   init {
       elevation = 100f
       // An empty ColorDrawable has color 0, so the popup's background is fully transparent.
       setBackgroundDrawable(ColorDrawable())
    }

    private fun bindViews(view: View): MenuItemsBinding {
        // Fails with the resource name of the first child view the layout lacks
        fun requireView(id: Int): View = ViewUtils.findChildViewById(id, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        return MenuItemsBinding(
            view as LinearLayout,
            requireView(R.id.ivChangeView) as ImageView,
            requireView(R.id.menuItemChangeView) as LinearLayout,
            requireView(R.id.menuItemColumnCount) as LinearLayout,
            requireView(R.id.menuItemFavorites) as LinearLayout,
            requireView(R.id.menuItemRecycleBin) as LinearLayout,
            requireView(R.id.menuItemSecureAlbums) as LinearLayout,
            requireView(R.id.menuItemSetting) as LinearLayout,
            requireView(R.id.menuItemSortBy) as LinearLayout,
            requireView(R.id.viewChangeView),
            requireView(R.id.viewColumnCount),
            requireView(R.id.viewSetting),
        )
    }

    /**
     * The action runs first and the popup is dismissed afterwards on every click, whatever the
     * action returns.
     */
    fun setMenuItemClickListener(menuView: LinearLayout, onClick: () -> Any?){
        menuView.setOnClickListener {
            onClick.invoke()
            dismiss()
        }
    }

    /**
     * "Albums" shows the change-view item with an icon for the stored view mode and hides column
     * count; any other value does the reverse.
     */
    fun show(aAnchor: ImageView, isFrom: String) {
        if(isFrom == "Albums"){
            binding.menuItemColumnCount.visibility = View.GONE
            binding.viewColumnCount.visibility = View.GONE
            binding.menuItemChangeView.visibility = View.VISIBLE
            binding.viewChangeView.visibility = View.VISIBLE

            val value = contentView.context.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                .getString("viewType123945", "") ?: ""
            // A missing or empty stored value makes valueOf throw IllegalArgumentException, so it
            // falls back to grid view.
            val viewMode = try {
                ViewMode.valueOf(value)
            } catch (e: IllegalArgumentException) {
                ViewMode.GRID_VIEW
            }
            when(viewMode){
                ViewMode.GRID_VIEW -> binding.ivChangeView.setImageResource(R.drawable.ic_grid_view)
                ViewMode.LIST_VIEW -> binding.ivChangeView.setImageResource(R.drawable.ic_list_view)
            }
        }else{
            binding.menuItemColumnCount.visibility = View.VISIBLE
            binding.viewColumnCount.visibility = View.VISIBLE
            binding.menuItemChangeView.visibility = View.GONE
            binding.viewChangeView.visibility = View.GONE
        }
        val location = IntArray(2)
        aAnchor.getLocationInWindow(location)
        val y = location[1]
        // The x offset is 10 dp rounded to pixels, measured from the window's end edge (density
        // 2.75 gives 28 px); y is the anchor's top in the window, so the popup's top lines up with
        // the anchor's top.
        super.showAtLocation(aAnchor, Gravity.END or Gravity.TOP, (10* Resources.getSystem().displayMetrics.density + 0.5f).toInt(),y)
    }
}
