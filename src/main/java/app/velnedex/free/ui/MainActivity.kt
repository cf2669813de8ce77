/*
 * Hosts a four-page ViewPager kept in step with a bottom menu, and offers back and up presses to
 * the visible page fragment first. An orientation listener is enabled from onCreate or onRestart
 * until onStop. It recreates the activity when the device moves from one landscape side to the
 * other, since onCreate rearranges the layout for only one side. onCreate may also show a rating
 * dialog after enough answers, and onDestroy dismisses it.
 */
package app.velnedex.free.ui

import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.velnedex.free.App
import app.velnedex.free.R
import app.velnedex.free.ui.components.BottomMenu

class MainActivity : AppCompatActivity() {
    companion object {

    }

    class ExamPagerAdapter(fm: FragmentManager
    ): FragmentPagerAdapter(fm) {
        /**
         * Holds one fragment per position, so getItem returns the same instance for a page each
         * time.
         */
        private val fragmentCache = SparseArray<androidx.fragment.app.Fragment>();

        override fun getCount(): Int {
            return 4;
        }

        override fun getItem(position: Int): androidx.fragment.app.Fragment {
            var fragment = fragmentCache[position];
            if(fragment == null) {
                // Positions 0 to 2 each have their own page. Any other position falls to
                // statistics, which with getCount of 4 is position 3.
                when (position) {
                    0 -> {
                        fragment = DashboardFragment();
                    }

                    1 -> {
                        fragment = TicketsFragment()
                    }

                    2 -> {
                        fragment = RegulationsFragment()
                    }


                    else -> {
                        fragment = StatisticsFragment()
                    }
                }

                fragmentCache.put(position, fragment);
            }

            return fragment;
        }
    }

    lateinit var bottomMenu: BottomMenu;
    lateinit var viewPager: ViewPager;

    private val orientationListener: OrientationEventListener = object: OrientationEventListener(App.getContext(),
        SensorManager.SENSOR_DELAY_NORMAL
    ) {
        // This changes only on landscape readings, so a pass through portrait keeps the previous
        // landscape side. It is null until the first landscape reading.
        private var lastOrientation: UiHelper.Orientation? = null;
        override fun onOrientationChanged(orientation: Int) {
            val orientationEnum = UiHelper.currentOrientation();
            if(lastOrientation != orientationEnum
                && orientationEnum.isLandscape())
            {
                // The first landscape reading only records the side. A later, different landscape
                // value recreates the activity.
                if(lastOrientation != null
                    && lastOrientation?.isLandscape() == true
                    && lastOrientation != orientationEnum)
                {
                    this@MainActivity.recreate();
                }

                lastOrientation = orientationEnum;
            }
        }
    };

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.instance.wrapContext(newBase));
    }

    /**
     * Returns the shown page's fragment (its menu is visible), whose view sits directly in the container.
     */
    fun findContainerFragment(): Fragment? {
        val fragments = supportFragmentManager.fragments;

        // The first fragment in the manager's list whose menu is visible and whose view sits
        // directly in R.id.container wins. Otherwise the result is null.
        for(fragment in fragments) {
            if(fragment.isMenuVisible())
                if ((fragment.view?.parent as ViewGroup).id == R.id.container) {
                    return fragment;
                }
        }

        return null;
    }


    override fun onBackPressed() {
        val containerFragment = findContainerFragment();
        // True means the fragment consumed the press. Otherwise the activity finishes instead of
        // running the default back handling.
        if(containerFragment is IBackListener) {
            if(containerFragment.onBackPressed()) return;
        }

        this.finish();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        UiHelper.applyTheme(this);
        super.onCreate(savedInstanceState);

        // It is disabled again in onStop and enabled again in onRestart.
        orientationListener.enable();
        setContentView(R.layout.activity_main);

        UiHelper.currentOrientation();
        // Removing and re-adding the container appends it as the LinearLayout's last child for
        // this landscape side.
        if(UiHelper.currentOrientation() == UiHelper.Orientation.LANDSCAPE_NAVIGATION_BAR_ON_LEFT) {
            val container: View = findViewById(R.id.container);
            (container.parent as LinearLayout).apply {
                this.removeView(container)
                this.addView(container);
            }
        }


        bottomMenu = findViewById<BottomMenu>(R.id.bottom_menu);
        // The listener reads viewPager, which is assigned below, so it must not fire before then.
        bottomMenu.setItemSelectedListener(object : BottomMenu.ItemSelectedListener{
            override fun onItemSelected(item: MenuItem): Boolean {
                viewPager.currentItem = bottomMenu.getItemIndex(item);
                return true;
            }

        });

        viewPager =  findViewById(R.id.container);
        // A limit of 4 covers every page, so none is torn down when the user leaves it.
        viewPager.offscreenPageLimit = 4;
        viewPager.adapter = ExamPagerAdapter(
            this.supportFragmentManager
        );

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(pageScrollStateChanged: Int) {
            }

            // Refreshes the options menu on every scroll step, so it follows the page moving into
            // view.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                this@MainActivity.supportInvalidateOptionsMenu();
            }

            override fun onPageSelected(newPage: Int) {
                bottomMenu.selectItem(newPage);
            }

        });

        // Runs only on a fresh start, so a recreated activity is not reset to the first page here.
        if (savedInstanceState == null) {
            bottomMenu.selectItem(0);
        }


        val examStatistics = App.getStats();
        // For example, 3 passed and 2 failed exams against a condition of 5, with 100 answered
        // questions, show the dialog, but 99 questions would not.
        if(examStatistics.examsSucceeded + examStatistics.examsFailed >= RatingDialog.getNextCondition()
            && examStatistics.questionsSucceeded + examStatistics.questionsFailed >= 100)
            RatingDialog.showRatingDialog(this);
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button gets the same chance as back to be consumed. If it is not consumed, it
        // falls to the default handling rather than finishing.
        if(item.itemId == android.R.id.home) {
            val containerFragment = findContainerFragment();
            if(containerFragment is IBackListener)
                if(containerFragment.onBackPressed()) return true;
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRestart() {
        super.onRestart()
        orientationListener.enable()
    }

    override fun onStop() {
        super.onStop()
        orientationListener.disable()
    }

    override fun onDestroy() {
        // The rating dialog lives in this activity's window; a recreated screen shows it again.
        RatingDialog.dismissDialog()
        super.onDestroy()
    }
}
