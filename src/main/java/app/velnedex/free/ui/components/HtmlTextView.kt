/*
 * Converts rule text with bracketed markers into styled HTML, inline images and tappable links,
 * and shows it as selectable text. setHtml rewrites the string, parses it with Html.fromHtml
 * through an image getter that scales asset images to the line height, then installs a movement
 * method that passes taps on URL spans to LinkClickHandler. That handler opens a RegulationDialogs
 * view for axp: links. setTextSize refreshes the getter's line height, but images already loaded
 * keep their size, so the text size should be set before setHtml.
 */
package app.velnedex.free.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.velnedex.free.AssetImages
import app.velnedex.free.ui.RegulationDialogs
import kotlin.math.ceil

class HtmlTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val imageGetter: Html.ImageGetter

    init {
        setTextIsSelectable(true)

        // Line height is the font's full extent rounded up; for example, bottom 5.2 and top -20.1
        // give ceil(25.3) = 26 pixels.
        imageGetter = SizedImageGetter(ceil(paint.fontMetrics.bottom.toDouble() - paint.fontMetrics.top.toDouble()).toInt())
    }

    @JvmOverloads
    fun setHtml(html: String, section_type: String = "", num: String = "") {
        val source = formatHtml(html, section_type, num)
        text = Html.fromHtml(source, imageGetter, null)
        movementMethod = ClickMovementMethod(linkListener)
    }

    /**
     * Quotes are handled first, then newlines become <br>, then [type:tag] markers are expanded. A
     * marker that names the item currently shown (section_type and num) is rendered without a
     * link, so an item never links to itself. Unknown types reduce to their bare tag text.
     */
    private fun formatHtml(html: String, section_type: String, num: String) =
        quotePattern.replace(html, "<b>«$1»</b>").replace("\n", "<br>")
            .replace(tagPattern) { match ->
                val type = match.groupValues[1]
                val tag = match.groupValues[2]

                when (type) {
                    "sign", "marking" -> {
                        // Dots in the tag become underscores, so [sign:2.4] loads
                        // sign_2_4_small.png and keeps "2.4" as visible text after the image.
                        val image = "<img src=${type}_${tag.replace(".", "_")}_small.png /> $tag"
                        "<span class=sign>" + if (type == section_type && tag == num) {
                            image
                        } else {
                            "<a href='axp:$type/$tag'>$image</a>"
                        } + "</span>"
                    }

                    "pdd", "admission", "fault" -> if (type == section_type && tag == num) {
                        "<b>$tag</b>"
                    } else {
                        "<a href='axp:$type/$tag'>$tag</a>"
                    }

                    else -> tag
                }
            }

    override fun setTextSize(unit: Int, size: Float) {
        super.setTextSize(unit, size)
        (imageGetter as SizedImageGetter).lineHeight =
            ceil(paint.fontMetrics.bottom.toDouble() - paint.fontMetrics.top.toDouble()).toInt()
    }

    /**
     * [B1.png#2] 2 - line height size for loaded image
     */
    private class SizedImageGetter(var lineHeight: Int) : Html.ImageGetter {

        override fun getDrawable(source: String?): Drawable? {
            if (source == null) return null;

            // Sources with a zn or rm prefix are mapped to asset names using everything up to the
            // first dot, so "/zn2_4.png" becomes "sign_2_4_small.png".
            var name = source.trim('/')
            if (name.startsWith("zn")) {
                name = "sign_" + name.substring(2, name.indexOf('.')) + "_small.png"
            } else if (name.startsWith("rm")) {
                name = "marking_" + name.substring(2, name.indexOf('.')) + "_small.png"
            }

            // A "#n" suffix multiplies the height, so "x.png#2" at lineHeight 26 loads "x.png" at
            // 52 pixels. A '#' at position 0 is not treated as a suffix.
            var size = 1
            val index = name.indexOf('#')
            if (index > 0) {
                size = name.substring(index + 1).toInt()
                name = name.substring(0, index)
            }
            return AssetImages.instance.loadImage(name, lineHeight * size)
        }

    }

    private class ClickMovementMethod(private val listener: (View, String) -> Boolean) :
        LinkMovementMethod() {

        override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
            // Only a finger lift is handled. Padding is removed and scroll is added to turn view
            // coordinates into layout coordinates, so the character offset under the touch can be
            // found.
            if (event.action == MotionEvent.ACTION_UP) {
                var x = event.x.toInt()
                var y = event.y.toInt()
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val link = buffer.getSpans(off, off, ClickableSpan::class.java)
                if (link.isNotEmpty()) {
                    // Only the first span at that offset is checked, and only a URLSpan reaches
                    // the listener, whose result becomes the touch result.
                    if (link[0] is URLSpan) {
                        return listener(widget, (link[0] as URLSpan).url)
                    }
                }
            }
            // Other events, and lifts over no link, are reported as handled without calling the
            // superclass.
            return true
        }

    }

    private object LinkClickHandler {
        fun onLinkClick(widget: View, url: String): Boolean {
            if (!url.startsWith("axp:")) return false

            // For "axp:sign/1.1" the action is "sign" and the code is "1.1". Non-axp links and
            // unknown actions return false.
            val action = url.substring(4, url.indexOf("/"))
            val code = url.substring(url.indexOf("/") + 1)
            when (action) {
                "sign" -> RegulationDialogs.instance.showSign(code)
                "marking" -> RegulationDialogs.instance.showMarking(code)
                "pdd" -> RegulationDialogs.instance.showRule(code)
                "admission" -> RegulationDialogs.instance.showAdmission(code)
                "fault" -> RegulationDialogs.instance.showFault(code)
                else -> return false
            }
            return true
        }
    }

    companion object {
        /**
         * The type runs up to the first colon and the tag up to the closing bracket. Quoted text
         * matches only when it contains no '&'.
         */
        private val tagPattern = "\\[([^:]+):([^\\]]+)\\]".toRegex()
        private val quotePattern = "&quot;([^&]+)&quot;".toRegex()

        /**
         * A single function reference, shared by every instance and passed to each new
         * ClickMovementMethod.
         */
        private val linkListener = LinkClickHandler::onLinkClick

    }
}
