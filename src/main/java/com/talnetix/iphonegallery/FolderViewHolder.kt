package com.talnetix.iphonegallery

/** The row holder of the folder-picker list (AlbumAdapter's album rows): AlbumViewHolder. */
typealias FolderViewHolder = AlbumViewHolder
