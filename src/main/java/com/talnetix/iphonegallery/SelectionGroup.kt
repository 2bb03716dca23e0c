package com.talnetix.iphonegallery

/**
 * Several selections taken together, in the order they were added; an entry may be null when a
 * name had no selection.
 */
class SelectionGroup : ArrayList<SelectionGroup?>()
