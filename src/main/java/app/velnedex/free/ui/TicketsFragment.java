/*
 * Shows exam tickets and topics with their solving statistics on two pages of a ViewPager, one
 * RecyclerView per page. onAttach creates the view model and the pager adapter, and onCreateView
 * needs both, so attach must come first. The pager adapter creates each page's list adapter lazily
 * the first time that page is built and keeps it afterwards. onResume then asks every adapter that
 * exists to reload its stats map and rebind. Rows are keyed 1-based: list position p shows ticket
 * or topic p + 1, and the stats maps must contain that key, or binding throws.
 */
package app.velnedex.free.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import app.velnedex.free.App;
import app.velnedex.free.AppSettings;
import app.velnedex.free.DB;
import app.velnedex.free.R;
import app.velnedex.free.dao.Ticket;
import app.velnedex.free.dao.Topic;
import axp.velnedex.free.stats.TicketStat;
import axp.velnedex.free.stats.TopicStat;
import app.velnedex.free.ui.components.GridRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link TicketsFragment} shows the exam tickets and topics with their stats
 * on two pages of a view pager.
 */
public final class TicketsFragment extends Fragment {

    /**
     * Cache of found views, cleared when the view is destroyed.
     */
    private HashMap viewCache;

    /**
     * Scoped to this fragment through ViewModelProviders; it holds the ViewPager found in the
     * inflated layout.
     */
    private TicketsViewModel viewModel;

    /**
     * Created in onAttach from the host activity and set on the pager in onCreateView, so it must
     * exist before the view is created.
     */
    private TicketsPagerAdapter pageAdapter;

    /**
     * Throws NullPointerException if the fragment has no host activity at this point, because the
     * pager adapter needs an activity for its page views, titles and click targets.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ViewModel model = ViewModelProviders.of(this).get(TicketsViewModel.class);
        viewModel = (TicketsViewModel) model;

        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        pageAdapter = new TicketsPagerAdapter(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_main_tickets, container, false);
        viewModel.setView(view);

        View pagerView = view.findViewById(R.id.pager);
        viewModel.setViewPager((ViewPager) pagerView);
        ViewPager pager = viewModel.getViewPager();
        pager.setAdapter(pageAdapter);
        ((PagerTabStrip) view.findViewById(R.id.pagerTitle)).setDrawFullUnderline(false);

        return view;
    }

    /**
     * The null check covers a resume that comes before onAttach has built the adapter. Reloading
     * on every resume shows stats changed while another screen was open.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (pageAdapter != null) {
            TicketsPagerAdapter pagerAdapter = pageAdapter;
            pagerAdapter.refreshAdapters();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    /**
     * {@link TicketAdapter} is a recycler view adapter for the tickets page of
     * the {@link TicketsFragment}.
     */
    public static final class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.TicketViewHolder> {

        /**
         * The three colors are read once from the application context, and the first stats load
         * skips notifyDataSetChanged because the adapter has no bound rows yet.
         */
        public TicketAdapter(RecyclerView v, Activity a) {
            super();
            this.activity = a;
            colorNoMistakes = App.Companion.getContext().getResources().getColor(R.color.examTitleNoMistakes);
            colorSomeMistakes = App.Companion.getContext().getResources().getColor(R.color.examTitleSomeMistakes);
            colorTooManyMistakes = App.Companion.getContext().getResources().getColor(R.color.examTitleTooManyMistakes);

            loadStats(false);
        }

        private final Activity activity;

        /**
         * Color for tickets solved without mistakes.
         */
        private final int colorNoMistakes;
        /**
         * Color for tickets with a few mistakes.
         */
        private final int colorSomeMistakes;
        /**
         * Color for tickets with too many mistakes.
         */
        private final int colorTooManyMistakes;

        private Map<Integer, TicketStat> stats;

        @Override
        public int getItemCount() {
            // Row count comes from getTicketCount. Each position p shows ticket p + 1, so the
            // stats map must hold every key from 1 to this count.
            return DB.Companion.getInstance().getTicketCount();
        }

        /**
         * Replaces the whole stats map with a fresh one from the database. With update set, every
         * row is rebound, since the map gives no way to tell which entries changed.
         */
        public final void loadStats(boolean update) {
            this.stats = DB.Companion.getInstance().getTicketStatsMap();
            if (update) notifyDataSetChanged();
        }

        @Override
        public TicketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_main_tickets_ticket, parent, false);
            return new TicketViewHolder(view, activity);
        }

        @Override
        public void onBindViewHolder(TicketViewHolder holder, int position) {
            // Position 0 reads key 1. A missing entry throws NullPointerException instead of
            // binding a row with no stats.
            TicketStat stat = stats.get(position + 1);
            if (stat == null) {
                throw new NullPointerException();
            }
            Ticket ticket = DB.Companion.getInstance().getTicket(position + 1);
            // Despite the variable name, this is the value from getScaledQuestionsSucceeded, and
            // it is shown with a percent sign, so 95 is displayed as "95%".
            int mistakePercentage = stat.getScaledQuestionsSucceeded();
            holder.getPercentView().setText(
                    String.format("%d%%", mistakePercentage));
            holder.getAttemptsView().setText(
                    String.valueOf(stat.getAttempts()));
            holder.getSuccessesView().setText(
                       String.valueOf(stat.getQuestionsSucceeded()));
            holder.getFailuresView().setText(
                    String.valueOf(stat.getQuestionsFailed()));
            // Every branch sets a color because holders are recycled, and a row would otherwise
            // keep the color of the ticket it showed before. With attempts above zero, a value of
            // 85 takes the too-many color, 95 takes the some color, and 100 or more takes the
            // no-mistakes color. With no attempts, the layout's default color is restored.
            if (stat.getAttempts() <= 0) {
                holder.getPercentView().setTextColor(
                        holder.getTextColor());
            } else if (mistakePercentage < 90) {
                holder.getPercentView().setTextColor(
                        colorTooManyMistakes);
            } else if (mistakePercentage < 100) {
                holder.getPercentView().setTextColor(
                        colorSomeMistakes);
            } else {
                holder.getPercentView().setTextColor(
                        colorNoMistakes);
            }
            // Failure count is checked before attempts, so more than 2 failures gives the too-many
            // color and 1 or 2 gives the some color whatever the attempt count. Zero failures
            // gives the default color with no attempts and the no-mistakes color otherwise.
            if (stat.getQuestionsFailed() > 2) {
                holder.getFailuresView().setTextColor(
                        colorTooManyMistakes);
            } else if (stat.getQuestionsFailed() > 0) {
                holder.getFailuresView().setTextColor(
                        colorSomeMistakes);
            } else if (stat.getAttempts() <= 0) {
                holder.getFailuresView().setTextColor(
                        holder.getTextColor());
            } else {
                holder.getFailuresView().setTextColor(
                        colorNoMistakes);
            }
            // Any success at all takes the no-mistakes color; zero restores the default so a
            // recycled row does not stay colored.
            if (stat.getQuestionsSucceeded() > 0) {
                holder.getSuccessesView().setTextColor(
                        colorNoMistakes);
            } else {
                holder.getSuccessesView().setTextColor(
                        holder.getTextColor());
            }
            holder.getImageView().setImageBitmap(
                    ticket.loadBitmap());
            // The title is a fixed prefix followed by the 1-based ticket number, so position 4
            // shows number 5.
            holder.getTitleView().setText(
                    "\u0411\u0438\u043B\u0435\u0442 " + String.valueOf(position + 1));
        }

        public static final class TicketViewHolder extends RecyclerView.ViewHolder {

            /**
             * Each child view is looked up once and kept, and a layout missing any of the eight
             * ids fails here with NullPointerException rather than later during binding.
             */
            public TicketViewHolder(View view, Activity a) {
                super(view);
                this.view = view;
                this.activity = a;

                View imageView = this.view.findViewById(R.id.img);
                if (imageView == null) {
                    throw new NullPointerException();
                }
                this.imageView = (ImageView) imageView;
                View titleView = this.view.findViewById(R.id.txtTitle);
                if (titleView == null) {
                    throw new NullPointerException();
                }
                this.titleView = (TextView) titleView;
                View solveButton = this.view.findViewById(R.id.btnSolve);
                if (solveButton == null) {
                    throw new NullPointerException();
                }
                this.solveButton = (Button) solveButton;
                View viewButton = this.view.findViewById(R.id.btnView);
                if (viewButton == null) {
                    throw new NullPointerException();
                }
                this.viewButton = (Button) viewButton;
                View percentView = this.view.findViewById(R.id.txtPercent);
                if (percentView == null) {
                    throw new NullPointerException();
                }
                this.percentView = (TextView) percentView;
                View attemptsView = this.view.findViewById(R.id.txtStatAttempts);
                if (attemptsView == null) {
                    throw new NullPointerException();
                }
                this.attemptsView = (TextView) attemptsView;
                View successesView = this.view.findViewById(R.id.txtStatSuccesses);
                if (successesView == null) {
                    throw new NullPointerException();
                }
                this.successesView = (TextView) successesView;
                View failuresView = this.view.findViewById(R.id.txtStatFailures);
                if (failuresView == null) {
                    throw new NullPointerException();
                }
                this.failuresView = (TextView) failuresView;

                // Captured before any bind changes colors, so it is the layout's original failures
                // color, which onBindViewHolder restores for rows with no attempts or no
                // successes.
                this.textColor = this.failuresView.getCurrentTextColor();

                // The position is read at click time, not at bind time, so the ticket number
                // follows the row's current place in the list. A holder with no adapter position
                // gives -1, which becomes 0 here.
                this.solveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ExamActivity.companion.startTicketList(TicketViewHolder.this.getActivity(), TicketViewHolder.this.getAdapterPosition() + 1);
                    }
                });
                this.viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ExamActivity.companion.startTicket(TicketViewHolder.this.getActivity(), TicketViewHolder.this.getAdapterPosition() + 1);
                    }
                });
            }

            private final View view;

            public final Activity getActivity() {
                return activity;
            }

            private final Activity activity;

            /**
             * Ticket image element from the view holder layout
             */
            private final ImageView imageView;

            /**
             * Ticket title element from the view holder layout
             */
            private final TextView titleView;

            /**
             * Solve button element from the view holder layout
             */
            private final Button solveButton;

            /**
             * View (browse) button element from the view holder layout
             */
            private final Button viewButton;

            /**
             * Percentage element from the view holder layout
             */
            private final TextView percentView;

            /**
             * Attempts stats element from the view holder layout
             */
            private final TextView attemptsView;

            /**
             * Failures stats element from the view holder layout
             */
            private final TextView failuresView;

            /**
             * Successes stats element from the view holder layout
             */
            private final TextView successesView;

            /**
             * Default text color element from the view holder layout
             */
            private final int textColor;

            public final ImageView getImageView() {
                return imageView;
            }

            public final TextView getFailuresView() {
                return failuresView;
            }

            public final TextView getSuccessesView() {
                return successesView;
            }

            public final TextView getPercentView() {
                return percentView;
            }

            public final TextView getAttemptsView() {
                return attemptsView;
            }

            public final int getTextColor() {
                return textColor;
            }

            public final TextView getTitleView() {
                return titleView;
            }
        }
    }

    /**
     * {@link TopicAdapter} is a recycler view adapter for the topics page of
     * the {@link TicketsFragment}.
     */
    public static final class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

        /**
         * Topics are loaded once for the ticket group set in AppSettings at construction time, so
         * the row count stays fixed for this adapter's life. Only the stats are reloaded
         * afterwards.
         */
        public TopicAdapter(RecyclerView v, Activity a) {
            super();
            this.activity = a;

            this.topics = DB.Companion.getExamDatabase().getTopicDao().getTopics(AppSettings.settings.getTicketGroup());

            loadStats(false);
        }

        private final Activity activity;

        private final Topic[] topics;

        private Map<Integer, TopicStat> stats;

        @Override
        public int getItemCount() {
            return topics.length;
        }

        /**
         * Same as the ticket adapter: the map is replaced, and update triggers a full rebind.
         */
        public final void loadStats(boolean update) {
            this.stats = DB.Companion.getInstance().getTopicStatsMap();
            if (update) notifyDataSetChanged();
        }

        @Override
        public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.activity_main_tickets_topic, parent, false);
            return new TopicViewHolder(view, activity);
        }

        @Override
        public void onBindViewHolder(TopicViewHolder holder, int position) {
            Topic topic = topics[position];
            // The topic at array index i is matched to the stats entry with key i + 1, so the
            // stats map is expected to number topics 1-based in the same order as the array. A
            // missing key throws NullPointerException.
            TopicStat stat = stats.get(position + 1);
            if (stat == null) {
                throw new NullPointerException();
            }
            TextView titleView = holder.getTitleView();
            titleView.setText(topic.getShortTitle());
            holder.getImageView().setImageBitmap(topic.loadImage());
            TextView questionsCountView = holder.getQuestionsCountView();
            questionsCountView.setText(String.valueOf(topic.getQuestionsCount()));
            TextView successesView = holder.getSuccessesView();
            successesView.setText(String.valueOf(stat.getQuestionsSucceeded()));
            TextView failuresView = holder.getFailuresView();
            failuresView.setText(String.valueOf(stat.getQuestionsFailed()));
        }

        public static final class TopicViewHolder extends RecyclerView.ViewHolder {


            /**
             * Unlike the ticket holder, views are cast without null checks. The buttons pass the
             * 1-based row position, read at click time, to startTicketSet and startTicketInfo.
             */
            public TopicViewHolder(View view, Activity a) {
                super(view);
                this.view = view;
                this.activity = a;
                this.titleView = (TextView) this.view.findViewById(R.id.txtTitle);
                this.imageView = (ImageView) this.view.findViewById(R.id.img);
                this.solveButton = (Button) this.view.findViewById(R.id.btnSolve);
                this.viewButton = (Button) this.view.findViewById(R.id.btnView);
                this.questionsCountView = (TextView) this.view.findViewById(R.id.txtQuestionsCount);
                this.successesView = (TextView) this.view.findViewById(R.id.txtStatSuccesses);
                this.failuresView = (TextView) this.view.findViewById(R.id.txtStatFailures);
                this.solveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ExamActivity.companion.startTicketSet(TopicViewHolder.this.getActivity(), TopicViewHolder.this.getAdapterPosition() + 1);
                    }
                });
                this.viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ExamActivity.companion.startTicketInfo(TopicViewHolder.this.getActivity(), TopicViewHolder.this.getAdapterPosition() + 1);
                    }
                });
            }

            public final Activity getActivity() {
                return activity;
            }

            private final View view;

            private final Activity activity;

            private final TextView titleView;

            private final ImageView imageView;

            private final Button solveButton;

            private final Button viewButton;

            private final TextView questionsCountView;

            private final TextView successesView;

            private final TextView failuresView;

            public final ImageView getImageView() {
                return imageView;
            }

            public final TextView getFailuresView() {
                return failuresView;
            }

            public final TextView getQuestionsCountView() {
                return questionsCountView;
            }

            public final TextView getSuccessesView() {
                return successesView;
            }

            public final TextView getTitleView() {
                return titleView;
            }
        }
    }

    /**
     * Called from onDestroyView; does nothing when no cache map exists.
     */
    public void clearCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * {@link TicketsViewModel} keeps the view pager of the tickets fragment.
     */
    public static final class TicketsViewModel extends ViewModel {
        /**
         * Accepts the fragment's root view but keeps nothing, so only the pager survives in the
         * model.
         */
        public final void setView(View view) {
            // The view itself is not kept.
        }

        public final ViewPager getViewPager() {
            return viewPager;
        }

        public final void setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public ViewPager viewPager;
    }

    /**
     * {@link TicketsPagerAdapter} is the pager adapter with the tickets and topics pages
     * of the {@link TicketsFragment}.
     */
    public static final class TicketsPagerAdapter extends PagerAdapter {

        private final Activity mContext;

        public TicketAdapter adapterTickets;

        public TopicAdapter adapterTopics;

        @Override
        public int getCount() {
            // Fixed at two pages: position 0 is tickets, position 1 is topics.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        /**
         * A new RecyclerView is built each time the pager creates a page, but the list adapter is
         * reused once made, so loaded stats and adapter state outlive page destruction. Positions
         * other than 0 and 1 would get a list with no adapter, though getCount never asks for
         * them.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            GridRecyclerView rv = new GridRecyclerView(mContext);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(mContext));

            switch (position) {
                case 0: {
                    if (adapterTickets == null) {
                        adapterTickets = new TicketAdapter(rv, mContext);
                    }
                    rv.setAdapter(adapterTickets);
                    break;
                }
                case 1: {
                    if (adapterTopics == null) {
                        adapterTopics = new TopicAdapter(rv, mContext);
                    }
                    rv.setAdapter(adapterTopics);
                    break;
                }
            }

            collection.addView(rv);
            return rv;
        }

        /**
         * Only adapters whose page has been built exist, so either may still be null here; each
         * reload rebinds its rows.
         */
        public final void refreshAdapters() {
            if (adapterTickets != null) adapterTickets.loadStats(true);
            if (adapterTopics != null) adapterTopics.loadStats(true);
        }

        /**
         * Any position other than 0 gets the topics title.
         */
        @Override
        public String getPageTitle(int position) {
            String result;
            switch (position) {
                case 0: {
                    result = mContext.getResources().getString(R.string.title_by_tickets);
                    break;
                }
                default: {
                    result = mContext.getResources().getString(R.string.title_by_topics);
                    break;
                }
            }
            return result;
        }

        /**
         * The activity is kept for building page views, reading titles, and passing to the
         * adapters and their click handlers.
         */
        public TicketsPagerAdapter(Activity context) {
            super();
            this.mContext = context;
        }
    }
}
