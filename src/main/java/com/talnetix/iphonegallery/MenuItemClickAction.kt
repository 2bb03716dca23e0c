/*
 * Turns a numeric menu position into an action on a VideoFragment. Positions 0, 1 and 5 through 8
 * pass a fixed menu resource id straight to the fragment's onMenuItemSelected. Positions 2, 3, 4
 * and 9, and every other value, build a work object bound to the fragment and launch it through
 * RunWorkCoroutine on a scope built from the main dispatcher. Implementing a no-argument function
 * type lets the action be stored and called later like a lambda.
 */
package com.talnetix.iphonegallery

/**
 * The fragment and position are fixed at construction, so every call to invoke repeats the same
 * action.
 */
class MenuItemClickAction(private val fragment: VideoFragment, private val menuItemId: Int) :
    () -> Unit {
    override fun invoke() {
        // Positions map to resource ids through this table, not through their own numeric value;
        // for example, position 5 becomes menuItemSortBy.
        when (menuItemId) {
            0 -> {
                fragment.onMenuItemSelected(R.id.menuItemColumnCount)
            }

            1 -> {
                fragment.onMenuItemSelected(R.id.menuItemSetting)
            }

            2 -> {
                // Runs the work in a scope bound to the main dispatcher
                val work = MenuActionTwoWork(fragment, null)
                ColorUtils.launch(
                    ScopeFactory.fromContext(MainDispatcherHolder.dispatcher),
                    null, null, RunWorkCoroutine(work, null), 3
                )
            }

            3 -> {
                val work = MenuActionThreeWork(fragment, null)
                ColorUtils.launch(
                    ScopeFactory.fromContext(MainDispatcherHolder.dispatcher),
                    null, null, RunWorkCoroutine(work, null), 3
                )
            }

            4 -> {
                val work = MenuActionFourWork(fragment, null)
                ColorUtils.launch(
                    ScopeFactory.fromContext(MainDispatcherHolder.dispatcher),
                    null, null, RunWorkCoroutine(work, null), 3
                )
            }

            5 -> {
                fragment.onMenuItemSelected(R.id.menuItemSortBy)
            }

            6 -> {
                fragment.onMenuItemSelected(R.id.menuItemSecureAlbums)
            }

            7 -> {
                fragment.onMenuItemSelected(R.id.menuItemFavorites)
            }

            8 -> {
                fragment.onMenuItemSelected(R.id.menuItemRecycleBin)
            }

            9 -> {
                val work = MenuActionNineWork(fragment, null)
                ColorUtils.launch(
                    ScopeFactory.fromContext(MainDispatcherHolder.dispatcher),
                    null, null, RunWorkCoroutine(work, null), 3
                )
            }

            else -> {
                // Any position outside 0 to 9, including negative ones, ends up here and runs the
                // default work.
                val work = MenuActionDefaultWork(fragment, null)
                ColorUtils.launch(
                    ScopeFactory.fromContext(MainDispatcherHolder.dispatcher),
                    null, null, RunWorkCoroutine(work, null), 3
                )
            }
        }
    }
}
