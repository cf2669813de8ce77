package app.velnedex.free.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.velnedex.free.App
import app.velnedex.free.AppSettings
import app.velnedex.free.R
import java.util.concurrent.atomic.AtomicInteger

@Suppress("DEPRECATION")
object UiHelper {
    @JvmField val instance = this

    /**
     * Starts at 1 so 0 is never handed out.
     */
    private val idCounter = AtomicInteger(1)

    /**
     * Generate a value suitable for use in [View.setId].
     *
     * @return a generated ID value
     */
    @SuppressLint("NewApi")
    fun newViewId(): Int {
        // Compare-and-set retries when another thread moved the counter between get and set, so no
        // two callers get the same id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            while (true) {
                val result = idCounter.get()
                // Clamp to the range below 0x01000000.
                var newValue = result + 1
                if (newValue > 0x00FFFFFF) newValue = 1 // Roll over to 1, not 0.
                if (idCounter.compareAndSet(result, newValue)) {
                    return result
                }
            }
        } else {
            return View.generateViewId()
        }
    }

    fun orientationFor(rotation: Int): Orientation {
        // Any value other than 0, 90 or 180, including 270, maps to
        // LANDSCAPE_NAVIGATION_BAR_ON_LEFT.
        return when (rotation) {
            Surface.ROTATION_0 -> Orientation.PORTRAIT
            Surface.ROTATION_90 -> Orientation.LANDSCAPE_NAVIGATION_BAR_ON_RIGHT
            Surface.ROTATION_180 -> Orientation.PORTRAIT_UPSIDEDOWN
            else -> Orientation.LANDSCAPE_NAVIGATION_BAR_ON_LEFT
        }
    }

    /**
     * Applies app settings to [ctx]
     * @param ctx (Activity) context
     */
    fun applyTheme(ctx: Context) {
        // While auto day/night is on, the stored theme follows the device's night mode.
        if (AppSettings.settings.isAutoDayNight) {
            val night = ctx.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            AppSettings.settings.theme = if (night) 1 else 0
        }
        val theme = AppSettings.settings.themeRes
        // setTheme must run before the activity inflates its views.
        ctx.setTheme(theme)

        if (ctx is Activity) {
            val window = ctx.window
            val appTheme = ctx.theme
            val value = TypedValue()

            // Stays 0 when neither attribute resolves to a color; the branches below then use white
            // or black.
            var statusBarColor = 0
            // Falls back to the window background when the theme defines no status bar color and
            // that background is a color.
            statusBarColor =
                if ((appTheme.resolveAttribute(R.attr.statusBarColor, value, true) ||
                    appTheme.resolveAttribute(android.R.attr.windowBackground, value, true)) &&
                    value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT
                ) {
                    value.data
                } else {
                    statusBarColor
                }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val decorView: View
                val systemUiVisibility: Int
                when (theme) {
                    R.style.AppTheme_Light -> {
                        window.statusBarColor = if (statusBarColor != 0) statusBarColor else Color.WHITE
                        decorView = window.decorView
                        // This assignment replaces all other system UI flags with the light status
                        // bar flag.
                        systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                    else -> {
                        window.statusBarColor = if (statusBarColor != 0) statusBarColor else Color.BLACK
                        decorView = window.decorView
                        systemUiVisibility = window.decorView.systemUiVisibility and
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                }
                decorView.systemUiVisibility = systemUiVisibility
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                appTheme.resolveAttribute(R.attr.navigationBarColor, value, true)
            }

            // Builds on the flags written in the block above, so it must run after it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val decorView: View = window.decorView
                val systemUiVisibility: Int
                when (theme) {
                    R.style.AppTheme_Light -> {
                        systemUiVisibility = window.decorView.systemUiVisibility or
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    }
                    else -> {
                        systemUiVisibility = window.decorView.systemUiVisibility and
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                    }
                }
                decorView.systemUiVisibility = systemUiVisibility
            }
        }
    }

    /**
     * The first size seen is kept as a tag under R.id.originalTextSize, and every call scales from it.
     * Example: 16px at scale 1.25 gives 20px. A second call reads 16 again and changes nothing.
     */
    fun scaleText(vararg textViews: TextView) {
        val scale = AppSettings.settings.fontSize;
        for (textView in textViews) {
            val currentSize = textView.textSize

            // Keyed tags accept only resource ids, so the key is the app's own id, not the view's.
            val originalSize = textView.getTag(R.id.originalTextSize)
            val size = if (originalSize is Float) {
                originalSize
            } else {
                textView.setTag(R.id.originalTextSize, currentSize)
                currentSize
            }
            val newSize = size * scale
            // Skipping an unchanged size avoids a needless relayout.
            if (currentSize != newSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
            }
        }
    }

    fun dpToPx(dp: Int): Int {
        // Adding 0.5 rounds to the nearest pixel. Example: 3 dp at density 1.5 gives 4.5 + 0.5,
        // which is 5.
        return (dp * App.instance.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun currentOrientation(): Orientation {
        val ctx = App.instance
        // Reads the rotation of the default display through the application context.
        return orientationFor((ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation)
    }

    fun selectableBackground(): Drawable {
        val outValue = TypedValue()
        // Resolved against the application theme, not an activity theme.
        App.instance.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
        return ResourcesCompat.getDrawable(App.instance.resources, outValue.resourceId, App.instance.theme)!!
    }

    /**
     * Formats [seconds] as mm:ss.
     */
    fun formatTime(seconds: Int): String {
        // Minutes are not capped at 59. Example: 125 gives "02:05" and 3600 gives "60:00".
        val minutes = seconds / 60
        val sec = seconds - minutes * 60
        return String.format("%02d:%02d", minutes, sec)
    }

    enum class Orientation {
        PORTRAIT, PORTRAIT_UPSIDEDOWN,
        LANDSCAPE_NAVIGATION_BAR_ON_RIGHT,
        LANDSCAPE_NAVIGATION_BAR_ON_LEFT;

        fun isLandscape() = this == LANDSCAPE_NAVIGATION_BAR_ON_LEFT
                || this == LANDSCAPE_NAVIGATION_BAR_ON_RIGHT
    }
}
