/*
 * Concrete sliding share sheet: it binds the panel, floating button, overlay and image views, puts
 * a SharingFragment into the panel, and can show a header image described by ImageOptions in the
 * arguments. The floating button's listener checks the fragment's toggles and share state,
 * requests Facebook permissions when they are missing and otherwise shares. setShareDetails must
 * run after the views are bound because it touches shareImage. The collapsed position is a third
 * of the panel height.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class ShareDetailLayout extends SlidingShareLayout {
  public ShareDetailLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ShareDetailLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ShareDetailLayout(Context context) {
    super(context);
  }

  /**
   * hasShareImage is reset first so a reused layout without image options drops the image; the
   * fragment is replaced rather than added, so repeated calls leave one fragment in the container.
   */
  public void setShareDetails(FragmentManager fragmentManager, Bundle args) {
    this.hasShareImage = false;
    this.detailFragment = SharingFragment.newInstance(args);
    fragmentManager.beginTransaction().replace(AppResources.IdRes.fragment_session_detail_sharing, detailFragment)
        .commit();
    if (args != null && args.containsKey("sharingOptions")) {
      ImageOptions description = (ImageOptions) args.getSerializable("sharingOptions");
      // Only a clickable options object turns the image on; otherwise hasShareImage stays false,
      // which changes the parent's measuring, layout and release thresholds.
      if (description.clickable) {
        this.hasShareImage = true;
        this.shareImage.setVisibility(VISIBLE);
        this.shareImage.setScaleType(description.scaleType);

        // A height of zero or less keeps the default maximum taken from the dimension resource.
        if (description.height > 0) {
          setMaxImageHeight(description.height);
        }

        // 0xFFFFFF marks that no image resource is set, so the image is loaded from its address
        if (description.backgroundColor != 0xFFFFFF) {
          this.shareImage.setImageResource(description.backgroundColor);
        } else {
          SsoSession.getInstance().accountManager.getAccount();
          ImageRequestManager requestManager = ImageLoader.with(getContext());
          String imageUrl = description.description;
          DrawableImageRequest<String> request = (DrawableImageRequest<String>) requestManager.forModel(String.class)
              .load(imageUrl);
          new BitmapImageRequest<>(request, request.streamLoader, request.fileDescriptorLoader, request.optionsApplier)
              .signature(new ImageSignature(String.valueOf(System.currentTimeMillis()))).into(this.shareImage);
        }
      }
    }
  }

  @Override protected final View.OnClickListener createFabClickListener() {
    return new View.OnClickListener() {
      @Override public void onClick(View v) {
        SharingFragment fragment = (SharingFragment) detailFragment;
        // Nothing is shared unless at least one of the two toggles is on; otherwise a short toast
        // reports that no account is selected.
        if (fragment.accountToggle.isChecked() || fragment.facebookToggle.isChecked()) {
          // A tap while a share is already in progress does nothing, so a second share is not
          // started on top of it.
          if (!fragment.shareStatus.inProgress) {
            fragment.prepareShare();
            // The static settings holder may still be empty, so settings are created on first use
            // before the flag is read.
            if (SharingSettingsHolder.settings == null) {
              SharingSettingsHolder.settings = new SharingSettings();
            }
            boolean askForFriends = SharingSettingsHolder.settings.askFriendsPermission.get();
            // The friends permission is asked for at most once: the flag is stored as false right
            // after the request, so later taps skip this step.
            if (fragment.facebookToggle.isChecked() && askForFriends
                && !FacebookSession.getInstance(fragment.getActivity()).hasPermission("user_friends")) {
              FacebookSession.getInstance(fragment.getActivity())
                  .requestExtendedPermission(fragment.getActivity(), "user_friends", true, fragment.permissionCallback);
              if (SharingSettingsHolder.settings == null) {
                SharingSettingsHolder.settings = new SharingSettings();
              }
              SharingSettingsHolder.settings.askFriendsPermission.set(Boolean.FALSE);
            }
            // When publish permission is missing it is requested with the fragment's permission
            // callback and share is not called here; with the permission present, or without the
            // Facebook toggle, sharing starts at once.
            if (fragment.facebookToggle.isChecked()
                && !FacebookSession.getInstance(fragment.getActivity()).hasPermission("publish_actions")) {
              FacebookSession.getInstance(fragment.getActivity())
                  .requestExtendedPermission(fragment.getActivity(), "publish_actions", false, fragment.permissionCallback);
            } else {
              fragment.share();
            }
            fragment.getActivity();
            // Tracking runs for every tap that passes the toggle and in-progress checks, whether
            // or not a permission request was made.
            UsageTracker.track(1027L);
          }
        } else {
          Toast.makeText(fragment.getActivity(),
              fragment.getActivity().getString(AppResources.StringRes.sharing_no_account_selected), Toast.LENGTH_SHORT)
              .show();
        }
      }
    };
  }

  /**
   * Called by the parent's onFinishInflate before the drag helper is created, so all four views
   * must exist in the inflated layout.
   */
  @Override protected final void bindViews() {
    this.sharePanel = findViewById(AppResources.IdRes.fragment_session_detail_sharing);
    this.floatingButton = (FloatingButton) findViewById(AppResources.IdRes.fragment_session_detail_sharing_floating_action_button);
    this.overlay = findViewById(AppResources.IdRes.fragment_session_detail_sharing_content_overlay);
    this.shareImage = (ImageView) findViewById(AppResources.IdRes.fragment_session_detail_sharing_image);
  }

  /**
   * Example: a panel 900 pixels tall collapses to 300, which the parent uses as snapOffset when no
   * share image is shown.
   */
  @Override protected final int computeCollapsedHeight(int panelHeight) {
    return panelHeight / 3;
  }

}
