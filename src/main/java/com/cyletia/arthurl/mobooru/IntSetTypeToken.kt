package com.cyletia.arthurl.mobooru

import com.google.gson.reflect.TypeToken as a

/**
 * A concrete subclass keeps Set<Int?>? readable at runtime through its generic superclass.
 */
class IntSetTypeToken : a<Set<Int?>?>()
