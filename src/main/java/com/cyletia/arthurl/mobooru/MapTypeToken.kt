/*
 * Gives Gson the full generic type of an Int-to-SubEntry map, which erasure would otherwise lose.
 */
package com.cyletia.arthurl.mobooru

import app.ui.SubEntry
import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<Int?, SubEntry?>?>()
