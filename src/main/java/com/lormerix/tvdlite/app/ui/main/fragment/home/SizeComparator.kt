/*
 * Orders download links by size, smallest first, using compareValues; HomeViewModel sorts loaded
 * links with it before showing or starting one.
 */
package com.lormerix.tvdlite.app.ui.main.fragment.home

import com.lormerix.tvdlite.app.data.model.other.DownloadLink

import java.util.Comparator

class SizeComparator : Comparator<DownloadLink> {
    override fun compare(first: DownloadLink, second: DownloadLink): Int {
        return compareValues(first.getSize(), second.getSize())
    }
}
