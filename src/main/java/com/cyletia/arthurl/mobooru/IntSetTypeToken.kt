/*
 * Gives Gson the full generic type of a nullable Int set.
 */
package com.cyletia.arthurl.mobooru

import com.google.gson.reflect.TypeToken

class IntSetTypeToken : TypeToken<Set<Int?>?>()
