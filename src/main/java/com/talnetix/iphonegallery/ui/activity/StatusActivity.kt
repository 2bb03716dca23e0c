/*
 * Shows status media in two tabs, Videos and Photos, backed by a StatusViewModel that is built in
 * setupScreen. setupScreen inflates the binding, decides whether to load a native ad, and then
 * works out folder access. On Android R and later it either shows the permission dialog or reads
 * the saved "WpPath" tree; on earlier versions it checks the storage permission. When access
 * exists, setupTabs runs before loadStatusMedia, so the current tab position is set before the
 * status type is chosen. requestFolderAccess either reuses the saved folder or opens the folder
 * picker registered in setupScreen, and the lifecycle callbacks keep the shared ad flags in step
 * with the dialog.
 */
package com.talnetix.iphonegallery.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.CallbackDispatcher
import com.talnetix.iphonegallery.DismissHandler
import com.talnetix.iphonegallery.ItemStateCollector
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaStatusHelper
import com.talnetix.iphonegallery.OpenDocumentTreeContract
import com.talnetix.iphonegallery.PlaylistManager
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.RepositoryViewModelFactory
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.StatusActivityClickListener
import com.talnetix.iphonegallery.StatusDirectories
import com.talnetix.iphonegallery.StatusFlowCollector
import com.talnetix.iphonegallery.StatusTabListener
import com.talnetix.iphonegallery.StatusType
import com.talnetix.iphonegallery.StatusViewModel
import com.talnetix.iphonegallery.TabPageChangeListener
import com.talnetix.iphonegallery.TabPagerAdapter
import com.talnetix.iphonegallery.TabPagerBinding
import com.talnetix.iphonegallery.CommonHelpers
import androidx.activity.result.ActivityResultLauncher
import com.talnetix.iphonegallery.ViewUtils2
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.adsLoad.AdLoadGlobal
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import kotlinx.coroutines.launch

class StatusActivity : BaseActivity2() {

    /**
     * Stays null until setupTabs sets it to TAB_VIDEO; loadStatusMedia treats null the same as the
     * photos tab.
     */
    var currentTabPosition: Int? = null
    /**
     * Whether this dialog is showing decides AppOpenManager.showingAd in onPause and onResume.
     */
    var permissionDialog: Dialog? = null
    lateinit var binding: TabPagerBinding
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager2
    /**
     * Assigned only at the end of setupScreen; requestFolderAccess dereferences it with !!, so
     * calling that method before setupScreen throws.
     */
    private var folderPickerLauncher: ActivityResultLauncher<Any>? = null
    private lateinit var tabContainerPagerAdapter: TabPagerAdapter
    lateinit var statusViewModel: StatusViewModel

    companion object {
        /**
         * Matches the Videos tab because setupTabs adds it first, at position 0.
         */
        const val TAB_VIDEO = 0
    }

    /**
     * binding is lateinit, so reading it here before setupScreen assigns it throws
     * UninitializedPropertyAccessException.
     */
    override fun createView() = binding.root

    /**
     * Starts an ItemStateCollector on the view model's scope, then picks the status type from the
     * current tab: position 0 gives STATUS_VIDEO, while 1 or null gives STATUS_IMAGE.
     */
    fun loadStatusMedia() {
        val viewModel = statusViewModel
        viewModel.viewModelScope.launch {
            ItemStateCollector(
                viewModel
            )
        }
        val position = currentTabPosition
        if (position == TAB_VIDEO) {
            statusViewModel.setStatus(StatusType.STATUS_VIDEO)
        } else statusViewModel.setStatus(StatusType.STATUS_IMAGE)

    }

    override fun setupScreen() {
        binding = TabPagerBinding.inflate(layoutInflater)
        setSystemBarColor(this, ContextCompat.getColor(this, R.color.bg_color))
        // The factory wraps a PlaylistManager over a MediaStatusHelper, and ViewModelProvider
        // returns the same StatusViewModel instance across configuration changes of this activity.
        statusViewModel = ViewModelProvider(
            this,
            RepositoryViewModelFactory(
                PlaylistManager(
                    MediaStatusHelper(
                        this,
                        3
                    )
                )
            )
        )[StatusViewModel::class.java]
        // The first branch asks the active network for the INTERNET capability; the other branch
        // uses the deprecated NetworkInfo, where a connecting network also counts as connected.
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = if (AppFlags.isAndroid6OrLater()) {
            val network = connectivityManager.activeNetwork
            network != null && connectivityManager.getNetworkCapabilities(network)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } else {
            @Suppress("DEPRECATION") val activeNetwork: NetworkInfo? =
                connectivityManager.activeNetworkInfo
            @Suppress("DEPRECATION") activeNetwork?.isConnectedOrConnecting == true
        }

        // A native ad loads only when the device is online and the remote flag string equals
        // exactly "yes"; any other value, or no connection, hides the ad container instead.
        if (isConnected) {
            if (AdsConstant.is_status_act_ads_show == "yes") {
                AdLoadGlobal.googleNativeBanner(
                    this,
                    AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_STATUS_ACT,
                    binding.shimmerLayout,
                    binding.smallNativeFrame,
                    binding.llAdsText,
                    60
                )
            } else {
                binding.rlSmallNativeAdView.visibility = View.GONE
                binding.shimmerLayout.visibility = View.GONE
            }
        } else {
            ViewUtils2.hideView(binding.rlSmallNativeAdView)
        }

        // Runs in lifecycleScope, so the collector is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            StatusFlowCollector(this@StatusActivity)
        }
        // An empty "WpPath" in the package-named preferences means no status folder has been
        // chosen yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val preferences = getSharedPreferences(packageName, 0)
            val string = preferences.getString("WpPath", "")
            if (string!!.length <= 0) {
                val preferences2 = getSharedPreferences("PhotoGallery", 0)
                // When this flag is already true, the R+ branch with no saved path shows neither
                // the dialog nor the tabs.
                if (!preferences2.getBoolean("isWhatsAppDialogShown36521", false)) {
                    this.permissionDialog = Dialog(this, R.style.AppCompatAlertDialogStyleBig)
                    this.permissionDialog!!.setContentView(R.layout.dialog_whats_app_status_permission)
                    permissionDialog?.window!!.setBackgroundDrawable(
                        ColorDrawable(
                            Color.TRANSPARENT
                        )
                    )
                    permissionDialog?.window!!.setBackgroundDrawable(
                        ColorDrawable(
                            Color.TRANSPARENT
                        )
                    )
                    this.permissionDialog?.setCanceledOnTouchOutside(true)
                    this.permissionDialog?.setCancelable(true)
                    this.permissionDialog?.show()
                    val cardAllow = permissionDialog?.findViewById<MaterialCardView>(R.id.cardAllow)
                    val cardCancel =
                        permissionDialog?.findViewById<MaterialCardView>(R.id.cardCancel)
                    // Dismissal and the Allow and Cancel cards are all routed through the shared
                    // handler classes, each selected by its index argument.
                    permissionDialog?.setOnDismissListener(DismissHandler(this, 2))
                    cardAllow?.setOnClickListener(StatusActivityClickListener(this, 4))
                    cardCancel?.setOnClickListener(StatusActivityClickListener(this, 5))
                    permissionDialog?.show()
                }
            } else {
                // Tabs are set up first so that currentTabPosition is TAB_VIDEO when
                // loadStatusMedia chooses the status type; the directory URI is set before loading
                // begins.
                setupTabs()
                StatusDirectories.statusDirectoryUri =
                    Uri.parse(preferences.getString("WpPath", ""))
                loadStatusMedia()
            }
        } else if (ContextCompat.checkSelfPermission(
                this, "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == 0
        ) {
            // Before Android R, tabs and media load only when WRITE_EXTERNAL_STORAGE is granted (0
            // is PERMISSION_GRANTED); otherwise nothing loads here.
            setupTabs()
            loadStatusMedia()
        }
        // The picker result is passed to CallbackDispatcher with index 16.
        folderPickerLauncher =
            registerForActivityResult(
                OpenDocumentTreeContract(3),
                CallbackDispatcher(this, 16)
            )
        // Back, WhatsApp, downloaded and open-WhatsApp clicks share one listener class, told apart
        // by the indexes 0 to 3.
        binding.ivBack.setOnClickListener(StatusActivityClickListener(this, 0))
        binding.ivWhatsApp.setOnClickListener(StatusActivityClickListener(this, 1))
        binding.ivDownloaded.setOnClickListener(StatusActivityClickListener(this, 2))
        binding.btnOpenWhatsapp.setOnClickListener(StatusActivityClickListener(this, 3))
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "StatusActivity_onCreate"
        )
    }

    /**
     * Looks for a persisted read grant on the status folder's document URI or on the saved
     * "WpPath" tree. With such a grant and a saved "WpPath", media loads from the saved path.
     * Otherwise the status folder URI is reset and the system folder picker opens at that folder.
     */
    fun requestFolderAccess(activity: StatusActivity) {
        var sharedPreferences = activity.getSharedPreferences(activity.packageName, 0)
        var string = sharedPreferences.getString("WpPath", "");
        val persistedUriPermissions = activity.getContentResolver().persistedUriPermissions
        var hasReadPermission = false
        var index = 0
        // Stops at the first grant whose URI equals either the status document URI or the saved
        // path string and that also allows reading; an empty grant list leaves hasReadPermission
        // false.
        while (true) {
            if (index < persistedUriPermissions.size) {
                val uriPermission = persistedUriPermissions[index]
                if ((uriPermission.uri == DocumentsContract.buildDocumentUri(
                        "com.android.externalstorage.documents",
                        StatusDirectories.statusDocumentId
                    ) || uriPermission.uri.toString() == string) && uriPermission.isReadPermission
                ) {
                    hasReadPermission = true
                    break
                }
                index++
            } else {
                break
            }
        }
        // A saved folder is used directly only when a read grant on the status folder was found
        if (hasReadPermission && string!!.length > 0) {
            StatusDirectories.statusDirectoryUri =
                Uri.parse(sharedPreferences.getString("WpPath", ""))
            StatusDirectories.statusDirectoryUri.toString()
            loadStatusMedia()
            return
        }
        // The status folder URI is reset to the default document before the picker opens, so a
        // stale saved tree is not used while the user chooses.
        StatusDirectories.statusDirectoryUri = DocumentsContract.buildDocumentUri(
            "com.android.externalstorage.documents",
            StatusDirectories.statusDocumentId
        )

        // INITIAL_URI asks the system picker to open at the status folder instead of at its
        // default location.
        folderPickerLauncher!!.launch(
            Intent("android.intent.action.OPEN_DOCUMENT_TREE").putExtra(
                "android.provider.extra.INITIAL_URI",
                DocumentsContract.buildDocumentUri(
                    "com.android.externalstorage.documents",
                    StatusDirectories.statusDocumentId
                )
            )
        )
    }

    /**
     * Switches from the no-permission layout to the main layout and builds the pager. The Videos
     * tab is added before the Photos tab, so their positions 0 and 1 line up with TAB_VIDEO; each
     * call adds two more tabs.
     */
    fun setupTabs() {

        ViewUtils2.showView(binding.clMainLayout)
        ViewUtils2.hideView(binding.clNoPermissionLayout)

        viewPager = binding.viewPagerContainer
        tabLayout = binding.tabLayout

        tabContainerPagerAdapter = TabPagerAdapter(supportFragmentManager, lifecycle, 1)

        val videosTab = tabLayout.newTab()
        videosTab.text = this.getString(R.string.videos)
        tabLayout.addTab(videosTab)

        val photosTab = tabLayout.newTab()
        photosTab.text = this.getString(R.string.photos)
        tabLayout.addTab(photosTab)

        viewPager.adapter = tabContainerPagerAdapter

        currentTabPosition = TAB_VIDEO
        // Tab selections and page swipes are handed to separate listeners that receive this
        // activity.
        tabLayout.addOnTabSelectedListener(StatusTabListener(this))
        viewPager.registerOnPageChangeCallback(TabPageChangeListener(this))
    }

    /**
     * Wraps the context in the saved language before the superclass sees it, falling back to "en"
     * when the stored language is empty; a null base throws at base!!.
     */
    override fun attachBaseContext(base: Context?) {
        val languagePrefs = LanguagePrefs(base!!, 1)
        val language = languagePrefs.language
        super.attachBaseContext(LocaleContextWrapper.wrap(base, language.let {
            if (it.isNotEmpty()) it else "en"
        }))
    }

    /**
     * Finishes directly without calling super, then logs the back event.
     */
    override fun onBackPressed() {
        finish()
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "StatusActivity_onBack"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pause flag so that it does not stay true after this activity is gone.
        AdsConstant.actPause = false
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "StatusActivity_onDestroy"
        )
    }

    override fun onPause() {
        super.onPause()
        // If the permission dialog is open when the activity pauses, showingAd is forced to true.
        AdsConstant.actPause = true
        if (permissionDialog != null && permissionDialog!!.isShowing) {
            AppOpenManager.showingAd = true
        }
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "StatusActivity_onPause"
        )
    }

    override fun onResume() {
        super.onResume()
        AdsConstant.actPause = false
        // Set both ways, not only to true: with no dialog showing, this resets a showingAd value
        // of true from onPause back to false.
        AppOpenManager.showingAd = permissionDialog != null && permissionDialog!!.isShowing
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "StatusActivity_onResume"
        )

    }


}
