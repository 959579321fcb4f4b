/*
 * Gives Gson the full generic type of a nullable ParentEntry list.
 */
package com.cyletia.arthurl.mobooru

import app.ui.common.base.ParentEntry
import com.google.gson.reflect.TypeToken

class ArrayListTypeToken : TypeToken<ArrayList<ParentEntry?>?>()
