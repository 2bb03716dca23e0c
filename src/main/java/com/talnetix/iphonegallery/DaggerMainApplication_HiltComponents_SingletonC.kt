package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Service
import android.view.View
import androidx.room.Room
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.database.GalleryDatabase
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.EditActivity
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.PermissionActivity
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import com.talnetix.iphonegallery.ui.activity.SearchActivity
import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity
import com.talnetix.iphonegallery.ui.activity.SplashActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppStatusSavedActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DaggerGenerated
import dagger.internal.DoubleCheck
import dagger.internal.IdentifierNameString
import dagger.internal.KeepFieldType
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * This is the root component. Its builder needs an ApplicationContextModule, and it holds the
 * application-wide singletons. Each child component below keeps references to its parents, so a
 * ViewModel or activity reaches shared objects through SingletonCImpl.
 */
@DaggerGenerated
class DaggerMainApplication_HiltComponents_SingletonC private constructor() {

    companion object {
        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }

    class Builder internal constructor() {
        private var applicationContextModule: ApplicationContextModule? = null

        fun applicationContextModule(module: ApplicationContextModule): Builder {
            applicationContextModule = Preconditions.checkNotNull(module)
            return this
        }

        /**
         * build() throws if applicationContextModule() was never called, so the `!!` on the return
         * line cannot meet null.
         */
        fun build(): MainApplication_HiltComponents.SingletonC {
            Preconditions.checkBuilderRequirement(
                    applicationContextModule,
                    ApplicationContextModule::class.java
            )
            return SingletonCImpl(applicationContextModule!!)
        }
    }

    class SingletonCImpl(
        private val applicationContextModule: ApplicationContextModule
    ) : MainApplication_HiltComponents.SingletonC() {

        private lateinit var provideGalleryDatabaseProvider: Provider<GalleryDatabase>

        private lateinit var provideMediaFetcherProvider: Provider<MediaRepository2>

        private lateinit var mediaRepositoryImplProvider: Provider<MediaRepository3>

        private lateinit var bindMediaRepositoryProvider: Provider<MediaRepository3>

        private lateinit var editImageRepositoryImplProvider: Provider<EditImageRepositoryImpl>

        private lateinit var bindEditImageRepositoryProvider: Provider<EditImageRepositoryImpl>

        private lateinit var provideCoroutineScopeProvider: Provider<CoroutineScope>

        private lateinit var providePlayerPreferencesDataStoreProvider: Provider<oO0OoO>

        /**
         * singletonCImpl has to stay declared above the init block. Kotlin runs property
         * initializers and init blocks in source order, so if init ran first, every
         * SwitchingProvider built in initialize() would capture a null component and fail on its
         * first get().
         */
        private val singletonCImpl = this

        init {
            initialize(applicationContextModule)
        }

        /**
         * Assigning a provider only wraps an id and never builds anything. The order of these
         * assignments therefore doesn't matter, even though id 4 depends on id 5 and ids 1 and 2
         * depend on id 0. What matters is that every lateinit field is assigned before any get()
         * is called, and the constructor guarantees that.
         */
        private fun initialize(applicationContextModuleParam: ApplicationContextModule) {
            // DoubleCheck keeps the first result of get() and returns it on every later call. It
            // builds at most once, even with callers on several threads. Each wrapped provider in
            // this method therefore yields one instance for the life of the application component.
            provideGalleryDatabaseProvider = DoubleCheck.provider(SwitchingProvider<GalleryDatabase>(
                    singletonCImpl,
                    0
            ))
            provideMediaFetcherProvider = DoubleCheck.provider(SwitchingProvider<MediaRepository2>(
                    singletonCImpl,
                    2
            ))
            // This provider has no caching, so each get() builds a new MediaRepository3. Only the
            // DoubleCheck wrapper on the next line is handed out, which keeps one shared
            // repository. Handing out this raw provider instead would give each caller its own
            // instance.
            mediaRepositoryImplProvider = SwitchingProvider(singletonCImpl, 1)
            bindMediaRepositoryProvider = DoubleCheck.provider(mediaRepositoryImplProvider)
            editImageRepositoryImplProvider = SwitchingProvider(singletonCImpl, 3)
            bindEditImageRepositoryProvider =
                    DoubleCheck.provider(editImageRepositoryImplProvider)
            provideCoroutineScopeProvider = DoubleCheck.provider(SwitchingProvider<CoroutineScope>(
                    singletonCImpl,
                    5
            ))
            providePlayerPreferencesDataStoreProvider = DoubleCheck.provider(SwitchingProvider<oO0OoO>(
                    singletonCImpl,
                    4
            ))
        }

        /**
         * This always returns the application context, never an activity context, so holding it in
         * singletons does not keep an activity alive. A null context throws here instead of being
         * passed on.
         */
        private fun context(): android.content.Context {
            return Preconditions.checkNotNullFromProvides(
                    ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule)
                            .applicationContext
            )
        }

        private fun favoritesDao(): FavoritesDao {
            // The database is shared, but this calls FavoritesDao() on it each time instead of
            // keeping a DAO here. A null from that call is turned into an exception at once,
            // rather than being injected.
            return Preconditions.checkNotNullFromProvides(provideGalleryDatabaseProvider.get().FavoritesDao())
        }

        /**
         * A new PreferencesEditor is made per call; only the store it wraps is shared.
         */
        private fun playerPreferencesDataSource(): PreferencesEditor {
            return PreferencesEditor(providePlayerPreferencesDataStoreProvider.get())
        }

        private fun preferencesRepositoryImpl(): PlayerPreferencesHolder {
            return PlayerPreferencesHolder(playerPreferencesDataSource())
        }

        override fun getDisableFragmentGetContextFix(): Set<Boolean> {
            val i = ooO0O0OO.OooOo0
            return Z8.OooOoo0
        }

        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder {
            return ActivityRetainedCBuilder(singletonCImpl)
        }

        override fun serviceComponentBuilder(): ServiceComponentBuilder {
            return ServiceCBuilder(singletonCImpl)
        }

        /**
         * MainApplication has no members injected by this component, so this does nothing.
         */
        override fun injectMainApplication(mainApplication: MainApplication) {}

        /**
         * SwitchingProvider and the other component classes read SingletonCImpl's private state
         * through these accessors. ActivityCImpl and FragmentCImpl are not nested in
         * SingletonCImpl, so they rely on getFavoritesDao().
         */
        companion object {

            fun getContext(singletonCImpl: SingletonCImpl): android.content.Context {
                return singletonCImpl.context()
            }

            fun getApplicationContextModule(singletonCImpl: SingletonCImpl): ApplicationContextModule {
                return singletonCImpl.applicationContextModule
            }

            fun getFavoritesDao(singletonCImpl: SingletonCImpl): FavoritesDao {
                return singletonCImpl.favoritesDao()
            }

            fun getProvideMediaFetcherProvider(singletonCImpl: SingletonCImpl): Provider<MediaRepository2> {
                return singletonCImpl.provideMediaFetcherProvider
            }

            fun getPreferencesRepositoryImpl(singletonCImpl: SingletonCImpl): PlayerPreferencesHolder {
                return singletonCImpl.preferencesRepositoryImpl()
            }

            fun getProvideCoroutineScopeProvider(singletonCImpl: SingletonCImpl): Provider<CoroutineScope> {
                return singletonCImpl.provideCoroutineScopeProvider
            }

            fun getBindMediaRepositoryProvider(singletonCImpl: SingletonCImpl): Provider<MediaRepository3> {
                return singletonCImpl.bindMediaRepositoryProvider
            }

            fun getBindEditImageRepositoryProvider(singletonCImpl: SingletonCImpl): Provider<EditImageRepositoryImpl> {
                return singletonCImpl.bindEditImageRepositoryProvider
            }
        }

        /**
         * The id selects what get() builds. Ids 0, 2, 4 and 5 are wrapped in DoubleCheck where
         * they are assigned. Ids 1 and 3 are wrapped later in initialize(), through the bind
         * fields.
         */
        class SwitchingProvider<T>(
            private val singletonCImpl: SingletonCImpl,
            private val id: Int
        ) : Provider<T> {

            override fun get(): T {
                when (id) {
                    // The database file is "photogalleryupdate.db". Room first looks for a path
                    // through GalleryMigrations.migration. Because
                    // fallbackToDestructiveMigration() is set, a version jump with no migration
                    // path drops and recreates the tables, and the rows already stored are lost.
                    0 ->
                        return Preconditions.checkNotNullFromProvides(
                                Room.databaseBuilder(
                                        ApplicationContextModule_ProvideContextFactory.provideContext(
                                                getApplicationContextModule(singletonCImpl)
                                        ),
                                        GalleryDatabase::class.java,
                                        "photogalleryupdate.db"
                                ).addMigrations(GalleryMigrations.migration).fallbackToDestructiveMigration().build()
                        ) as T
                    // Building MediaRepository2 calls getFavoritesDao(), so the first request here
                    // also opens the database through provider 0.
                    2 ->
                        return Preconditions.checkNotNullFromProvides(MediaRepository2(
                                getContext(singletonCImpl),
                                getFavoritesDao(singletonCImpl)
                        )) as T
                    1 -> return MediaRepository3(
                            getContext(singletonCImpl),
                            getProvideMediaFetcherProvider(singletonCImpl).get(),
                            getFavoritesDao(singletonCImpl)
                    ) as T
                    3 -> return EditImageRepositoryImpl(
                            getContext(singletonCImpl)
                    ) as T
                    4 -> {
                        // player preferences data store on the IO dispatcher
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                                getApplicationContextModule(singletonCImpl)
                        )
                        val ioDispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.IO)
                        // The scope comes from provider 5 and is cached there, so this step shares
                        // the one application-wide scope rather than creating a new one. The IO
                        // dispatcher is added on top for the data store's own work.
                        val scope = getProvideCoroutineScopeProvider(singletonCImpl).get()
                        val dataStoreScope = oO00Ooo.OooO00o(scope.OooOOo0().plus(ioDispatcher))
                        val produceFile = PreferencesFileProducer(context, 1)
                        // The migration list is empty, so the initializer built from it has no
                        // migrations to run when the store is first read.
                        val migrations = emptyList<Any>()
                        val storage = oOoo0O(produceFile)
                        val corruptionHandler = oooOO00o(5)
                        val initializers = listOf(oO0OO0Oo(migrations, null))
                        return Preconditions.checkNotNullFromProvides(
                                oO0o(storage, initializers, corruptionHandler, dataStoreScope)
                        ) as T
                    }
                    5 -> {
                        val dispatcher = Preconditions.checkNotNullFromProvides(Dispatchers.Default)
                        return Preconditions.checkNotNullFromProvides(oO00Ooo.OooO00o(
                                ooO0Oo.OooO00o()
                                        .plus(dispatcher)
                        )) as T
                    }
                }
                // Any id with no branch above fails loudly here. Ids 0 to 5 are in use. A new
                // binding needs both an unused id and a matching branch.
                throw AssertionError(id)
            }
        }
    }

    /**
     * build() requires savedStateHandleHolder to have been set and throws otherwise.
     */
    class ActivityRetainedCBuilder(
        private val singletonCImpl: SingletonCImpl
    ) : MainApplication_HiltComponents.ActivityRetainedC.Builder {

        private var savedStateHandleHolder: SavedStateHandleHolder? = null

        override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder):
                ActivityRetainedCBuilder {
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder)
            return this
        }

        override fun build(): MainApplication_HiltComponents.ActivityRetainedC {
            Preconditions.checkBuilderRequirement(
                    savedStateHandleHolder,
                    SavedStateHandleHolder::class.java
            )
            return ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder!!)
        }
    }

    /**
     * One of these exists per retained activity scope. It outlives configuration changes of the
     * activity it serves, and ActivityCImpl instances are created under it.
     */
    class ActivityRetainedCImpl(
        private val singletonCImpl: SingletonCImpl,
        savedStateHandleHolder: SavedStateHandleHolder
    ) : MainApplication_HiltComponents.ActivityRetainedC() {

        private lateinit var provideActivityRetainedLifecycleProvider: Provider<ActivityRetainedLifecycle>

        init {
            initialize(savedStateHandleHolder)
        }

        private fun initialize(savedStateHandleHolder: SavedStateHandleHolder) {
            // DoubleCheck makes getActivityRetainedLifecycle() return the same lifecycle object on
            // every call for this component.
            provideActivityRetainedLifecycleProvider = DoubleCheck.provider(SwitchingProvider<ActivityRetainedLifecycle>(
                    singletonCImpl,
                    this,
                    0
            ))
        }

        override fun activityComponentBuilder(): ActivityComponentBuilder {
            return ActivityCBuilder(singletonCImpl, this)
        }

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle {
            return provideActivityRetainedLifecycleProvider.get()
        }

        class SwitchingProvider<T>(
            private val singletonCImpl: SingletonCImpl,
            private val activityRetainedCImpl: ActivityRetainedCImpl,
            private val id: Int
        ) : Provider<T> {

            /**
             * Id 0 is the only one in use; any other id throws.
             */
            override fun get(): T {
                if (id == 0) {
                    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle() as T
                }
                throw AssertionError(id)
            }
        }
    }

    /**
     * build() requires an activity and throws if activity() was not called first.
     */
    class ActivityCBuilder(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl
    ) : MainApplication_HiltComponents.ActivityC.Builder {

        private var activity: Activity? = null

        override fun activity(activity: Activity): ActivityCBuilder {
            this.activity = Preconditions.checkNotNull(activity)
            return this
        }

        override fun build(): MainApplication_HiltComponents.ActivityC {
            Preconditions.checkBuilderRequirement(activity, Activity::class.java)
            return ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity!!)
        }
    }

    /**
     * The activity argument is not stored. Nothing built by this component depends on it.
     */
    class ActivityCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        activity: Activity
    ) : MainApplication_HiltComponents.ActivityC() {

        override fun fragmentComponentBuilder(): FragmentComponentBuilder {
            return FragmentCBuilder(singletonCImpl, activityRetainedCImpl, this)
        }

        override fun viewComponentBuilder(): ViewComponentBuilder {
            return ViewCBuilder(singletonCImpl, activityRetainedCImpl, this)
        }

        /**
         * A new factory is made on each call, but it always gets the same key set and a builder
         * tied to this activity's retained component.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    getViewModelKeys(),
                    ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
            )
        }

        /**
         * FavoritesActivity and the other empty inject methods below have no injected fields, so
         * nothing is set.
         */
        override fun injectFavoritesActivity(favoritesActivity: FavoritesActivity) {}

        override fun injectSearchActivity(searchActivity: SearchActivity) {}

        override fun injectRecycleBinDetailActivity(recycleBinDetailActivity: RecycleBinDetailActivity) {}

        override fun injectRecycleBinActivity(recycleBinActivity: RecycleBinActivity) {}

        override fun injectPermissionActivity(permissionActivity: PermissionActivity) {}

        override fun injectWhatsAppStatusSavedActivity(whatsAppStatusSavedActivity: WhatsAppStatusSavedActivity) {}

        override fun injectSecureFolderItemActivity(secureFolderItemActivity: SecureFolderItemActivity) {}

        override fun injectSecureFolderDetailActivity(secureFolderDetailActivity: SecureFolderDetailActivity) {}

        override fun injectPlayerActivity(playerActivity: PlayerActivity) {}

        override fun injectMediaViewFromIntentActivity(mediaViewFromIntentActivity: MediaViewFromIntentActivity) {
            injectMediaViewFromIntentActivity2(mediaViewFromIntentActivity)
        }

        override fun injectMainActivity(mainActivity: MainActivity) {}

        override fun injectEditActivity(editActivity: EditActivity) {}

        override fun injectSetWallpaperActivity(setWallpaperActivity: SetWallpaperActivity) {}

        override fun injectSplashActivity(activity: SplashActivity) {}

        override fun injectPatternActivity(activity: PatternActivity) {}

        override fun injectSecureFolderActivity(secureFolderActivity: SecureFolderActivity) {
            injectSecureFolderActivity2(secureFolderActivity)
        }

        override fun injectAlbumMediaItemActivity(albumMediaItemActivity: AlbumMediaItemActivity) {
            injectAlbumMediaItemActivity2(albumMediaItemActivity)
        }

        override fun injectMediaViewPagerActivity(mediaViewPagerActivity: MediaViewPagerActivity) {
            injectMediaViewPagerActivity2(mediaViewPagerActivity)
        }

        override fun getViewModelKeys(): Map<Class<*>, Boolean> {
            o0ooOOO0.OooO(17, "expectedSize")
            val builder = o0oo0o0<String, Boolean>(17)
            val value = true
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_AlbumMediaItemViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_AlbumsFragViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_EditImageViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_FavoritesViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_MediaViewPagerViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_PatternLockViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_PhotosFragViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_PlayerViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinDetailViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SearchViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderDetailViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderItemViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SetWallpaperViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_VideosFragViewModel, value)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_WhatsAppStatusSavedViewModel, value)
            return LazyClassKeyMap.of(builder.OooO00o())
        }

        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder {
            return ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
        }

        /**
         * Only the activities routed to these helpers get favoritesDao set. Each gets the DAO from
         * the shared database.
         */
        private fun injectMediaViewPagerActivity2(mediaViewPagerActivity: MediaViewPagerActivity): MediaViewPagerActivity {
            mediaViewPagerActivity.favoritesDao = SingletonCImpl.getFavoritesDao(singletonCImpl)
            return mediaViewPagerActivity
        }

        private fun injectAlbumMediaItemActivity2(albumMediaItemActivity: AlbumMediaItemActivity): AlbumMediaItemActivity {
            albumMediaItemActivity.favoritesDao = SingletonCImpl.getFavoritesDao(singletonCImpl)
            return albumMediaItemActivity
        }

        private fun injectMediaViewFromIntentActivity2(mediaViewFromIntentActivity: MediaViewFromIntentActivity): MediaViewFromIntentActivity {
            mediaViewFromIntentActivity.favoritesDao = SingletonCImpl.getFavoritesDao(singletonCImpl)
            return mediaViewFromIntentActivity
        }

        private fun injectSecureFolderActivity2(secureFolderActivity: SecureFolderActivity): SecureFolderActivity {
            secureFolderActivity.favoritesDao = SingletonCImpl.getFavoritesDao(singletonCImpl)
            return secureFolderActivity
        }

        @IdentifierNameString
        class LazyClassKeyProvider private constructor() {

            companion object {
                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_AlbumsFragViewModel =
                        "com.talnetix.iphonegallery.o00Ooooo"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_VideosFragViewModel =
                        "com.talnetix.iphonegallery.ip"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_AlbumMediaItemViewModel =
                        "com.talnetix.iphonegallery.o00Ooo00"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_PlayerViewModel =
                        "com.talnetix.iphonegallery.o4"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderDetailViewModel =
                        "com.talnetix.iphonegallery.Gc"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_WhatsAppStatusSavedViewModel =
                        "com.talnetix.iphonegallery.Vs"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_EditImageViewModel =
                        "com.talnetix.iphonegallery.oOOo00o0"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderViewModel =
                        "com.talnetix.iphonegallery.ed"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinViewModel =
                        "com.talnetix.iphonegallery.U7"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinDetailViewModel =
                        "com.talnetix.iphonegallery.N7"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_PhotosFragViewModel =
                        "com.talnetix.iphonegallery.Q1"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SetWallpaperViewModel =
                        "com.talnetix.iphonegallery.te"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_PatternLockViewModel =
                        "com.talnetix.iphonegallery.m1"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SearchViewModel =
                        "com.talnetix.iphonegallery.Qb"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_MediaViewPagerViewModel =
                        "com.talnetix.iphonegallery.o0OO0O00"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_FavoritesViewModel =
                        "com.talnetix.iphonegallery.oOoOo"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderItemViewModel =
                        "com.talnetix.iphonegallery.Vc"
            }

            /**
             * These private fields are never read. Their declared types keep the ViewModel classes
             * referenced so they are kept in the build, which the string keys above alone would
             * not do.
             */
            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_AlbumsFragViewModel2: o00Ooooo? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_VideosFragViewModel2: ip? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_AlbumMediaItemViewModel2: o00Ooo00? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_PlayerViewModel2: o4? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderDetailViewModel2: Gc? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_WhatsAppStatusSavedViewModel2: Vs? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_EditImageViewModel2: oOOo00o0? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderViewModel2: ed? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinViewModel2: U7? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinDetailViewModel2: N7? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_PhotosFragViewModel2: Q1? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SetWallpaperViewModel2: te? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_PatternLockViewModel2: m1? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SearchViewModel2: Qb? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_MediaViewPagerViewModel2: o0OO0O00? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_FavoritesViewModel2: oOoOo? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderItemViewModel2: Vc? =
                    null
        }
    }

    /**
     * Both savedStateHandle and viewModelLifecycle must be set before build(). Each missing one
     * throws.
     */
    class ViewModelCBuilder(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl
    ) : MainApplication_HiltComponents.ViewModelC.Builder {

        private var savedStateHandle: Ua? = null

        private var viewModelLifecycle: ViewModelLifecycle? = null

        override fun savedStateHandle(handle: Ua): ViewModelCBuilder {
            this.savedStateHandle = Preconditions.checkNotNull(handle)
            return this
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle):
                ViewModelCBuilder {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
            return this
        }

        override fun build(): MainApplication_HiltComponents.ViewModelC {
            Preconditions.checkBuilderRequirement(savedStateHandle, Ua::class.java)
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
            return ViewModelCImpl(
                    singletonCImpl,
                    activityRetainedCImpl,
                    savedStateHandle!!,
                    viewModelLifecycle!!
            )
        }
    }

    /**
     * The constructor arguments savedStateHandle and viewModelLifecycle are only passed into
     * initialize(), and no provider below reads them.
     */
    class ViewModelCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        savedStateHandle: Ua,
        viewModelLifecycle: ViewModelLifecycle
    ) : MainApplication_HiltComponents.ViewModelC() {

        private lateinit var albumsFragViewModelProvider: Provider<o00Ooooo>

        private lateinit var videosFragViewModelProvider: Provider<ip>

        private lateinit var albumMediaItemViewModelProvider: Provider<o00Ooo00>

        private lateinit var playerViewModelProvider: Provider<o4>

        private lateinit var secureFolderDetailViewModelProvider: Provider<Gc>

        private lateinit var whatsAppStatusSavedViewModelProvider: Provider<Vs>

        private lateinit var editImageViewModelProvider: Provider<oOOo00o0>

        private lateinit var secureFolderViewModelProvider: Provider<ed>

        private lateinit var recycleBinViewModelProvider: Provider<U7>

        private lateinit var recycleBinDetailViewModelProvider: Provider<N7>

        private lateinit var photosFragViewModelProvider: Provider<Q1>

        private lateinit var setWallpaperViewModelProvider: Provider<te>

        private lateinit var patternLockViewModelProvider: Provider<m1>

        private lateinit var searchViewModelProvider: Provider<Qb>

        private lateinit var mediaViewPagerViewModelProvider: Provider<o0OO0O00>

        private lateinit var favoritesViewModelProvider: Provider<oOoOo>

        private lateinit var secureFolderItemViewModelProvider: Provider<Vc>

        /**
         * viewModelCImpl has to stay above the init block for the same reason: initialize() passes
         * it to every SwitchingProvider, and a later declaration would hand them null.
         */
        private val viewModelCImpl = this

        init {
            initialize(savedStateHandle, viewModelLifecycle)
        }

        /**
         * This maps each ViewModel key to its provider. The casts to Provider<Jq> are not checked
         * at run time because of type erasure. Each provider's type must really be usable as Jq,
         * or the failure only shows up when the ViewModel is created.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<Jq>> {
            // The expected size and the set of keys must match getViewModelKeys() in
            // ActivityCImpl. A class listed there with no provider here has nothing to build it
            // from.
            o0ooOOO0.OooO(17, "expectedSize")
            val builder = o0oo0o0<String, javax.inject.Provider<Jq>>(17)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_AlbumMediaItemViewModel,
                    albumMediaItemViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_AlbumsFragViewModel,
                    albumsFragViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_EditImageViewModel,
                    editImageViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_FavoritesViewModel,
                    favoritesViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_MediaViewPagerViewModel,
                    mediaViewPagerViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_PatternLockViewModel,
                    patternLockViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_PhotosFragViewModel,
                    photosFragViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_PlayerViewModel,
                    playerViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinDetailViewModel,
                    recycleBinDetailViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinViewModel,
                    recycleBinViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SearchViewModel,
                    searchViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderDetailViewModel,
                    secureFolderDetailViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderItemViewModel,
                    secureFolderItemViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderViewModel,
                    secureFolderViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_SetWallpaperViewModel,
                    setWallpaperViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_VideosFragViewModel,
                    videosFragViewModelProvider as javax.inject.Provider<Jq>)
            builder.OooOo0o(LazyClassKeyProvider.com_talnetix_iphonegallery_viewModel_viewModel_WhatsAppStatusSavedViewModel,
                    whatsAppStatusSavedViewModelProvider as javax.inject.Provider<Jq>)
            return LazyClassKeyMap.of(builder.OooO00o())
        }

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> {
            return Y8.OooOoO0
        }

        /**
         * The id for each ViewModel is the branch number in SwitchingProvider.get(). Ids 0 to 16
         * are each used once. The fields are assigned in a different order from the ids, so match
         * them by number, not by position.
         */
        private fun initialize(savedStateHandle: Ua, viewModelLifecycle: ViewModelLifecycle) {

            this.albumsFragViewModelProvider = SwitchingProvider<o00Ooooo>(
                    this.singletonCImpl,
                    this.activityRetainedCImpl,
                    this.viewModelCImpl,
                    1
            )

            this.videosFragViewModelProvider = SwitchingProvider<ip>(
                    this.singletonCImpl,
                    this.activityRetainedCImpl,
                    this.viewModelCImpl,
                    15
            )

            this.albumMediaItemViewModelProvider =
                    SwitchingProvider<o00Ooo00>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            0
                    )

            this.playerViewModelProvider = SwitchingProvider<o4>(
                    this.singletonCImpl,
                    this.activityRetainedCImpl,
                    this.viewModelCImpl,
                    7
            )

            this.secureFolderDetailViewModelProvider =
                    SwitchingProvider<Gc>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            11
                    )

            this.whatsAppStatusSavedViewModelProvider =
                    SwitchingProvider<Vs>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            16
                    )

            this.editImageViewModelProvider = SwitchingProvider<oOOo00o0>(
                    this.singletonCImpl,
                    this.activityRetainedCImpl,
                    this.viewModelCImpl,
                    2
            )

            this.secureFolderViewModelProvider = SwitchingProvider<ed>(
                    this.singletonCImpl,
                    this.activityRetainedCImpl,
                    this.viewModelCImpl,
                    13
            )

            this.recycleBinViewModelProvider =
                    SwitchingProvider<U7>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            9
                    )

            this.recycleBinDetailViewModelProvider =
                    SwitchingProvider<N7>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            8
                    )

            this.photosFragViewModelProvider =
                    SwitchingProvider<Q1>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            6
                    )

            this.setWallpaperViewModelProvider =
                    SwitchingProvider<te>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            14
                    )

            this.patternLockViewModelProvider =
                    SwitchingProvider<m1>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            5
                    )

            this.searchViewModelProvider = SwitchingProvider<Qb>(
                    this.singletonCImpl,
                    this.activityRetainedCImpl,
                    this.viewModelCImpl,
                    10
            )

            this.mediaViewPagerViewModelProvider =
                    SwitchingProvider<o0OO0O00>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            4
                    )

            this.favoritesViewModelProvider = SwitchingProvider<oOoOo>(
                    this.singletonCImpl,
                    this.activityRetainedCImpl,
                    this.viewModelCImpl,
                    3
            )

            this.secureFolderItemViewModelProvider =
                    SwitchingProvider<Vc>(
                            this.singletonCImpl,
                            this.activityRetainedCImpl,
                            this.viewModelCImpl,
                            12
                    )
        }

        /**
         * None of these providers cache, so each get() builds a new ViewModel. Keeping one
         * instance is left to the caller. Most branches share the single MediaRepository3 from
         * bindMediaRepositoryProvider. Id 2 takes the shared edit repository, id 7 takes a fresh
         * PlayerPreferencesHolder, and id 5 takes no dependencies.
         */
        class SwitchingProvider<T>(
            private val singletonCImpl: SingletonCImpl,
            private val activityRetainedCImpl: ActivityRetainedCImpl,
            private val viewModelCImpl: ViewModelCImpl,
            private val id: Int
        ) : Provider<T> {

            override fun get(): T {
                when (id) {
                    4 -> return o0OO0O00(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    6 -> return Q1(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    0 -> return o00Ooo00(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    10 -> return Qb(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    8 -> return N7(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    9 -> return U7(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    12 -> return Vc(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    3 -> return oOoOo(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    2 -> return oOOo00o0(
                            SingletonCImpl.getBindEditImageRepositoryProvider(singletonCImpl).get()
                    ) as T
                    // getPreferencesRepositoryImpl() builds a new holder and editor on every call,
                    // so each o4 gets its own pair. All of them wrap the one store cached by
                    // provider 4.
                    7 -> return o4(
                            SingletonCImpl.getPreferencesRepositoryImpl(singletonCImpl)
                    ) as T
                    11 -> return Gc(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    13 -> return ed(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    16 -> return Vs(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    5 -> return m1() as T
                    1 -> return o00Ooooo(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    15 -> return ip(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                    14 -> return te(
                            SingletonCImpl.getBindMediaRepositoryProvider(singletonCImpl).get()
                    ) as T
                }
                // An id with no branch above ends here, which means an id in initialize() has no
                // matching branch.
                throw AssertionError(id)
            }
        }

        /**
         * This must list the same key strings as the LazyClassKeyProvider in ActivityCImpl. A key
         * present in only one of the two maps would be allowed but have no provider, or have a
         * provider that is never allowed.
         */
        @IdentifierNameString
        class LazyClassKeyProvider private constructor() {

            companion object {
                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_AlbumMediaItemViewModel =
                        "com.talnetix.iphonegallery.o00Ooo00"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_AlbumsFragViewModel =
                        "com.talnetix.iphonegallery.o00Ooooo"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_EditImageViewModel =
                        "com.talnetix.iphonegallery.oOOo00o0"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_FavoritesViewModel =
                        "com.talnetix.iphonegallery.oOoOo"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_MediaViewPagerViewModel =
                        "com.talnetix.iphonegallery.o0OO0O00"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_PatternLockViewModel =
                        "com.talnetix.iphonegallery.m1"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_PhotosFragViewModel =
                        "com.talnetix.iphonegallery.Q1"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_PlayerViewModel =
                        "com.talnetix.iphonegallery.o4"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinDetailViewModel =
                        "com.talnetix.iphonegallery.N7"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinViewModel =
                        "com.talnetix.iphonegallery.U7"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SearchViewModel =
                        "com.talnetix.iphonegallery.Qb"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderDetailViewModel =
                        "com.talnetix.iphonegallery.Gc"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderItemViewModel =
                        "com.talnetix.iphonegallery.Vc"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderViewModel =
                        "com.talnetix.iphonegallery.ed"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_SetWallpaperViewModel =
                        "com.talnetix.iphonegallery.te"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_VideosFragViewModel =
                        "com.talnetix.iphonegallery.ip"

                @JvmField
                var com_talnetix_iphonegallery_viewModel_viewModel_WhatsAppStatusSavedViewModel =
                        "com.talnetix.iphonegallery.Vs"
            }

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_AlbumMediaItemViewModel2: o00Ooo00? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_AlbumsFragViewModel2: o00Ooooo? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_EditImageViewModel2: oOOo00o0? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_FavoritesViewModel2: oOoOo? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_MediaViewPagerViewModel2: o0OO0O00? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_PatternLockViewModel2: m1? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_PhotosFragViewModel2: Q1? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_PlayerViewModel2: o4? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinDetailViewModel2: N7? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_RecycleBinViewModel2: U7? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SearchViewModel2: Qb? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderDetailViewModel2: Gc? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderItemViewModel2: Vc? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SecureFolderViewModel2: ed? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_SetWallpaperViewModel2: te? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_VideosFragViewModel2: ip? =
                    null

            @KeepFieldType
            private var com_talnetix_iphonegallery_viewModel_viewModel_WhatsAppStatusSavedViewModel2: Vs? =
                    null
        }
    }

    class FragmentCBuilder(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl
    ) : MainApplication_HiltComponents.FragmentC.Builder {

        private var fragment: androidx.fragment.app.Fragment? = null

        override fun fragment(fragment: androidx.fragment.app.Fragment): FragmentCBuilder {
            this.fragment = Preconditions.checkNotNull(fragment)
            return this
        }

        /**
         * build() requires a fragment and throws if fragment() was not called.
         */
        override fun build(): MainApplication_HiltComponents.FragmentC {
            Preconditions.checkBuilderRequirement(
                    fragment,
                    androidx.fragment.app.Fragment::class.java
            )
            return FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment!!)
        }
    }

    class FragmentCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
        fragment: androidx.fragment.app.Fragment
    ) : MainApplication_HiltComponents.FragmentC() {

        /**
         * Fragments use the factory from their activity's component, so a fragment and its
         * activity resolve ViewModels from the same key set.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            return activityCImpl.getHiltInternalFactoryFactory()
        }

        override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder {
            return ViewWithFragmentCBuilder(
                    singletonCImpl,
                    activityRetainedCImpl,
                    activityCImpl,
                    this
            )
        }

        /**
         * Each of these three fragments gets favoritesDao from the shared database before use.
         */
        override fun injectPhotosFragment(photosFragment: PhotoGalleryFragment) {
            injectPhotosFragment2(photosFragment)
        }

        override fun injectAlbumsFragment(albumsFragment: AlbumsFragment) {
            injectAlbumsFragment2(albumsFragment)
        }

        override fun injectVideosFragment(videosFragment: VideoFragment) {
            injectVideosFragment2(videosFragment)
        }

        /**
         * These helpers return the fragment they were given; the callers ignore the return value.
         */
        private fun injectVideosFragment2(videosFragment: VideoFragment): VideoFragment {
            videosFragment.favoritesDao = SingletonCImpl.getFavoritesDao(singletonCImpl)
            return videosFragment
        }

        private fun injectAlbumsFragment2(albumsFragment: AlbumsFragment): AlbumsFragment {
            albumsFragment.favoritesDao = SingletonCImpl.getFavoritesDao(singletonCImpl)
            return albumsFragment
        }

        private fun injectPhotosFragment2(photosFragment: PhotoGalleryFragment): PhotoGalleryFragment {
            photosFragment.favoritesDao = SingletonCImpl.getFavoritesDao(singletonCImpl)
            return photosFragment
        }
    }

    class ViewWithFragmentCBuilder(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
        private val fragmentCImpl: FragmentCImpl
    ) : MainApplication_HiltComponents.ViewWithFragmentC.Builder {

        private var view: View? = null

        override fun view(view: View): ViewWithFragmentCBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }

        /**
         * build() requires a view and throws if view() was not called.
         */
        override fun build(): MainApplication_HiltComponents.ViewWithFragmentC {
            Preconditions.checkBuilderRequirement(view, View::class.java)
            return ViewWithFragmentCImpl(
                    singletonCImpl,
                    activityRetainedCImpl,
                    activityCImpl,
                    fragmentCImpl,
                    view!!
            )
        }
    }

    /**
     * This component holds only references to its parents and the view; nothing is injected
     * through it.
     */
    class ViewWithFragmentCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
        private val fragmentCImpl: FragmentCImpl,
        view: View
    ) : MainApplication_HiltComponents.ViewWithFragmentC()

    class ViewCBuilder(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl
    ) : MainApplication_HiltComponents.ViewC.Builder {

        private var view: View? = null

        override fun view(view: View): ViewCBuilder {
            this.view = Preconditions.checkNotNull(view)
            return this
        }

        /**
         * build() requires a view and throws if view() was not called.
         */
        override fun build(): MainApplication_HiltComponents.ViewC {
            Preconditions.checkBuilderRequirement(view, View::class.java)
            return ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view!!)
        }
    }

    /**
     * Like ViewWithFragmentCImpl, this holds parent references only and injects nothing.
     */
    class ViewCImpl(
        private val singletonCImpl: SingletonCImpl,
        private val activityRetainedCImpl: ActivityRetainedCImpl,
        private val activityCImpl: ActivityCImpl,
        view: View
    ) : MainApplication_HiltComponents.ViewC()

    class ServiceCBuilder(
        private val singletonCImpl: SingletonCImpl
    ) : MainApplication_HiltComponents.ServiceC.Builder {

        private var service: Service? = null

        override fun service(service: Service): ServiceCBuilder {
            this.service = Preconditions.checkNotNull(service)
            return this
        }

        /**
         * build() requires a service and throws if service() was not called.
         */
        override fun build(): MainApplication_HiltComponents.ServiceC {
            Preconditions.checkBuilderRequirement(service, Service::class.java)
            return ServiceCImpl(singletonCImpl, service!!)
        }
    }

    /**
     * This component injects nothing into services; the service argument is accepted and not kept.
     */
    class ServiceCImpl(
        private val singletonCImpl: SingletonCImpl,
        service: Service
    ) : MainApplication_HiltComponents.ServiceC()
}
