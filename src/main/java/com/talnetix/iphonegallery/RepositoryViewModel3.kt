package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talnetix.iphonegallery.model.ConfigItem
import com.talnetix.iphonegallery.model.DataItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class RepositoryViewModel3(val repository : ItemClickListener3) : ViewModel() {

    val mutableItems=EditedBitmapHolder()
    /**
     * This exposes the same instance as mutableItems, not a copy.
     */
    val items= mutableItems

    /** Every state of the ad-settings load as AdsDataFetcher emits it, loading state included. */
    val states = androidx.lifecycle.MutableLiveData<LoadResult>()

    /**
     * Asks the ad-config server for packageName's settings. The loaded DataItem list arrives in
     * items as ItemEvent.Success; a failed load as ItemEvent.Error, whose message is null because
     * ErrorState keeps none. The loading state posts nothing.
     */
    fun showUpdateApp(packageName: String) {
        viewModelScope.launch {
            AdsDataFetcher(packageName, repository).fetch(FlowCollector { state ->
                states.value = state
                when (state) {
                    is DataLoadedEvent -> mutableItems.value = ItemEvent.Success(state.data)
                    is ErrorState -> mutableItems.value = ItemEvent.Error(null)
                }
            })
        }
    }

    /**
     * The config entries of every DataItem in items, in list order; an item with a null config
     * adds nothing.
     */
    fun convertItems(items: List<Any>): ArrayList<ConfigItem> {
        val configItems = ArrayList<ConfigItem>()
        for (item in items) {
            (item as DataItem).config?.let { configItems.addAll(it) }
        }
        return configItems
    }
}
