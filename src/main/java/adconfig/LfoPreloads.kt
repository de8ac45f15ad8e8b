package adconfig

import app.util2.createLfo1Floor1Preload as floor1
import app.util2.createLfo1Floor2Preload as floor2
import app.util2.createLfo1FloorPreload as floor
import app.util2.createLfoAllPricePreload as allPrice
import app.util2.createLfo2AllPricePreload as lfo2AllPrice
import app.util2.createLfo2FloorPreload as lfo2Floor
import app.util2.createLfo2FloorPreload1 as lfo2Floor1
import app.util2.createLfo2FloorPreload2 as lfo2Floor2

/**
 * The language screens' names for the preload requests of app.util2: the first language screen
 * calls them as functions of this package, the second as members of AppUtils (LfoPreloadRequests).
 */
fun createLfo1FloorPreload() = floor

fun createLfo1Floor1Preload() = floor1

fun createLfo1Floor2Preload() = floor2

fun createLfoAllPricePreload() = allPrice

object LfoPreloadRequests {
    fun createLfo2FloorPreload() = lfo2Floor
    fun createLfo2FloorPreload1() = lfo2Floor1
    fun createLfo2FloorPreload2() = lfo2Floor2
    fun createLfo2AllPricePreload() = lfo2AllPrice
}
