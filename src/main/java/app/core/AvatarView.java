/*
 * Compound view showing the user's first name, a stats line, a friend-request badge, an avatar
 * image and a gold star, all fed from the SsoSession singleton. While attached, it subscribes to
 * the first name, last name and avatar URL. Every change calls refresh, which reads the session,
 * starts a Glide avatar load with retries and posts an AvatarRefreshTask. The stats and
 * friend-request setters store their values in package-private fields and post the same task, so
 * all text updates go through the handler. Detaching clears the subscriptions, the Glide request
 * and any pending handler posts.
 */
package app.core;

import rx.internal.util.InternalObservableUtils;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;
import rx.internal.util.RxRingBuffer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileNotFoundException;

public final class AvatarView extends FrameLayout implements View.OnClickListener
{
    public interface AvatarClickListener
    {
        void onAvatarClick();
    }

    /**
     * Cleared rather than unsubscribed on detach, so the same composite can take new subscriptions
     * when the view is attached again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Package-private so AvatarRefreshTask can read it when it runs.
     */
    String statsData;
    int openFriendRequests;
    String userName;
    /**
     * Only ever set to true, in setOpenFriendRequests; nothing in the view sets it back.
     */
    private boolean hasFriendRequests = false;

    private boolean goldUser;
    AvatarClickListener avatarClickListener;
    boolean loggedIn;
    /**
     * Created at the end of init; the setters and refresh post to it, so they need a fully
     * constructed view.
     */
    private Handler handler;

    protected TextView firstNameView;
    protected TextView statsView;
    protected TextView friendRequestsView;
    protected ImageView avatarImage;
    protected ImageView goldStarView;
    protected FrameLayout avatarLayout;
    protected FrameLayout contentLayout;

    public AvatarView(Context context)
    {
        super(context);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout is added as a child of this view, and the returned
        // view is this view itself.
        final View view = inflater.inflate(AppResources.LayoutRes2.view_avatar, this, true);
        bindViews(view);

        // Both the avatar area and the stats root send clicks to onClick, which tells them apart
        // by id.
        avatarLayout.setOnClickListener(this);
        view.findViewById(AppResources.IdRes.view_avatar_stats_root).setOnClickListener(this);

        // goldUser is still false here, so the star starts invisible until setGoldUser runs.
        updateGoldStar();
        handler = new Handler();
    }

    private void bindViews(View view)
    {
        firstNameView = (TextView) view.findViewById(AppResources.IdRes.view_avatar_first_name);
        statsView = (TextView) view.findViewById(AppResources.IdRes.view_avatar_stats);
        friendRequestsView = (TextView) view.findViewById(AppResources.IdRes.view_avatar_friend_requests);
        avatarImage = (ImageView) view.findViewById(AppResources.IdRes.view_avatar_image);
        avatarLayout = (FrameLayout) view.findViewById(AppResources.IdRes.view_avatar_avatar);
        goldStarView = (ImageView) view.findViewById(AppResources.IdRes.view_avatar_gold_star);
        contentLayout = (FrameLayout) view.findViewById(AppResources.IdRes.view_avatar_content);
    }

    private void updateGoldStar()
    {
        if (goldStarView == null) {
            return;
        }
        if (goldUser) {
            goldStarView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the star's space in the layout, unlike GONE.
            goldStarView.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Drops any earlier Glide request on the image before a new load can start.
        Glide.clear(avatarImage);

        // In the layout editor no session is available, so no subscription or refresh is made.
        if (isInEditMode()) {
            return;
        }

        final SsoSession userPreferences1 = SsoSession.getInstance();
        final CompositeSubscription bag = subscriptions;
        final Observable observable1 = userPreferences1.firstName.asObservable();
        final Observable observable2 = userPreferences1.lastName.asObservable();
        final Observable observable3 = userPreferences1.avatarUrl.asObservable();
        // combineLatest emits once all three preferences have emitted and then on each later
        // change. The values are ignored and the session singleton is passed on, observed on the
        // main thread, and each emission triggers refresh.
        bag.add((Observable.combineLatest(observable1, observable2, observable3, new Func3()
        {
            @Override
            public final Object call(Object obj1, Object obj2, Object obj3)
            {
                return SsoSession.getInstance();
            }
        }).observeOn(AndroidSchedulers.mainThread(), RxRingBuffer.SIZE)).subscribe(new ActionSubscriber(new Action1()
        {
            @Override
            public final void call(Object obj)
            {
                refresh();
            }
        }, InternalObservableUtils.ERROR_NOT_IMPLEMENTED, Actions.empty())));
        // Direct refresh so the view is filled at once, without waiting for the combined stream to
        // emit.
        refresh();
    }

    @Override
    public final void onClick(View view)
    {
        // The listener fires only while not logged in. A tap on the stats root is also ignored
        // once friend requests have been seen, so a logged-out user tapping stats after a count
        // above zero gets nothing, but tapping the avatar still fires.
        if (avatarClickListener != null && (view.getId() != AppResources.IdRes.view_avatar_stats_root || !hasFriendRequests) && !loggedIn) {
            avatarClickListener.onAvatarClick();
        }
    }

    @Override
    protected final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        Glide.clear(avatarImage);

        if (isInEditMode()) {
            return;
        }

        if (subscriptions != null) {
            // clear unsubscribes everything but leaves the composite usable for the next attach.
            subscriptions.clear();
        }

        // A null token removes every pending callback and message, so queued AvatarRefreshTask
        // posts never run on a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    public final void setContentMarginTop(int marginTop)
    {
        // The cast requires contentLayout to sit in a FrameLayout; setting the params again makes
        // the new margin take effect in the next layout pass.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.topMargin = marginTop;
        contentLayout.setLayoutParams(lp);
    }

    public final void setGoldUser(boolean goldUser)
    {
        this.goldUser = goldUser;
        updateGoldStar();
    }

    public final void setImage(final String avatarUrl, final int attempt)
    {
        // Attempts 0, 1 and 2 try the network. At attempt 3, when logged out, or when the URL is
        // empty, the default drawable below is used instead.
        if (loggedIn && !TextUtils.isEmpty(avatarUrl) && attempt < 3) {
            // Glide's cache key includes this signature, so a change to avatarUpdatedAt forces a
            // fresh load even if the URL stays the same.
            final String avatarUpdatedAt = String.valueOf(SsoSession.getInstance().avatarUpdatedAt.get());
            Context context = getContext();
            // A null context or a finishing activity leaves the image untouched: no load and no
            // fallback.
            boolean isNotFinishing = true;
            if (context != null) {
                if (context instanceof AppCompatActivity && ((AppCompatActivity) context).isFinishing()) {
                    isNotFinishing = false;
                }
            } else {
                isNotFinishing = false;
            }
            if (isNotFinishing) {
                // Loading with the application context ties the request to the application's
                // lifecycle instead of the activity's.
                Glide.with(context.getApplicationContext()).load(avatarUrl).asBitmap().signature(new StringSignature(avatarUpdatedAt)).listener(new RequestListener<String, Bitmap>()
                {
                    @Override
                    public final boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource)
                    {
                        // A null exception or a file-not-found cause falls back at once; any other
                        // failure retries. Three timeouts in a row run attempts 0, 1 and 2, and
                        // the call with 3 shows the default drawable.
                        if (exception != null && !(exception.getCause() instanceof FileNotFoundException)) {
                            setImage(avatarUrl, attempt + 1);
                        } else {
                            AvatarView avatarView = AvatarView.this;
                            int i;
                            // Only "M", in any case, picks the male image; every other gender
                            // value picks the female one.
                            if (SsoSession.getInstance().gender.get().equalsIgnoreCase("M")) {
                                i = AppResources.DrawableResources.img_user_male;
                            } else {
                                i = AppResources.DrawableResources.img_user_female;
                            }
                            avatarView.avatarImage.post(new AvatarDrawableTask(avatarView, i));
                        }
                        // Returning true tells Glide the listener handled the outcome, so Glide
                        // does not also update the target itself.
                        return true;
                    }

                    @Override
                    public final boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource)
                    {
                        // A null bitmap counts as a failed attempt and goes through the same retry
                        // count.
                        if (bitmap != null) {
                            avatarImage.setImageBitmap(bitmap);
                        } else {
                            setImage(avatarUrl, attempt + 1);
                        }
                        return true;
                    }
                }).into(avatarImage);
            }
            return;
        }
        int i;
        if (SsoSession.getInstance().gender.get().equalsIgnoreCase("M")) {
            i = AppResources.DrawableResources.img_user_male;
        } else {
            i = AppResources.DrawableResources.img_user_female;
        }
        avatarImage.post(new AvatarDrawableTask(this, i));
    }

    public final void setOnAvatarClickListener(AvatarClickListener avatarClickListener)
    {
        this.avatarClickListener = avatarClickListener;
    }

    public final void setOpenFriendRequests(int openFriendRequests)
    {
        this.openFriendRequests = openFriendRequests;
        // Zero or a negative count updates the field but leaves hasFriendRequests as it was.
        if (openFriendRequests > 0) {
            this.hasFriendRequests = true;
        }
        this.handler.post(new AvatarRefreshTask(this));
    }

    public final void setStatsData(String statsData)
    {
        this.statsData = statsData;
        this.handler.post(new AvatarRefreshTask(this));
    }

    public final void disableClick()
    {
        this.avatarLayout.setClickable(false);
    }

    public final void enableClick()
    {
        this.avatarLayout.setClickable(true);
    }

    final void refresh()
    {
        final SsoSession userPreferences = SsoSession.getInstance();
        userName = userPreferences.firstName.get();
        // loggedIn takes the value of isPaidUser, and both setImage and the refresh task branch on
        // it.
        loggedIn = userPreferences.isPaidUser();
        // Each refresh starts again at attempt 0, so a session change gets a full set of retries.
        setImage(userPreferences.avatarUrl.get(), 0);
        handler.post(new AvatarRefreshTask(this));
    }
}
