/*
 * Binds inflated list-cell layouts to their child views. In a separate mode, it also tracks which
 * media periods are playing and maps each one to the Timeline that holds it. The inflate and bind
 * factories look up each required child in order, throw on the first one that is missing, and pass
 * the found views to a constructor that stores them in the six shared Object fields. The getters
 * cast those fields back according to kind. In period mode, the Period constructor starts with an
 * empty list and map, findMatchingPeriod picks the playing entry from a list, and
 * updateMediaPeriods rebuilds the map through addPeriod while reading the previous map.
 */
package com.talnetix.iphonegallery;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.util.Util;

import com.google.android.material.card.MaterialCardView;
import com.talnetix.iphonegallery.customView.SquareLayout;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.UnmodifiableListIterator;
import java.util.Objects;




/**
 * Shared holder whose fields are used differently depending on {@code kind}:
 * as a view binding (0-4) or as a media period tracker (5). The EGL helper it also held is EglHelper.
 */
public final class CellBinding implements ViewBinding {
    /**
     * Selects field use: 0 bottom bar, 1 and 2 card items, 3 video grid item, 4 video list item, 5
     * period tracker.
     */
    public final int kind;
    /**
     * Each field's type depends on kind. For kinds 0 to 4 the fields hold the root layout and
     * child views. For kind 5, root holds a Period, egl an ImmutableList of PeriodInfo, and
     * display an ImmutableMap from PeriodInfo to Timeline, while config, context and surface hold
     * single PeriodInfo entries that start as null.
     */
    public Object root;
    public Object egl;
    public Object display;
    public Object surface;
    public Object config;
    public Object context;


    /**
     * Inflates the list-cell layout without attaching it to the parent and binds its five required
     * children. id always holds the last ID looked up, so when a lookup returns null the exception
     * names that first missing view.
     */
    public static CellBinding inflateVideoListItem(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.cell_video_list_item, viewGroup, false);
        int id = R.id.ivSelected;
        ImageView imageView = (ImageView) ViewFinder.findViewById(id, inflate);
        if (imageView != null) {
            id = R.id.ivVideoItem;
            ImageView imageView2 = (ImageView) ViewFinder.findViewById(id, inflate);
            if (imageView2 != null) {
                id = R.id.linearLayoutVideoDuration;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findViewById(id, inflate);
                if (linearLayout != null) {
                    id = R.id.tvVideoDuration;
                    TextView textView = (TextView) ViewFinder.findViewById(id, inflate);
                    if (textView != null) {
                        id = R.id.view;
                        View findViewById = ViewFinder.findViewById(id, inflate);
                        if (findViewById != null) {
                            // Argument order decides where each view lands: ivSelected goes to
                            // egl, ivVideoItem to display, the duration strip to surface, its text
                            // to config and the overlay to context, which is the layout the kind 3
                            // and 4 getters read.
                            return new CellBinding((ConstraintLayout) inflate, imageView, imageView2, linearLayout, textView, findViewById, 4);
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup, since every success path returns; getResourceName
        // turns the numeric ID into its full resource name for the message.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Positional constructor shared by kinds 0, 3 and 4. The caller's kind must match the slot
     * order it used, because most getters cast a fixed field without checking kind.
     */
    public CellBinding(ViewGroup viewGroup, ImageView imageView, ImageView imageView2, View view, View view2, View view3, int i) {
        this.kind = i;
        this.root = viewGroup;
        this.egl = imageView;
        this.display = imageView2;
        this.surface = view;
        this.config = view2;
        this.context = view3;
    }

    /**
     * Same lookups as inflateVideoListItem but against the grid layout, whose root is a
     * SquareLayout rather than a ConstraintLayout, so the result is kind 3 and getRoot casts
     * accordingly.
     */
    public static CellBinding inflateVideoGridItem(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.cell_video_grid_item, viewGroup, false);
        int id = R.id.ivSelected;
        ImageView imageView = (ImageView) ViewFinder.findViewById(id, inflate);
        if (imageView != null) {
            id = R.id.ivVideoItem;
            ImageView imageView2 = (ImageView) ViewFinder.findViewById(id, inflate);
            if (imageView2 != null) {
                id = R.id.linearLayoutVideoDuration;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findViewById(id, inflate);
                if (linearLayout != null) {
                    id = R.id.tvVideoDuration;
                    TextView textView = (TextView) ViewFinder.findViewById(id, inflate);
                    if (textView != null) {
                        id = R.id.view;
                        View findViewById = ViewFinder.findViewById(id, inflate);
                        if (findViewById != null) {
                            return new CellBinding((SquareLayout) inflate, imageView, imageView2, linearLayout, textView, findViewById, 3);
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Binds an already inflated bottom bar instead of inflating one. The icons fill egl, display,
     * surface, config and context in the order delete, edit, favorite, more, share, and the root
     * must be a ConstraintLayout or the cast throws.
     */
    public static CellBinding bindBottomBar(View view) {
        int i = R.id.bottomDelete;
        ImageView imageView = (ImageView) ViewFinder.findViewById(i, view);
        if (imageView != null) {
            i = R.id.bottomEdit;
            ImageView imageView2 = (ImageView) ViewFinder.findViewById(i, view);
            if (imageView2 != null) {
                i = R.id.bottomFavorite;
                ImageView imageView3 = (ImageView) ViewFinder.findViewById(i, view);
                if (imageView3 != null) {
                    i = R.id.bottomMore;
                    ImageView imageView4 = (ImageView) ViewFinder.findViewById(i, view);
                    if (imageView4 != null) {
                        i = R.id.bottomShare;
                        ImageView imageView5 = (ImageView) ViewFinder.findViewById(i, view);
                        if (imageView5 != null) {
                            return new CellBinding((ConstraintLayout) view, imageView, imageView2, imageView3, imageView4, imageView5, 0);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CellBinding inflateSearchMediaItem(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.cell_search_media_item, viewGroup, false);
        int id = R.id.cardMain;
        MaterialCardView materialCardView = (MaterialCardView) ViewFinder.findViewById(id, inflate);
        if (materialCardView != null) {
            id = R.id.ivMediaItem;
            ImageView imageView = (ImageView) ViewFinder.findViewById(id, inflate);
            if (imageView != null) {
                id = R.id.linearLayoutVideoDuration;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findViewById(id, inflate);
                if (linearLayout != null) {
                    id = R.id.sqLayout;
                    // sqLayout must be present but is not kept; its only effect is the throw when
                    // it is absent.
                    if (((SquareLayout) ViewFinder.findViewById(id, inflate)) != null) {
                        id = R.id.tvMediaName;
                        TextView textView = (TextView) ViewFinder.findViewById(id, inflate);
                        if (textView != null) {
                            id = R.id.tvVideoDuration;
                            TextView textView2 = (TextView) ViewFinder.findViewById(id, inflate);
                            if (textView2 != null) {
                                // The fourth argument is a LinearLayout, so overload resolution
                                // picks the kind 2 constructor rather than the kind 1 one that
                                // takes an ImageView in that position.
                                return new CellBinding((ConstraintLayout) inflate, materialCardView, imageView, linearLayout, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Kind 1 stores the card in surface and the two images in egl and display, which is why
     * getCardMain reads a different field here than for kind 2.
     */
    public CellBinding(ConstraintLayout constraintLayout, MaterialCardView materialCardView, ImageView imageView, ImageView imageView2, TextView textView, TextView textView2) {
        this.kind = 1;
        this.root = constraintLayout;
        this.surface = materialCardView;
        this.egl = imageView;
        this.display = imageView2;
        this.config = textView;
        this.context = textView2;
    }

    /**
     * Kind 2 keeps the card in display so that surface can hold the duration strip in the same
     * slot that kinds 3 and 4 use.
     */
    public CellBinding(ConstraintLayout constraintLayout, MaterialCardView materialCardView, ImageView imageView, LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.kind = 2;
        this.root = constraintLayout;
        this.display = materialCardView;
        this.egl = imageView;
        this.surface = linearLayout;
        this.config = textView;
        this.context = textView2;
    }

    /**
     * Root keeps the caller's Period, and egl and display start as an empty list and an empty map.
     * As a result, the first updateMediaPeriods call takes the empty-list branch and addPeriod has
     * no earlier timelines to fall back on.
     */
    public CellBinding(Period period) {
        this.kind = 5;
        this.root = period;
        UnmodifiableListIterator<Object> emptyIterator = ImmutableList.of().listIterator();
        this.egl = ImmutableList.of();
        this.display = ImmutableMap.of();
    }

    @Override
    public View getRoot() {
        // Kind 4 and any other value fall to default. For kinds 0 to 4 each cast matches the root
        // type its factory stored, and kind 3 is the only SquareLayout.
        switch (this.kind) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 3:
                return (SquareLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }

    /**
     * The selection mark of a video cell (kinds 3 and 4).
     */
    public ImageView getIvSelected() {
        return (ImageView) this.egl;
    }

    /**
     * The thumbnail of a video cell (kinds 3 and 4).
     */
    public ImageView getIvVideoItem() {
        return (ImageView) this.display;
    }

    /**
     * The overlay shown over a selected video cell (kinds 3 and 4).
     */
    public View getView() {
        return (View) this.context;
    }

    /**
     * The duration strip of a video cell or search result (kinds 2, 3 and 4).
     */
    public LinearLayout getLinearLayoutVideoDuration() {
        return (LinearLayout) this.surface;
    }

    /**
     * The duration text: context in a search result (kind 2), config in a video cell (kinds 3
     * and 4).
     */
    public TextView getTvDuration() {
        return (TextView) (this.kind == 2 ? this.context : this.config);
    }

    /**
     * The card of an album cell (kind 1) or a search result (kind 2).
     */
    public MaterialCardView getCardMain() {
        return (MaterialCardView) (this.kind == 1 ? this.surface : this.display);
    }

    /**
     * The thumbnail of a search result (kind 2).
     */
    public ImageView getIvMediaItem() {
        return (ImageView) this.egl;
    }

    /**
     * The file name of a search result (kind 2).
     */
    public TextView getTvName() {
        return (TextView) this.config;
    }


    /**
     * Matches only if periodUid equals uid, and a null uid never matches because equals(null) is
     * false. While an ad plays, the ad group and ad index must both equal the playing ones;
     * otherwise the entry must be content (adGroupIndex -1) and its positionAdGroupIndex must
     * equal currentAdGroupIndex. For example, with ad group 1 index 0 playing, an entry with
     * adGroupIndex 1 and adIndexInAdGroup 0 matches but one with index 1 does not.
     */
    public static boolean isPeriodMatch(PeriodInfo id, Object uid, boolean z, int playingAdGroupIndex, int playingAdIndexInAdGroup, int currentAdGroupIndex) {
        if (!id.periodUid.equals(uid)) {
            return false;
        }
        int i = id.adGroupIndex;
        return (z && i == playingAdGroupIndex && id.adIndexInAdGroup == playingAdIndexInAdGroup) || (!z && i == -1 && id.positionAdGroupIndex == currentAdGroupIndex);
    }

    /**
     * Rebuilds the PeriodInfo-to-Timeline map. With an empty list it adds config, then adds
     * context and surface only when they differ from entries already added. With a non-empty list
     * it adds every list entry, then adds surface if the list lacks it. These checks keep one key
     * from being put twice, which Guava's builder rejects at build time.
     */
    public void updateMediaPeriods(Timeline timeline) {
        ImmutableMap.Builder create = ImmutableMap.builder();
        if (((ImmutableList) this.egl).isEmpty()) {
            addPeriod(create, (PeriodInfo) this.config, timeline);
            if (!Objects.equals((PeriodInfo) this.context, (PeriodInfo) this.config)) {
                addPeriod(create, (PeriodInfo) this.context, timeline);
            }
            if (!Objects.equals((PeriodInfo) this.surface, (PeriodInfo) this.config) && !Objects.equals((PeriodInfo) this.surface, (PeriodInfo) this.context)) {
                addPeriod(create, (PeriodInfo) this.surface, timeline);
            }
        } else {
            for (int i = 0; i < ((ImmutableList) this.egl).size(); i++) {
                addPeriod(create, (PeriodInfo) ((ImmutableList) this.egl).get(i), timeline);
            }
            if (!((ImmutableList) this.egl).contains((PeriodInfo) this.surface)) {
                addPeriod(create, (PeriodInfo) this.surface, timeline);
            }
        }
        // display must remain the old map until every addPeriod call has finished, because
        // addPeriod reads it for periods the new timeline no longer contains.
        this.display = create.build();
    }

    /**
     * Skips null entries. A period still present in timeline maps to that timeline; one the new
     * timeline lacks keeps the Timeline it had in the previous map, and is dropped if it had none.
     */
    public void addPeriod(ImmutableMap.Builder periodListBuilder, PeriodInfo periodInfo, Timeline timeline) {
        if (periodInfo == null) {
            return;
        }
        if (timeline.getIndexOfPeriod(periodInfo.periodUid) != -1) {
            periodListBuilder.put(periodInfo, timeline);
        } else {
            Timeline timeline2 = (Timeline) ((ImmutableMap) this.display).get(periodInfo);
            if (timeline2 != null) {
                periodListBuilder.put(periodInfo, timeline2);
            }
        }
    }

    /**
     * Returns the first entry of playingPeriod that matches the player's current state. If the
     * list is empty, it returns oldPlayingPeriod when that matches, and otherwise null.
     */
    public static PeriodInfo findMatchingPeriod(Player player, ImmutableList playingPeriod, PeriodInfo oldPlayingPeriod, Period period) {
        Timeline timeline = player.getCurrentTimeline();
        int currentWindowIndex = player.getCurrentPeriodIndex();
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(currentWindowIndex);
        // For content, the position in ms is converted to microseconds and made period-relative by
        // subtracting the period's offset in its window; for example, 5000 ms in a period starting
        // at 2,000,000 us queries 3,000,000 us. getPeriod fills the passed Period before
        // getPositionInWindowUs is read, because Java evaluates the call target before its
        // arguments. While an ad plays or the timeline is empty, the result is -1.
        int adGroupIndexForPosition = (player.isPlayingAd() || timeline.isEmpty()) ? -1 : timeline.getPeriod(currentWindowIndex, period).getAdGroupIndexForPositionUs(Util.msToUs(player.getCurrentPosition()) - period.getPositionInWindowUs());
        for (int i = 0; i < playingPeriod.size(); i++) {
            PeriodInfo periodInfo = (PeriodInfo) playingPeriod.get(i);
            if (isPeriodMatch(periodInfo, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndexForPosition)) {
                return periodInfo;
            }
        }
        // oldPlayingPeriod is consulted only when the list is empty; a non-empty list with no
        // match yields null even if oldPlayingPeriod would match.
        if (playingPeriod.isEmpty() && oldPlayingPeriod != null && isPeriodMatch(oldPlayingPeriod, periodUid, player.isPlayingAd(), player.getCurrentAdGroupIndex(), player.getCurrentAdIndexInAdGroup(), adGroupIndexForPosition)) {
            return oldPlayingPeriod;
        }
        return null;
    }

    /**
     * The delete icon of the bottom bar (kind 0).
     */
    public ImageView getDeleteIcon() {
        return (ImageView) this.egl;
    }

    /**
     * The edit icon of the bottom bar (kind 0).
     */
    public ImageView getEditIcon() {
        return (ImageView) this.display;
    }

    /**
     * The favorite icon of the bottom bar (kind 0).
     */
    public ImageView getFavoriteIcon() {
        return (ImageView) this.surface;
    }

    /**
     * The more icon of the bottom bar (kind 0).
     */
    public ImageView getMenuIcon() {
        return (ImageView) this.config;
    }

    /**
     * The share icon of the bottom bar (kind 0).
     */
    public ImageView getShareIcon() {
        return (ImageView) this.context;
    }

    /**
     * The cover of an album cell (kind 1).
     */
    public ImageView getIvAlbumsItem() {
        return (ImageView) this.egl;
    }

    /**
     * The selection mark of an album cell (kind 1).
     */
    public ImageView getIvSelection() {
        return (ImageView) this.display;
    }

    /**
     * The folder name of an album cell (kind 1).
     */
    public TextView getTvAlbumsName() {
        return (TextView) this.config;
    }

    /**
     * The item count of an album cell (kind 1).
     */
    public TextView getTvTotalItem() {
        return (TextView) this.context;
    }
}
