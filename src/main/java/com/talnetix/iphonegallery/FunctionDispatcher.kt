/*
 * Adapts one function type to several callbacks: the opcode fixed at construction picks the
 * branch, and both owner and the argument are cast to that branch's expected types, so a mismatch
 * throws ClassCastException. Opcodes 1 and 3 return text describing a serial descriptor element,
 * and the others do side effects and return Unit. Opcode 4 merges loaded splash data into the
 * activity's lists and stores the config items, and any opcode outside 0 to 4 treats owner as a
 * (View) -> Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
@file:OptIn(InternalSerializationApi::class)

package com.talnetix.iphonegallery

import android.view.View
import com.talnetix.iphonegallery.adsLoad.AdsUtils
import com.talnetix.iphonegallery.model.ConfigItem
import com.talnetix.iphonegallery.model.DataItem
import com.talnetix.iphonegallery.ui.activity.SplashActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

// Runs one of several small callbacks, chosen by opcode, against the captured owner.
class FunctionDispatcher(private val owner: Any?, private val opcode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                val state = p1 as PatternEvent
                val i = PatternActivity.defaultFlag
                val activity = owner as PatternActivity
                (activity.viewModel as ViewStateViewModel).updateViewState(state)
                return Unit
            }
            1 -> {
                val index = p1 as Int
                val x = owner as PluginGeneratedSerialDescriptor
                // The index must be valid for both the element names and descriptors; out of range it throws
                // instead of returning text.
                return x.getElementName(index) + ": " + x.getElementDescriptor(index).serialName
            }
            2 -> {
                val view = p1 as View
                val sharedMediaItems = SecureFolderDetailActivity.sharedMediaItems
                val activity = owner as SecureFolderDetailActivity
                // The clicked view itself is not used; only the activity's action visibility is
                // toggled.
                activity.toggleActionsVisibility()
                return Unit
            }
            3 -> {
                val index = p1 as Int
                val kd = owner as SerialDescriptor
                // For an element at index 0 named id with an Int descriptor, this gives "id:
                // kotlin.Int".
                return kd.getElementName(index) + ": " + kd.getElementDescriptor(index).serialName
            }
            4 -> {
                val data = p1 as ListHolder
                val view = SplashActivity.splashAnimation
                val activity = owner as SplashActivity
                // AdsLoadingState and ErrorState both leave the lists unchanged; any other ListHolder
                // subtype throws.
                if (data !is AdsLoadingState) {
                    if (data is DataLoadedEvent) {
                        // A null data list skips both loops, yet storeData still runs with
                        // whatever extraItems already holds.
                        val list = data.data as List<*>?
                        if (list != null) {
                            activity.dataItems.addAll(list as Collection<DataItem>)
                        }
                        if (list != null) {
                            val size = list.size
                            for (i in 0 until size) {
                                // Every element must be a DataItem, and one with a null config
                                // adds nothing: two items with configs of 3 entries and null add 3
                                // entries.
                                val config: ArrayList<ConfigItem>? = (list[i] as DataItem).config
                                if (config != null) {
                                    activity.extraItems.addAll(config)
                                }
                            }
                        }
                        // Neither list is cleared here, so a second DataLoadedEvent appends to earlier
                        // results, and storeData gets the whole accumulated list.
                        AdsUtils.storeData(activity, activity.extraItems as ArrayList<ConfigItem>)
                    } else if (data !is ErrorState) {
                        throw NoWhenBranchMatchedException()
                    }
                }
                return Unit
            }
            else -> {
                val view = p1 as View
                // Any other opcode, negative ones too, expects owner to be a view callback and
                // forwards the argument to it.
                val function = owner as (View) -> Unit
                function.invoke(view)
                return Unit
            }
        }
    }
}
