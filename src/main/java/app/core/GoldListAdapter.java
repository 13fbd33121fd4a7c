/*
 * Feeds a list with a flat sequence built from the product catalog: each product group becomes a
 * section row, followed by one row per benefit of that group. Section rows show the app icon and
 * name plus an install or launch button and cannot be selected. Benefit rows show icon and title
 * and can be highlighted with a shake followed by a color fade back to normal. A highlight runs
 * either directly on a visible row through highlightBenefit or is deferred through
 * highlightedPosition, which getView consumes when it binds that position.
 */
package app.core;

import com.dradatro.android.sixpack.lite.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;

public final class GoldListAdapter extends ArrayAdapter<Object> {

    /**
     * Used to start activities and to read colors and dimensions.
     */
    Context context;

    /**
     * Two row layouts: 0 for sections and 1 for benefits, matching getItemViewType.
     */
    private final int viewTypeCount = 2;

    private LayoutInflater inflater;

    /**
     * Row heights in pixels, read from dimension resources in the constructor.
     */
    public final int sectionHeight;
    public final int benefitHeight;

    /**
     * -1 means none; set to a benefit's adapter position to highlight that row when next bound,
     * and reset to -1 by highlightBenefit.
     */
    public int highlightedPosition = -1;

    /**
     * Caches a benefit row's views together with the animators running on it, so they can be ended
     * when the row is rebound.
     */
    final class BenefitViewHolder {
        ImageView icon;
        ObjectAnimator shakeAnimator;
        AnimatorSet animatorSet;
        ImageView infoIcon;
        TextView title;

        public BenefitViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.list_item_gold_benefit_icon);
            infoIcon = (ImageView) view.findViewById(R.id.list_item_gold_benefit_info);
            title = (TextView) view.findViewById(R.id.list_item_gold_benefit_title);

            title.setTypeface(FontLoader.load(getContext(), "fonts/Roboto-Medium.ttf"));
        }
    }

    final class SectionViewHolder {
        ImageView appIcon;
        TextView appName;
        View installButton;
        View launchButton;
        View divider;
        /**
         * The group the row currently shows; getView sets it on every bind, so the listeners act
         * on the current group even after the view is recycled.
         */
        ProductGroup boundGroup;


        private SectionViewHolder(View view, final ProductGroup product) {
            appIcon = (ImageView) view.findViewById(R.id.list_item_gold_section_app_icon);
            appName = (TextView) view.findViewById(R.id.list_item_gold_section_app_name);
            installButton = view.findViewById(R.id.list_item_gold_section_btn_install_app);
            launchButton = view.findViewById(R.id.list_item_gold_section_btn_launch_app);
            divider = view.findViewById(R.id.list_item_gold_section_divider);

            // Opens the market details page for the first optional feature's package; nothing
            // happens if the group has no optional feature.
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ProductGroup product = boundGroup;
                    String packageName = null;
                    for (ProductGroup.GroupItem item : product.features) {
                        if (item.optional) {
                            packageName = item.packageName;
                            break;
                        }
                    }

                    if (packageName != null) {
                        android.content.Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + packageName));
                        context.startActivity(intent);
                    }
                }
            });

            launchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ProductGroup product = boundGroup;
                    // Sorts the group's features in place with GroupItemPriorityComparator,
                    // changing that shared list's order, then picks the first feature whose
                    // package info is found.
                    Collections.sort(product.features, new GroupItemPriorityComparator(product));
                    String packageName = null;
                    for (ProductGroup.GroupItem item : product.features) {
                        if (PackageChecker.getPackageInfo(product.appContext, item.packageName) != null) {
                            packageName = item.packageName;
                            break;
                        }
                    }
                    if (packageName != null) {
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        // getLaunchIntentForPackage returns null for a package without a launcher
                        // activity, in which case nothing starts.
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    public GoldListAdapter(Context context, ProductCatalog premiumProducts) {
        // Resource id 0 because getView inflates its own layouts.
        super(context, 0);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        setSections(premiumProducts);

        this.sectionHeight = context.getResources().getDimensionPixelSize(R.dimen.gold_overview_section_height);
        this.benefitHeight = context.getResources().getDimensionPixelSize(R.dimen.gold_overview_benefit_height);
    }

    /**
     * animatorSet is ended and cleared before the shake is ended, because ending the shake fires
     * its end listener, which would otherwise start the color fade again.
     */
    public final void endHighlightingIfRunning(View view) {
        BenefitViewHolder holder = (BenefitViewHolder) view.getTag();
        if (holder.animatorSet != null) {
            holder.animatorSet.end();
            holder.animatorSet = null;
        }

        if (holder.shakeAnimator != null) {
            holder.shakeAnimator.end();
        }

        holder.title.setTextColor(context.getResources().getColor(
                R.color.grey_dark));
        holder.infoIcon.setColorFilter(
                context.getResources().getColor(R.color.background_gradient_dark_grey));
    }

    @Override
    public final int getItemViewType(int position) {
        // Negative positions map to -1; otherwise groups are type 0 and everything else type 1.
        if (position < 0) {
            return -1;
        }

        return getItem(position) instanceof ProductGroup ? 0 : 1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        // New views are inflated by type; a recycled view already holds its holder in the tag, and
        // the list only hands back views of the same type.
        if (view == null) {
            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.list_item_gold_section, viewGroup, false);
                    // The holder's click listeners use the group bound to the view on each getView
                    // call.
                    view.setTag(new SectionViewHolder(view, (ProductGroup) getItem(position)));
                    break;
                case 1:
                    view = inflater.inflate(R.layout.list_item_gold_benefit, viewGroup, false);
                    view.setTag(new BenefitViewHolder(view));
                    break;
            }
        }
        switch (type) {
            case 0:
                ProductGroup item = (ProductGroup) getItem(position);

                SectionViewHolder sectionHolder = (SectionViewHolder) view.getTag();
                sectionHolder.boundGroup = item;

                // The first section hides its divider but keeps its space (INVISIBLE rather than
                // GONE).
                sectionHolder.divider.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
                sectionHolder.appIcon.setImageResource(item.iconRes);
                sectionHolder.appName.setText(item.description);

                // Launch requires an installed feature and install requires none, so at most one
                // button shows; launch also needs a gold user and a group that is not unlocked.
                boolean showLaunchButton = (SsoSession.getInstance().goldUser
                        .get().booleanValue() && item.isVisible && item.hasInstalledFeature() && !item.isUnlocked);
                boolean showInstallButton = (item.isVisible && !item.hasInstalledFeature());

                sectionHolder.installButton.setVisibility(showInstallButton ? View.VISIBLE : View.GONE);
                sectionHolder.launchButton.setVisibility(showLaunchButton ? View.VISIBLE : View.GONE);
                break;

            case 1:
                GoldBenefit item1 = (GoldBenefit) getItem(position);

                BenefitViewHolder benefitHolder = (BenefitViewHolder) view.getTag();
                // Every bind either starts the pending highlight or ends animations left from the
                // row's previous position, so a recycled view does not keep shaking elsewhere.
                if (position == highlightedPosition) {
                    highlightBenefit(view);
                } else {
                    endHighlightingIfRunning(view);
                }

                benefitHolder.icon.setImageResource(item1.iconRes);
                benefitHolder.title.setText(item1.title);
                break;
        }

        return view;
    }

    @Override
    public final int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * The title and info icon turn gold at once, the title shakes sideways, and after the shake
     * both colors fade back to their normal values.
     */
    public final void highlightBenefit(View view) {
        final BenefitViewHolder holder = (BenefitViewHolder) view.getTag();

        // Boxed colors, because ValueAnimator.ofObject with ArgbEvaluator takes Object values.
        Integer accentColor = context.getResources().getColor(R.color.accent_gold);
        Integer textColor = context.getResources().getColor(R.color.grey_dark);
        Integer iconColor = context.getResources().getColor(R.color.accent_gold);
        Integer iconColorEnd = context.getResources().getColor(R.color.background_gradient_dark_grey);


        holder.title.setTextColor(accentColor);
        holder.infoIcon.setColorFilter(iconColor);

        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                accentColor, textColor);
        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                holder.title.setTextColor((Integer) animator.getAnimatedValue());
            }
        });

        ValueAnimator iconAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), iconColor, iconColorEnd);
        iconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator) {
                holder.infoIcon.setColorFilter((Integer) animator.getAnimatedValue());
            }
        });

        holder.animatorSet = new AnimatorSet();
        holder.animatorSet.playTogether(colorAnimator, iconAnimator);
        holder.animatorSet.setDuration(1000);
        holder.animatorSet.setStartDelay(2000);

        // 10 dp in pixels, e.g. 20 px at density 2.0.
        float delta = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
                .getDisplayMetrics());
        holder.shakeAnimator =
                ObjectAnimator
                        .ofFloat(holder.title, "translationX", 0, delta, 0);
        // Repeat count 1 plays the 480 ms swing twice after an 800 ms delay, so the shake ends
        // about 1760 ms after start; the fade then waits its own 2000 ms, running from about 3760
        // ms to 4760 ms.
        holder.shakeAnimator.setRepeatCount(1);
        holder.shakeAnimator.setDuration(480);
        holder.shakeAnimator.setStartDelay(800);


        // The color fade starts once the shake has finished
        holder.shakeAnimator.addListener(new Animator.AnimatorListener() {

            public final void onAnimationCancel(Animator animation) {
            }

            public final void onAnimationEnd(Animator animation) {
                // Null once endHighlightingIfRunning has cleared the set, so an ended highlight
                // does not restart the fade.
                if (holder.animatorSet != null) {
                    holder.animatorSet.start();
                }
            }

            public final void onAnimationRepeat(Animator animation) {
            }

            public final void onAnimationStart(Animator animation) {
            }
        });

        holder.shakeAnimator.start();

        // Consumes any pending request so the row is not highlighted again on rebinding.
        highlightedPosition = -1;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Section rows are not clickable; only benefit rows are.
        return !(getItem(position) instanceof ProductGroup);
    }

    /**
     * Rebuilds the whole list: each group followed by its benefits in the group's list order.
     */
    public final void setSections(ProductCatalog premiumProducts) {
        clear();

        for (ProductGroup group : premiumProducts.groups) {
            add(group);
            for (GoldBenefit benefit : group.products) {
                add(benefit);
            }
        }

        notifyDataSetChanged();
    }
}
