/*
 * Binds `Post` items to grid cells. A layout is inflated only when no recycled view is given, and
 * its subviews are cached in a `ViewHolder` kept as the view's tag. Titles and descriptions are
 * truncated, the image height ratio is set from the post, and the picture is loaded with Glide at
 * a fixed width of 540. Text views are hidden when `showText` is false, and NSFW images are
 * blurred unless `allowNsfw` is true. `posts` is mutable so the list can be swapped, and `getView`
 * reads it directly rather than the base adapter's list.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.cyletia.arthurl.mobooru.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import com.etsy.android.grid.util.DynamicHeightImageView
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.math.floor

class PostAdapter(private val activity: Activity, private val layoutId: Int, var posts: List<Post>, private val allowNsfw: Boolean, private val showText: Boolean)
    : ArrayAdapter<Post>(activity, layoutId, posts) {
    /**
     * These shared options cache everything on disk, center-crop, then round the corners with
     * radius 20 and margin 10.
     */
    private val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(20, 10)))

    class ViewHolder {
        lateinit var image: DynamicHeightImageView
        lateinit var title: TextView
        lateinit var score: TextView
        lateinit var description: TextView
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val viewHolder: ViewHolder

        // Visibility is set only at inflation, which holds because `showText` never changes for an
        // adapter instance.
        if (view == null) {
            val inflater = activity.layoutInflater
            view = inflater.inflate(layoutId, parent, false)
            viewHolder = ViewHolder()
            viewHolder.image = view!!.findViewById(R.id.image)
            viewHolder.title = view.findViewById(R.id.title)
            viewHolder.title.visibility = if (showText) View.VISIBLE else View.GONE
            viewHolder.description = view.findViewById(R.id.description)
            viewHolder.description.visibility = if (showText) View.VISIBLE else View.GONE
            viewHolder.score = view.findViewById(R.id.score)
            viewHolder.score.visibility = if (showText) View.VISIBLE else View.GONE
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ViewHolder
        }

        // This reads the reassignable `posts` property, so a swapped list is used without
        // rebuilding the adapter.
        val item = posts.get(position)

        // Titles over 35 characters become the first 30 plus an ellipsis, so a 40-character title
        // shows 31 characters. A 33-character title is shown in full.
        viewHolder.title.text = if (item.title.length > 35) item.title.substring(0, 30) + "…" else item.title
        viewHolder.score.text = item.score
        viewHolder.score.setTypeface(null, Typeface.BOLD_ITALIC)
        // Descriptions over 30 characters are cut to 25 plus an ellipsis.
        viewHolder.description.text = if (item.description.length > 30) item.description.substring(0, 25) + "…" else item.description

        if (item.imageUrl !== "") {
            var ratio = item.ratio
            // The ratio is kept at 1 or above, so 0.5 becomes 2.0.
            if (ratio < 1) {
                ratio = 1/ratio
            }

            viewHolder.image.setHeightRatio(ratio)
            val imageUrl = item.imageUrl

            // NSFW images are shown blurred unless NSFW content is allowed
            if (item.isNsfw && !allowNsfw) {
                val blurredRequestOptions = RequestOptions()
                        .transform(MultiTransformation(BlurTransformation(25, 3), CenterCrop(), RoundedCornersTransformation(20, 10)))

                // The height is floor(540 × ratio): a ratio of 2.0 gives 1080 and 1.5 gives 810.
                // The blur (radius 25, sampling 3) runs before the crop and rounding, then the
                // image cross-fades in over 300 ms.
                Glide.with(activity)
                        .load(imageUrl)
                        .override(540, floor(540.0 * ratio).toInt())
                        .apply(blurredRequestOptions)
                        .transition(withCrossFade(300))
                        .into(viewHolder.image)
            } else {
                // Allowed images use the shared options and load without the cross-fade.
                Glide.with(activity)
                        .load(imageUrl)
                        .override(540, floor(540.0 * ratio).toInt())
                        .apply(requestOptions)
                        .into(viewHolder.image)
            }
        }

        return view
    }
}
