package com.cyletia.arthurl.mobooru

import b.e.c.b0.a

/**
 * A concrete subclass keeps Set<Int?>? readable at runtime through its generic superclass.
 */
class IntSetTypeToken : a<Set<Int?>?>()
