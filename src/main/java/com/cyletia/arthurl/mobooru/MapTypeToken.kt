package com.cyletia.arthurl.mobooru

import app.ui.SubEntry
import b.e.c.b0.a

/**
 * A concrete subclass keeps Map<Int?, SubEntry?>? readable at runtime through its generic
 * superclass.
 */
class MapTypeToken : a<Map<Int?, SubEntry?>?>()
