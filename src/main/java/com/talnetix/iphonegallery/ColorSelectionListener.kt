package com.talnetix.iphonegallery

/**
 * What a customView.ColorPicker reports its picked colour to. The picker only accepts an
 * [EditorBindingHolder] here: it casts the listener to one and paints with the colour on that
 * editor's draw canvas.
 */
interface ColorSelectionListener
