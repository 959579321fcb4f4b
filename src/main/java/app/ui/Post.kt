/*
 * Plain mutable holder: every field starts empty, zero or false until set, so an unfilled post
 * stays blank.
 */
package app.ui

/**
 * One image post of a listing, as FetchPostsCoroutine fills it and PostAdapter shows it.
 */
class Post {
    var isNsfw = false
    var score = ""
    var permalink = ""
    var description = ""
    var title = ""
    var url = ""
    var height = 0
    var width = 0
    var ratio = 0.0
    var imageUrl = ""
}
