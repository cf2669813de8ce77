/*
 * Turns a menu resource into a strip of equally weighted, tappable item views and keeps track of
 * which one is selected. The constructor reads the styled attributes and inflates the menu into a
 * Menu created by reflection. It then builds one view per item with createItemView, stores that
 * view as the item's actionView and tags the view with its item, so a click can be mapped back to
 * the item. onClick lets the optional ItemSelectedListener veto a selection, then deselects the
 * other views and records the index. That index is saved in SavedState and replayed through
 * selectItem on restore.
 */
package app.velnedex.free.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.velnedex.free.R
import app.velnedex.free.ui.UiHelper
import com.github.rongi.rotate_layout.layout.RotateLayout
import java.lang.reflect.Constructor

class BottomMenu : LinearLayout, View.OnClickListener {
    interface ItemSelectedListener {
        fun onItemSelected(item: MenuItem): Boolean
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Must run before the inflation below, which fills this menu.
        menu = createMenu(context)
        // -1 means no item is selected, and onRestoreInstanceState replays nothing for a negative
        // index.
        selectedIndex = -1
        // Every item view shares this one params object, and all use weight 1, so the items split
        // the strip's length evenly.
        itemLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
        menuItems = ArrayList()

        // Attribute indices: 0 separator color, 1 separator height, 2 item background,
        // 3 menu resource, 4 icon tint, 5 text color
        val styles = context.obtainStyledAttributes(attrs, R.styleable.BottomMenu)
        // -1 marks the attribute as absent, so createItemView applies a background only when the
        // id is greater than 0.
        backgroundResId = styles.getResourceId(R.styleable.BottomMenu_bm2_itemBackground, -1)
        // Traced in createItemView: -1 (absent) keeps the layout's own separator height, 0 hides
        // the separator, and a positive value such as 2 sets it to 2 px.
        separatorHeight = styles.getDimensionPixelSize(R.styleable.BottomMenu_bm1_separatorHeight, -1)
        // A resource reference is applied as a resource; a literal color, which has no resource
        // id, is applied as a color.
        separatorResId = styles.getResourceId(R.styleable.BottomMenu_bm0_separatorColor, -1)
        if (separatorResId < 0 && styles.hasValue(R.styleable.BottomMenu_bm0_separatorColor)) {
            separatorColor = styles.getColor(R.styleable.BottomMenu_bm0_separatorColor, 0)
        }
        // Both stay null when their attribute is absent, and createItemView then leaves the
        // layout's default colors.
        textColor = styles.getColorStateList(R.styleable.BottomMenu_bm5_textColor)
        iconTint = styles.getColorStateList(R.styleable.BottomMenu_bm4_iconTint)

        menuInflater.inflate(styles.getResourceId(R.styleable.BottomMenu_bm3_menu, -1), menu)
        val len = menu!!.size()
        // The items are added in menu order, so an index into menuItems matches the child order
        // and is the index that selectItem and SavedState use.
        for (i in 0..len - 1) {
            val item = menu!!.getItem(i)
            item.actionView = createItemView(item)
            // The tag lets onClick recover the MenuItem from the clicked view.
            item.actionView.tag = item
            addView(item.actionView)
            menuItems.add(item)
        }
        // Recycled only after every attribute has been copied into fields, because createItemView
        // reads those fields and not the TypedArray.
        styles.recycle()
    }

    // The platform's hidden MenuBuilder is created by reflection to hold the inflated items.
    @SuppressLint("PrivateApi")
    private fun createMenu(context: Context): Menu? {
        try {
            val MenuBuilder_class = Class.forName("com.android.internal.view.menu.MenuBuilder")
            val ctor: Constructor<*> = MenuBuilder_class.getDeclaredConstructor(Context::class.java)
            return ctor.newInstance(context) as Menu
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * Inflates one item layout, applies the styling captured by the constructor and returns the
     * view that becomes the item's actionView and click target.
     */
    private fun createItemView(item: MenuItem): View {
        var view: ViewGroup = View.inflate(context, R.layout.activity_main__menu_item, null) as ViewGroup
        view.findViewById<TextView>(R.id.txtTitle).text = item.title
        view.findViewById<ImageView>(R.id.imgIcon).setImageDrawable(item.icon)
        view.layoutParams = itemLayoutParams
        if (backgroundResId > 0)
            view.findViewById<View>(R.id.background).setBackgroundResource(backgroundResId)
        if (textColor != null)
            view.findViewById<TextView>(R.id.txtTitle).setTextColor(textColor)
        if (iconTint != null) {
            var drawable = item.icon
            // From Lollipop on, the whole tint list is applied, so the tint can follow the view's
            // state. Below that, the drawable is mutated so the filter does not reach other
            // drawables sharing its state, and only the default color is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTintList(drawable, iconTint)
            } else {
                drawable = drawable.mutate()
                drawable.setColorFilter(iconTint!!.defaultColor, PorterDuff.Mode.SRC_IN)
            }
        }
        val separator = view.findViewById<View>(R.id.separator)
        // A separator resource takes precedence, and separatorColor is set only when the attribute
        // held a literal color.
        if (separatorResId > 0)
            separator.setBackgroundResource(separatorResId)
        else if (separatorColor != null)
            separator.setBackgroundColor(separatorColor!!)
        if (separatorHeight == 0) {
            separator.visibility = View.GONE
        } else if (separatorHeight > 0) {
            separator.layoutParams.height = separatorHeight
        }
        // In a vertical strip, each item is wrapped in a RotateLayout turned -90 degrees when the
        // navigation bar is on the left and 90 otherwise. The wrapper is returned, so it is the
        // view that gets tagged, clicked and selected.
        if (orientation == LinearLayout.VERTICAL) {
            val layout = RotateLayout(context)
            layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            layout.setAngle(if (UiHelper.instance.currentOrientation() == UiHelper.Orientation.LANDSCAPE_NAVIGATION_BAR_ON_LEFT) -90 else 90)
            layout.addView(view)
            view = layout
        }
        view.setOnClickListener(this)
        return view
    }

    fun getMenuItems(): ArrayList<MenuItem> {
        return menuItems
    }

    fun getItemIndex(menuItem: MenuItem): Int {
        return menuItems.indexOf(menuItem)
    }

    /**
     * Goes through onClick, so the listener is consulted and can veto. An index outside menuItems
     * throws.
     */
    fun selectItem(index: Int) {
        val item = menuItems[index]
        onClick(item.actionView)
    }

    fun getItemSelectedListener(): ItemSelectedListener? {
        return itemSelectedListener
    }

    fun setItemSelectedListener(listener: ItemSelectedListener?) {
        itemSelectedListener = listener
    }

    /**
     * The listener sees every click, including a click on the item that is already selected. If it
     * returns false, nothing changes.
     */
    override fun onClick(v: View) {
        if (itemSelectedListener != null) {
            val item = v.tag as MenuItem
            if (!itemSelectedListener!!.onItemSelected(item))
                return
        }

        if (v.isSelected)
            return

        val len = menuItems.size
        // Records the clicked view's index and clears the selection on all other views, so at most
        // one view is selected.
        for (i in 0..len - 1) {
            if (menuItems[i].actionView == v)
                selectedIndex = i
            else
                menuItems[i].actionView.isSelected = false
        }
        v.isSelected = true
    }

    private var backgroundResId: Int = 0
    private var separatorResId: Int = 0
    /**
     * Non-null only when the separator attribute held a literal color rather than a resource.
     */
    private var separatorColor: Int? = null
    private var separatorHeight: Int = 0
    private val menuInflater: MenuInflater = MenuInflater(context)
    private val itemLayoutParams: LinearLayout.LayoutParams
    private val menuItems: ArrayList<MenuItem>
    private var menu: Menu? = null
    private var itemSelectedListener: ItemSelectedListener? = null
    private var selectedIndex: Int = 0
    private var textColor: ColorStateList? = null
    private var iconTint: ColorStateList? = null

    /**
     * The restored selection is replayed through selectItem, so the listener is notified again.
     * The superclass then receives only its own nested state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var stateVar = state
        if (stateVar is SavedState) {
            selectedIndex = stateVar.selectedPosition
            if (selectedIndex >= 0)
                this.selectItem(selectedIndex)
            stateVar = stateVar.superState
        }
        super.onRestoreInstanceState(stateVar)
    }

    override fun onSaveInstanceState(): Parcelable {
        val ss = SavedState(super.onSaveInstanceState())
        ss.selectedPosition = selectedIndex
        return ss
    }

    /**
     * The parcel constructor reads the superclass state first and then selectedPosition, the same
     * order in which writeToParcel writes them.
     */
    class SavedState : View.BaseSavedState {

        var selectedPosition: Int = -1

        constructor(superState: Parcelable?) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            selectedPosition = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedPosition)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<BottomMenu.SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
